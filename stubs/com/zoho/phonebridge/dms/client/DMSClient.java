/*
 * Stands in for the outside DMS client library: connects to the DMS server over a WebSocket, hands
 * each server message to the PBMessage and sends text frames to the server.
 */
package com.zoho.phonebridge.dms.client;

import com.adventnet.wms.nioclient.NioConfManager;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class DMSClient {
	private static final Logger LOGGER = Logger.getLogger(DMSClient.class.getName());
	private static final DMSClient INSTANCE = new DMSClient();

	public static DMSClient getDmsClientInstance() {
		return INSTANCE;
	}

	/** Connects to the url in the settings file at fileName and waits until the connection is open or has failed. */
	public void initializeSocketConnection(String orgApiKey, String zgid, String fileName, PBMessage pbMessage) {
		Properties settings = new Properties();
		try (Reader in = new FileReader(fileName)) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read the DMS settings file " + fileName, e);
		}
		URI uri = URI.create(settings.getProperty("url") + "?orgApiKey=" + URLEncoder.encode(orgApiKey, StandardCharsets.UTF_8)
				+ "&zgid=" + URLEncoder.encode(zgid, StandardCharsets.UTF_8));
		WebSocketClient socket = new WebSocketClient(uri) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				LOGGER.info("Connected to " + uri);
			}

			@Override
			public void onMessage(String data) {
				JSONObject message = new JSONObject(data);
				if (message.has("type")) {
					pbMessage.messageFromDMS(data);
				} else {
					pbMessage.receiveMessage(message);
				}
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				LOGGER.info("Connection closed: " + code + " " + reason);
			}

			@Override
			public void onError(Exception e) {
				LOGGER.log(Level.SEVERE, "DMS connection error", e);
			}

			/** The close handshake ends on the socket's own thread, so a closing socket counts as closed. */
			@Override
			public boolean isClosed() {
				return super.isClosed() || isClosing();
			}
		};
		socket.setTcpNoDelay(!NioConfManager.isTcpNoDelayDisabled());
		DMSRequestConfiguration.instance = new DMSRequestConfiguration(socket);
		try {
			socket.connectBlocking();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Returns "success" when the text was sent as one frame, "failure" when no connection is open. */
	public String sendMessageToServer(String message) {
		DMSRequestConfiguration configuration = DMSRequestConfiguration.getInstance();
		if (configuration == null) {
			return "failure";
		}
		try {
			configuration.getWebSocketObject().send(message);
			return "success";
		} catch (WebsocketNotConnectedException e) {
			return "failure";
		}
	}
}
