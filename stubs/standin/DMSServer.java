/*
 * Stand-in for the DMS server, to try the library against: greets each client with a type 0
 * message, prints what clients send and sends each line typed on standard input to every client.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class DMSServer extends WebSocketServer {

	public DMSServer(int port) {
		super(new InetSocketAddress("localhost", port));
		setReuseAddr(true);
	}

	@Override
	public void onStart() {
		System.out.println("Listening on port " + getPort());
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		System.out.println("Connected: " + URI.create(handshake.getResourceDescriptor()).getQuery().replace('&', ' '));
		conn.send("{\"type\":0,\"msg\":\"connected\"}");
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
		System.out.println("Received: " + message);
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		System.out.println("Client gone: " + code + " " + reason);
	}

	@Override
	public void onError(WebSocket conn, Exception e) {
		e.printStackTrace();
	}

	public static void main(String[] args) throws IOException {
		DMSServer server = new DMSServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.broadcast(line);
		}
	}
}
