/* Stands in for the outside DMS client library's socket settings. */
package com.adventnet.wms.nioclient;

public class NioConfManager {
	private static volatile boolean tcpNoDelayDisabled = false;

	/** Every connection opened from then on has TCP_NODELAY off. */
	public static void disableTcpNoDelay() {
		tcpNoDelayDisabled = true;
	}

	public static boolean isTcpNoDelayDisabled() {
		return tcpNoDelayDisabled;
	}
}
