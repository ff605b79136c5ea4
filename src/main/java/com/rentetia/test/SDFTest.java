/*
 * Prints the title followed by data as hex, or the word null when data is null.
 */
package com.rentetia.test;

import org.bouncycastle.util.encoders.Hex;

public class SDFTest {

	public static void showHex(String title, byte[] data) {
		System.out.println(title + (data == null ? "null" : Hex.toHexString(data)));
	}
}
