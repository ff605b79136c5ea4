package com.rentetia.sdf.api.sdk;

import hsm.HsmServer;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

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

	/** SM4-ECB of one block, to check a key the device holds. */
	static byte[] sm4(byte[] key, byte[] data) {
		SM4Engine e = new SM4Engine();
		e.init(true, new KeyParameter(key));
		byte[] out = new byte[16];
		e.processBlock(data, 0, out, 0);
		return out;
	}
}
