/*
 * Holds one connection's settings and collaborators: the org API key, zgid, file path and TCP
 * no-delay flag that DMSSetup passes to the socket connection, plus the PBMessage handler, the
 * owning DMSSetup and an optional notifier. DMSSetup fills a single static instance, and
 * ReceiveMessage reads it when messages arrive. Accessors only, with no validation.
 */
package com.zoho.onpremise.impl;

import com.zoho.onpremise.interfaces.ConnectionNotifier;
import com.zoho.onpremise.setup.DMSSetup;
import com.zoho.phonebridge.dms.client.PBMessage;

import org.json.JSONObject;

public class OPSetup {
	Boolean isAgentUp = false;
	String orgApiKey = "";
	PBMessage pbmessage = null;
	/**
	 * Set by DMSSetup.beforeConnection; a type 0 message calls afterConnection on it, so it must
	 * be set before any message arrives.
	 */
	DMSSetup op = null;
	JSONObject userData = null;
	String zgid = null;

	/**
	 * Stays null unless the five-argument DMSSetup.setUserData is used. ReceiveMessage
	 * reports disconnect and PB messages to it when it is set.
	 */
	ConnectionNotifier notify = null;
	
	/**
	 * Passed as the third argument to DMSClient.initializeSocketConnection.
	 */
	String fileName = null;
	
	/**
	 * When true, beforeConnection calls NioConfManager.disableTcpNoDelay. The three-argument
	 * setUserData leaves it at false.
	 */
	Boolean diableTcpNoDelay = false;

	public Boolean getDiableTcpNoDelay() {
		return diableTcpNoDelay;
	}

	public void setDiableTcpNoDelay(Boolean diableTcpNoDelay) {
		this.diableTcpNoDelay = diableTcpNoDelay;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public ConnectionNotifier getNotify() {
		return notify;
	}

	public void setNotify(ConnectionNotifier notify) {
		this.notify = notify;
	}

	public Boolean getIsAgentUp() {
		return isAgentUp;
	}

	public void setIsAgentUp(Boolean isAgentUp) {
		this.isAgentUp = isAgentUp;
	}

	public String getOrgApiKey() {
		return orgApiKey;
	}

	public void setOrgApiKey(String orgApiKey) {
		this.orgApiKey = orgApiKey;
	}

	public PBMessage getPbmessage() {
		return pbmessage;
	}

	public void setPbmessage(PBMessage pbmessage) {
		this.pbmessage = pbmessage;
	}

	public DMSSetup getOp() {
		return op;
	}

	public void setOp(DMSSetup op) {
		this.op = op;
	}

	public JSONObject getUserData() {
		return userData;
	}

	public void setUserData(JSONObject userData) {
		this.userData = userData;
	}

	public String getZgid() {
		return zgid;
	}

	public void setZgid(String zgid) {
		this.zgid = zgid;
	}
}
