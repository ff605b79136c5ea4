package com.rentetia.sdf.api.sdk;

import hsm.HsmServer;

/**
 * Starts the stand-in HSM once per test JVM on a free loopback port and points the SDK at it.
 */
public class StandInHsm {

	private static ZaykSDF sdf;

	public static synchronized ZaykSDF sdf() throws Exception {
		if (sdf == null) {
			HsmServer hsm = HsmServer.start(0);
			sdf = ZaykSDF.getInstance("127.0.0.1", String.valueOf(hsm.getPort()), 4);
		}
		return sdf;
	}
}
