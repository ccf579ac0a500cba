/* Stands in for the outside DMS client library: holds the socket of the last connection set up. */
package com.zoho.phonebridge.dms.client;

import org.java_websocket.client.WebSocketClient;

public class DMSRequestConfiguration {
	static volatile DMSRequestConfiguration instance = null;

	private final WebSocketClient webSocketObject;

	DMSRequestConfiguration(WebSocketClient webSocketObject) {
		this.webSocketObject = webSocketObject;
	}

	/** Null until a connection was set up. */
	public static DMSRequestConfiguration getInstance() {
		return instance;
	}

	public WebSocketClient getWebSocketObject() {
		return webSocketObject;
	}
}
