/*
 * Plain holder of r and s as two zero-filled 64-byte arrays.
 */
package com.rentetia.sdf.api.struct;

public class ECCSignature {
	public byte[] r = new byte[64];
	public byte[] s = new byte[64];
}
