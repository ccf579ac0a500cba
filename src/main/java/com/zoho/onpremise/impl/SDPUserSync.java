/*
 * Implements UserSync by sending each body unchanged to the DMS server through PushMessage and
 * returning its reply. The three operations behave identically.
 */
package com.zoho.onpremise.impl;

import com.zoho.onpremise.interfaces.UserSync;
import com.zoho.onpremise.message.PushMessage;

import org.json.JSONObject;

public class SDPUserSync implements UserSync{

	@Override
	public String addUsers(JSONObject body) {
		return PushMessage.sendMessage(body);
	}

	@Override
	public String userSync(JSONObject body) {
		return PushMessage.sendMessage(body);
	}

	@Override
	public String userUpdation(JSONObject body) {
		return PushMessage.sendMessage(body);
	}
}
