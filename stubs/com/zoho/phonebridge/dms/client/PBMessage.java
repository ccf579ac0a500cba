/* Stands in for the outside DMS client library: the callback that DMSClient hands each server message to. */
package com.zoho.phonebridge.dms.client;

import org.json.JSONObject;

public interface PBMessage {

	void receiveMessage(JSONObject pbResponseObj);

	void messageFromDMS(String data);
}
