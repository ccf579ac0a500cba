/*
 * Runs DMSSetup, SDPUserSync and SDPData against a DMSServer on a free localhost port, reached
 * through a temporary settings file. Text frames that reach the server collect in a static queue,
 * and notifier callbacks collect in a per-test queue. Tests poll both queues with a 10-second
 * limit to check what happened and in what order. DMSSetup and DMSRequestConfiguration hold static
 * state, so each test first replaces DMSSetup.opsetup and afterwards closes the current socket,
 * which keeps connections from overlapping.
 */
package com.zoho.onpremise;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zoho.onpremise.impl.OPSetup;
import com.zoho.onpremise.impl.SDPData;
import com.zoho.onpremise.impl.SDPUserSync;
import com.zoho.onpremise.interfaces.ConnectionNotifier;
import com.zoho.onpremise.setup.DMSSetup;
import com.zoho.phonebridge.dms.client.DMSClient;
import com.zoho.phonebridge.dms.client.DMSRequestConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.DMSServer;

/** Runs the library against the stand-in DMS server on a free localhost port. */
public class DMSSetupTest {
	/**
	 * Static because the server is built in a static method. Holds every text frame the server
	 * receives, in arrival order, across all tests.
	 */
	private static final BlockingQueue<String> atServer = new LinkedBlockingQueue<>();
	private static DMSServer server;
	private static String settings;

	/**
	 * JUnit creates a new test instance per test, so this queue starts empty for each one. It
	 * receives "onConnect", "onDisconnect" or the text of each message passed to messageFromPB.
	 */
	private final BlockingQueue<String> notified = new LinkedBlockingQueue<>();
	private final ConnectionNotifier notifier = new ConnectionNotifier() {
		@Override
		public void onConnect() {
			notified.add("onConnect");
		}

		@Override
		public void onDisconnect() {
			notified.add("onDisconnect");
		}

		@Override
		public void messageFromPB(JSONObject data) {
			notified.add(data.toString());
		}
	};
	private final DMSSetup setup = new DMSSetup();

	@BeforeClass
	public static void startServer() throws Exception {
		CountDownLatch started = new CountDownLatch(1);
		server = new DMSServer(0) {
			@Override
			public void onStart() {
				started.countDown();
			}

			@Override
			public void onMessage(WebSocket conn, String message) {
				atServer.add(message);
			}
		};
		server.start();
		// Port 0 lets the system choose a free port, and getPort is read only after onStart has
		// run.
		assertTrue(started.await(10, SECONDS));
		File file = File.createTempFile("dms", ".properties");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "url=ws://localhost:" + server.getPort());
		settings = file.getPath();

