/*
 * Serializes the JSON and sends the text through the DMSClient singleton, returning its reply
 * string.
 */
package com.zoho.onpremise.message;

import com.zoho.phonebridge.dms.client.DMSClient;

import org.json.JSONObject;

public class PushMessage {

	public static String sendMessage(JSONObject alljson) {

		return DMSClient.getDmsClientInstance().sendMessageToServer(alljson.toString());
	}
}
