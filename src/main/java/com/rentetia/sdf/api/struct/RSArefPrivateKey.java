/*
 * Plain holder of RSA private key parts: a bits count and eight zero-filled byte arrays, each
 * RSAref_MAX_LEN (512) bytes long except coef, which is half that at 256.
 */
package com.rentetia.sdf.api.struct;

public class RSArefPrivateKey {
	public static final int RSAref_MAX_BITS = 4096;

	public static final int RSAref_MAX_LEN = 512;

	/**
	 * (4096 + 1) / 2 gives 2048 bits, and RSAref_MAX_PLEN rounds that up to 256 bytes.
	 */
	public static final int RSAref_MAX_PBITS = (RSAref_MAX_BITS + 1) / 2;

	public static final int RSAref_MAX_PLEN = ((RSAref_MAX_PBITS + 7) / 8);

	public int bits;

	public byte[] m = new byte[RSAref_MAX_LEN];
	public byte[] e = new byte[RSAref_MAX_LEN];
	public byte[] d = new byte[RSAref_MAX_LEN];
	public byte[] prime = new byte[RSAref_MAX_LEN];
	public byte[] prime2 = new byte[RSAref_MAX_LEN];
	public byte[] pexp = new byte[RSAref_MAX_LEN];
	public byte[] pexp2 = new byte[RSAref_MAX_LEN];
	public byte[] coef = new byte[RSAref_MAX_LEN / 2];

}
