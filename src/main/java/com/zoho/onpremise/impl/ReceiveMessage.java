/*
 * Adapts DMS client callbacks to the notifier stored in a shared OPSetup. Text from the DMS is
 * parsed as JSON and routed by its integer "type". Type 0 runs DMSSetup.afterConnection, while -5,
 * -2, 5, 3 and 660 log "msg" and report a disconnect; other types are ignored. PB responses are
 * passed to the notifier unchanged. setOpsetup must be called first, as DMSSetup.beforeConnection
 * does, because every path dereferences opsetup.
 */
package com.zoho.onpremise.impl;

import com.zoho.phonebridge.dms.client.DMSClient;
import com.zoho.phonebridge.dms.client.PBMessage;
import com.zoho.phonebridge.dms.utils.UtilityMethods;

import java.util.logging.Logger;

import org.json.JSONObject;

public class ReceiveMessage implements PBMessage {
	/**
	 * Logs under DMSClient's logger name, not this class's.
	 */
	private static final Logger LOGGER = Logger.getLogger(DMSClient.class.getName());
	
	private OPSetup opsetup = null;
	
	public OPSetup getOpsetup() {
		return opsetup;
	}


	public void setOpsetup(OPSetup opsetup) {
		this.opsetup = opsetup;
	}
	

	public void processTheMessage(String data) {
		// Throws JSONException if data is not a JSON object; nothing here catches it.
		JSONObject dmsresp = new JSONObject(data);
		
		// type 0 signals an established connection, the other handled types a disconnect
		Integer type = dmsresp.optInt("type");
		switch (type) {
		case 0:
			getOpsetup().getOp().afterConnection();
			break;
		case -5:
			
			LOGGER.info(dmsresp.optString("msg"));
			
			// Without a notifier, the disconnect is only logged.
			if(UtilityMethods.checkNotNull(getOpsetup().getNotify())) {
				getOpsetup().getNotify().onDisconnect();
			}
			break;
		case -2:
			LOGGER.info(dmsresp.optString("msg"));
			
			if(UtilityMethods.checkNotNull(getOpsetup().getNotify())) {
				getOpsetup().getNotify().onDisconnect();
			}
			break;
		
		case 5:
			LOGGER.info(dmsresp.optString("msg"));
			
			if(UtilityMethods.checkNotNull(getOpsetup().getNotify())) {
				getOpsetup().getNotify().onDisconnect();
			}
			break;
		case 3:
			LOGGER.info(dmsresp.optString("msg"));
			
			if(UtilityMethods.checkNotNull(getOpsetup().getNotify())) {
				getOpsetup().getNotify().onDisconnect();
			}
			break;
		case 660:
			LOGGER.info(dmsresp.optString("msg"));
			
			if(UtilityMethods.checkNotNull(getOpsetup().getNotify())) {
				getOpsetup().getNotify().onDisconnect();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void receiveMessage(JSONObject pbResponseObj) {
		
		// PB responses are dropped when no notifier is set.
		if(UtilityMethods.checkNotNull(getOpsetup().getNotify())) {
			getOpsetup().getNotify().messageFromPB(pbResponseObj);
		}
		
	}

	@Override
	public void messageFromDMS(String data) {
		processTheMessage(data);
		
	}
	

}
