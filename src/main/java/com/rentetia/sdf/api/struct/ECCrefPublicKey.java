/*
 * Plain holder of a bits count and zero-filled 64-byte x and y.
 */
package com.rentetia.sdf.api.struct;

public class ECCrefPublicKey {
	public int bits;
	public byte[] x = new byte[64];
	public byte[] y = new byte[64];
}
