package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;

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
		assertFalse(Arrays.equals(a, b));
		assertNull(sdf.SDF_GenerateRandom(0));
	}

	@Test
	public void newInstanceStartsTheHeartbeatAgain() throws Exception {
		StandInHsm.sdf();
		int logged = Files.readAllBytes(Paths.get(ZaykJceGlobal.DEBUG_LOG_FILE_NAME)).length;
		assertNotNull(ZaykSDF.newInstance(null, null, null));
		boolean beat = false;
		for (int wait = 0; wait < 50 && !beat; wait++) {
			Thread.sleep(100);
			byte[] log = Files.readAllBytes(Paths.get(ZaykJceGlobal.DEBUG_LOG_FILE_NAME));
			beat = new String(log, logged, log.length - logged).contains("HeartTask run");
		}
		assertTrue(beat);
	}
}
