/*
 * Checks that ZaykSocketService.ZAYK_ReadConfig reads the file named by the
 * zayk.config.path.java.sdf property, and restores that property afterwards.
 */
package com.rentetia.sdf.api.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.rentetia.sdf.api.sdk.StandInHsm;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class ReadConfigTest {

	@Test
	public void readsValuesUpToTheSemicolon() throws Exception {
		// the SDK must already point at the stand-in before the property names a file
		StandInHsm.sdf();
		File ini = File.createTempFile("zayk4j", ".ini");
		ini.deleteOnExit();
		FileWriter w = new FileWriter(ini);
		// Three entries: the first has two comma-separated values, and the last has no closing
		// semicolon.
		w.write("HsmIp=127.0.0.1,localhost;\nHsmPort=13556;\nConnectCount=8\n");
		w.close();
		String old = System.getProperty("zayk.config.path.java.sdf");
		System.setProperty("zayk.config.path.java.sdf", ini.getPath());
		try {
			// The lowercase key must find HsmIp, and values split on commas. An entry without ';'
			// and a key that is absent both give null.
			assertArrayEquals(new String[] { "127.0.0.1", "localhost" }, ZaykSocketService.ZAYK_ReadConfig("hsmip"));
			assertArrayEquals(new String[] { "13556" }, ZaykSocketService.ZAYK_ReadConfig("HsmPort"));
			assertNull(ZaykSocketService.ZAYK_ReadConfig("ConnectCount"));
			assertNull(ZaykSocketService.ZAYK_ReadConfig("SocketTimeOut"));
		} finally {
			if (old == null) {
				System.clearProperty("zayk.config.path.java.sdf");
			} else {
				System.setProperty("zayk.config.path.java.sdf", old);
			}
		}
	}
}