		// DMSSetup keeps static state, so only here does no connection exist yet.
		assertTrue(new DMSSetup().isConnectionClosed());
		// Closing before any connection exists is expected to return without throwing.
		new DMSSetup().closeConnect();
	}

	@AfterClass
	public static void stopServer() throws InterruptedException {
		server.stop();
	}

	@Before
	public void freshSettings() {
		// opsetup is a static field of DMSSetup, so replacing it keeps the settings of one test
		// from reaching the next.
		DMSSetup.opsetup = new OPSetup();
	}

	@After
	public void closeConnection() throws InterruptedException {
		// Waits for the close handshake to finish, so the next test opens its connection only
		// after this one is fully closed.
		socket().closeBlocking();
	}

	/**
	 * Returns the socket of the most recent connection. DMSRequestConfiguration keeps only that
	 * one.
	 */
	private static WebSocketClient socket() {
		return DMSRequestConfiguration.getInstance().getWebSocketObject();
	}

	private void connect() throws InterruptedException {
		setup.setUserData("KEY", "ZGID", settings, notifier, false);
		setup.startConnect();
		// The DMSServer sends a type 0 message to each new client, and "onConnect" is expected to
		// be the first notification.
		assertEquals("onConnect", notified.poll(10, SECONDS));
	}

	@Test
	public void connectWithNotifierCallsOnConnect() throws InterruptedException {
		connect();
	}

	@Test
	public void connectWithoutNotifierPassesEachMessage() throws InterruptedException {
		List<Level> levels = new CopyOnWriteArrayList<>();
		CountDownLatch afterConnection = new CountDownLatch(1);
		CountDownLatch disconnect = new CountDownLatch(1);
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				levels.add(record.getLevel());
				if (record.getMessage().contains("After")) {
					afterConnection.countDown();
				}
				if (record.getMessage().equals("x")) {
					disconnect.countDown();
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger logger = Logger.getLogger(DMSClient.class.getName());
		logger.addHandler(handler);
		try {
			// The three-argument form takes the settings path second and zgid third, the reverse
			// of the five-argument form.
			setup.setUserData("KEY", settings, "ZGID");
			setup.startConnect();
			assertFalse(setup.isConnectionClosed());
			assertTrue(afterConnection.await(10, SECONDS));
			// DMSClient passes a message without a "type" key to receiveMessage and one with a
			// type to messageFromDMS, so these two lines exercise both paths with no notifier set.
			server.broadcast("{\"ticket\":\"42\"}");
			server.broadcast("{\"type\":-5,\"msg\":\"x\"}");
			assertTrue(disconnect.await(10, SECONDS));
			// The socket's thread ends these messages before it ends the close.
			socket().closeBlocking();
		} finally {
			logger.removeHandler(handler);
		}
		// An exception thrown while handling a message would reach DMSClient's onError, which logs
		// at SEVERE.
		assertFalse(levels.contains(Level.SEVERE));
	}

	@Test
	public void disableTcpNoDelayOpensWithoutIt() throws Exception {
		setup.setUserData("KEY", "ZGID", settings, notifier, true);
		setup.startConnect();
		// DMSClient sets TCP_NODELAY from the flag in NioConfManager. Passing true to setUserData
		// is expected to leave that option off on the opened socket.
		assertFalse(socket().getSocket().getTcpNoDelay());
	}

	@Test
	public void serverMessagesReachTheNotifier() throws InterruptedException {
		connect();
		for (int type : new int[] { -5, -2, 5, 3, 660 }) {
			server.broadcast("{\"type\":" + type + ",\"msg\":\"x\"}");
			// Each of these types is expected to produce exactly one onDisconnect.
			assertEquals("onDisconnect", notified.poll(10, SECONDS));
		}
		// Type 7 is expected to produce no notification, because the next item polled must be the
		// ticket message.
		server.broadcast("{\"type\":7}");
		server.broadcast("{\"ticket\":\"42\"}");
		assertEquals("{\"ticket\":\"42\"}", notified.poll(10, SECONDS));
	}

	@Test
	public void userSyncSendsEachBody() throws InterruptedException {
		connect();
		SDPUserSync users = new SDPUserSync();
		assertEquals("success", users.addUsers(new JSONObject("{\"add\":1}")));
		// With a single key, JSONObject.toString reproduces the input text, so the frame can be
		// compared as a string.
		assertEquals("{\"add\":1}", atServer.poll(10, SECONDS));
		assertEquals("success", users.userSync(new JSONObject("{\"sync\":1}")));
		assertEquals("{\"sync\":1}", atServer.poll(10, SECONDS));
		assertEquals("success", users.userUpdation(new JSONObject("{\"update\":1}")));
		assertEquals("{\"update\":1}", atServer.poll(10, SECONDS));
	}

	@Test
	public void searchDataSendsTheBody() throws InterruptedException {
		connect();
		new SDPData().searchData(new JSONObject("{\"search\":1}"));
		assertEquals("{\"search\":1}", atServer.poll(10, SECONDS));
	}

	@Test
	public void closeConnectClosesTheConnection() throws InterruptedException {
		connect();
		assertFalse(setup.isConnectionClosed());
		setup.closeConnect();
		assertTrue(setup.isConnectionClosed());
		// "failure" is what DMSClient.sendMessageToServer returns when send finds no open
		// connection.
		assertEquals("failure", new SDPUserSync().addUsers(new JSONObject()));
	}
}
