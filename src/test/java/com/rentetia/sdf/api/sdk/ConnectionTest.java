package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
}
