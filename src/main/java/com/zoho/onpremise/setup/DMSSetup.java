/*
 * Configures and drives the DMS socket connection. setUserData stores the credentials, path and
 * options in the static OPSetup. startConnect then runs beforeConnection, which links that OPSetup
 * to this instance and to the static ReceiveMessage handler and optionally disables TCP no-delay,
 * before DMSClient opens the socket with the stored values. ReceiveMessage calls afterConnection
 * when the server sends type 0. Because the state is static, all DMSSetup instances share one
 * configuration, and the latest setUserData or beforeConnection call wins. isConnectionClosed and
 * closeConnect act on the web socket held by DMSRequestConfiguration.
 */
package com.zoho.onpremise.setup;

import com.adventnet.wms.nioclient.NioConfManager;
import com.zoho.onpremise.impl.OPSetup;
import com.zoho.onpremise.impl.ReceiveMessage;
import com.zoho.onpremise.interfaces.ConnectionNotifier;
import com.zoho.phonebridge.dms.client.DMSClient;
import com.zoho.phonebridge.dms.client.DMSRequestConfiguration;
import com.zoho.phonebridge.dms.client.PBMessage;
import com.zoho.phonebridge.dms.utils.UtilityMethods;

import java.util.logging.Logger;

public class DMSSetup {
	private static final Logger LOGGER = Logger.getLogger(DMSClient.class.getName());
	
	
	public static OPSetup opsetup = null;
	public static PBMessage pbmessage = null;
	public static ConnectionNotifier connectionNotifier = null;
	
        
	static {
	        opsetup = new OPSetup();
	        pbmessage = new ReceiveMessage();
	}
	
	
	/**
	 * Leaves the notifier unset, so connect, disconnect and PB messages are reported to no one.
	 * Path comes before zgid here but after it in the other overload.
	 */
	public void setUserData(String orgApiKey, String path, String zgid) {
		opsetup.setFileName(path);
		opsetup.setPbmessage(pbmessage);
		opsetup.setOrgApiKey(orgApiKey);
		opsetup.setZgid(zgid);
	}
	
	public void setUserData(String orgApiKey, String zgid,String path,  ConnectionNotifier connectionNotifier, boolean disableTcpNoDelay) {
		opsetup.setFileName(path);
		opsetup.setPbmessage(pbmessage);
		opsetup.setOrgApiKey(orgApiKey);
		opsetup.setZgid(zgid);
		opsetup.setNotify(connectionNotifier);
		opsetup.setDiableTcpNoDelay(disableTcpNoDelay);
	}
	
	public void beforeConnection() {
		LOGGER.info("------------------Before-------------");
		// Must come before initializeSocketConnection, since ReceiveMessage needs opsetup and its
		// op in place before the first type 0 message calls afterConnection.
		opsetup.setOp(this);
		((ReceiveMessage) pbmessage).setOpsetup(opsetup);
		if(opsetup.getDiableTcpNoDelay())
		{
			LOGGER.info("-----------------disableTcpNo Delay----------------------");
			// Called before the socket is opened, so the setting is in place for that connection.
			NioConfManager.disableTcpNoDelay();
		}
	}

	public void afterConnection() {
		LOGGER.info("------------------After-------------");
		if(UtilityMethods.checkNotNull(opsetup.getNotify())) {
			opsetup.getNotify().onConnect();
		}
	}
	
	public void startConnect() {
		// startDMS takes its connection arguments from its parameter, but beforeConnection always
		// configures the static OPSetup. Passing a different instance there splits the two.
		startDMS(opsetup);
	}

	public void startDMS(OPSetup opsetup) {
		beforeConnection();
		DMSClient.getDmsClientInstance().initializeSocketConnection(opsetup.getOrgApiKey(), opsetup.getZgid(), opsetup.getFileName(), opsetup.getPbmessage());
	}
	
	public boolean isConnectionClosed()
	{
		// Reports true, meaning closed, when no configuration or no web socket object exists.
		if(UtilityMethods.checkNotNull(DMSRequestConfiguration.getInstance()) && UtilityMethods.checkNotNull(DMSRequestConfiguration.getInstance().getWebSocketObject())) {
		return DMSRequestConfiguration.getInstance().getWebSocketObject().isClosed();
		}
		LOGGER.info("Instance is null So returning true"+DMSRequestConfiguration.getInstance()+" ");
		return true;
	}
	
	public void closeConnect()
	{
		// Does nothing when there is no configuration or socket to close.
		if(UtilityMethods.checkNotNull(DMSRequestConfiguration.getInstance()) && UtilityMethods.checkNotNull(DMSRequestConfiguration.getInstance().getWebSocketObject())) {
		DMSRequestConfiguration.getInstance().getWebSocketObject().close();
		}
	}
}
