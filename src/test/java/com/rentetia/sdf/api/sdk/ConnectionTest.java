/*
 * Tests how ZaykSDF reaches the device behind StandInHsm.sdf(): a socket probe, random draws, the
 * heartbeat that follows newInstance, a second ZAYK_Init, an unreachable port, and replies that
 * arrive in pieces. ZaykSDF.newInstance changes the target that later calls use. The tests that
 * point it somewhere else save localPlatPort[0] first and call newInstance again with that port in
 * a finally block, so that later tests in the same JVM reach StandInHsm again.
 */
package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class ConnectionTest {

	@Test
	public void testSocketEchoes() throws Exception {
		assertEquals(0, StandInHsm.sdf().SDF_TestSocket(0, 0));
	}

	@Test
	public void generateRandom() throws Exception {
		ZaykSDF sdf = StandInHsm.sdf();
		byte[] a = sdf.SDF_GenerateRandom(32);
		byte[] b = sdf.SDF_GenerateRandom(32);
		assertEquals(32, a.length);
		// Two separate 32-byte draws are expected to differ, so a fixed or repeated buffer would
		// fail here.
		assertFalse(Arrays.equals(a, b));
		// A request for zero bytes yields null, not an empty array.
		assertNull(sdf.SDF_GenerateRandom(0));
	}

	@Test
	public void newInstanceStartsTheHeartbeatAgain() throws Exception {
		StandInHsm.sdf();
		// The log's length is taken before newInstance, so the search below only looks at lines
		// written afterwards and not at heartbeats from earlier tests.
		int logged = Files.readAllBytes(Paths.get(ZaykJceGlobal.DEBUG_LOG_FILE_NAME)).length;
		assertNotNull(ZaykSDF.newInstance(null, null, null));
		boolean beat = false;
		// Polls up to 50 times at 100 ms each, so the heartbeat has about five seconds to appear
		// in the log.
		for (int wait = 0; wait < 50 && !beat; wait++) {
			Thread.sleep(100);
			byte[] log = Files.readAllBytes(Paths.get(ZaykJceGlobal.DEBUG_LOG_FILE_NAME));
			beat = new String(log, logged, log.length - logged).contains("HeartTask run");
		}
		assertTrue(beat);
	}

	@Test(timeout = 20000)
	public void initAgainKeepsTheOpenSocketsInThePool() throws Exception {
		ZaykSDF sdf = StandInHsm.sdf();
		// A second initialisation runs after sdf already exists, and the 16-byte draw must still
		// succeed on the connections it holds.
		ZaykSocketService.ZAYK_Init();
		assertEquals(16, sdf.SDF_GenerateRandom(16).length);
	}

	@Test(timeout = 20000)
	public void withNoDeviceReachableCallsFailAtOnce() throws Exception {
		StandInHsm.sdf();
		String port = ZaykJceGlobal.localPlatPort[0];
		// Binding port 0 on loopback and closing the socket at once yields a port number on which
		// nothing listens, so every connection attempt is refused.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		ZaykSDF sdf = ZaykSDF.newInstance("127.0.0.1", String.valueOf(closed.getLocalPort()), 1);
		try {
			assertNull(sdf.SDF_GenerateRandom(16));
			// The HMAC call uses the same unreachable target, so it must also give null rather
			// than hang; the 20 s timeout enforces this.
			assertNull(sdf.SDF_Hmac_WithIndex(1, ZaykJceGlobal.SGD_SM3, null, "abc".getBytes()));
		} finally {
			ZaykSDF.newInstance("127.0.0.1", port, 4);
		}
	}

	/** The stand-in's replies reach the SDK through a relay that sends each in two segments. */
	@Test(timeout = 20000)
	public void aReplyInSeveralSegmentsIsReadWhole() throws Exception {
		StandInHsm.sdf();
		final String port = ZaykJceGlobal.localPlatPort[0];
		// The relay listens on an ephemeral loopback port, and each client it accepts gets its own
		// connection to the StandInHsm port.
		final ServerSocket relay = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Socket client = relay.accept();
					Socket hsm = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(port));
					pump(client.getInputStream(), hsm.getOutputStream(), 0);
					// Requests pass through whole, while replies are split after their first 10
					// bytes, so the SDK must keep reading until a reply is complete.
					pump(hsm.getInputStream(), client.getOutputStream(), 10);
				}
			} catch (Exception e) {
				// relay closed
			}
		});
		// A daemon thread keeps the blocked accept loop from holding the JVM open; relay.close()
		// in the finally block makes accept throw, which ends the loop.
		accept.setDaemon(true);
		accept.start();
		ZaykSDF sdf = ZaykSDF.newInstance("127.0.0.1", String.valueOf(relay.getLocalPort()), 1);
		try {
			// 600 random bytes make a reply much longer than the first 10-byte segment, so reading
			// only the first segment would give a short or failed result.
			byte[] rnd = sdf.SDF_GenerateRandom(600);
			assertNotNull(rnd);
			assertEquals(600, rnd.length);
		} finally {
			ZaykSDF.newInstance("127.0.0.1", port, 4);
			relay.close();
		}
	}

	/** Copies in to out; with a split, each chunk goes as its first bytes, a pause, then the rest. */
	private static void pump(final InputStream in, final OutputStream out, final int split) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[8192];
			try {
				// The loop stops when read returns -1 at end of stream; the exception path covers
				// a socket that was closed under it.
				for (int n; (n = in.read(buf)) > 0;) {
					// A split of 0 sends each chunk whole. With split 10 and a 50-byte chunk, it
					// sends 10 bytes, waits 100 ms, then sends the other 40; a 5-byte chunk goes
					// in one write.
					int first = split > 0 ? Math.min(split, n) : n;
					out.write(buf, 0, first);
					out.flush();
					if (first < n) {
						Thread.sleep(100);
						out.write(buf, first, n - first);
						out.flush();
					}
				}
			} catch (Exception e) {
				// connection closed
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
