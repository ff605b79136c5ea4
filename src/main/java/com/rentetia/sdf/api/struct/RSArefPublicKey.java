/*
 * Plain holder of a bits count and zero-filled 512-byte m and e.
 */
package com.rentetia.sdf.api.struct;

public class RSArefPublicKey {
	public int bits;
	public byte[] m = new byte[512];
	public byte[] e = new byte[512];

}
