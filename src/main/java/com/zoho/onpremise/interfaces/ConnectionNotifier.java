/*
 * Callbacks for connection changes and PB messages, invoked by DMSSetup and ReceiveMessage.
 */
package com.zoho.onpremise.interfaces;

import org.json.JSONObject;

public interface ConnectionNotifier {
	
	void onConnect();
	
	void onDisconnect();
	
	void messageFromPB(JSONObject data);
}
