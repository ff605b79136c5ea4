/*
 * Plain holder of a bits count and a zero-filled 64-byte D.
 */
package com.rentetia.sdf.api.struct;

public class ECCrefPrivateKey {
	public int bits;
	public byte[] D = new byte[64];
}
