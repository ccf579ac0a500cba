/*
 * Sends search JSON to the DMS server through PushMessage, discarding the returned reply.
 */
package com.zoho.onpremise.impl;

import com.zoho.onpremise.interfaces.InternalJson;
import com.zoho.onpremise.message.PushMessage;

import org.json.JSONObject;

public class SDPData implements InternalJson{
	
	@Override
	public void searchData(JSONObject searchJson)
	{
		PushMessage.sendMessage(searchJson);
	}
}
