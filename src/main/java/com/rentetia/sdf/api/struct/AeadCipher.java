/*
 * Plain holder pairing an encData byte array with a tags byte array.
 */
package com.rentetia.sdf.api.struct;

public class AeadCipher {
	public byte[] encData;
	public byte[] tags;
}
