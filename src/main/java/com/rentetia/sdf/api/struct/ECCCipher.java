/*
 * Holds an ECC ciphertext as 64-byte x and y, a 32-byte M, a length L and a C byte array, and
 * converts it to and from one hex string. toString writes x, y, M and C in that order, and the
 * String constructor splits such a string back at the same offsets, so the two round-trip when x
 * and y carry 32-byte values.
 */
package com.rentetia.sdf.api.struct;

import org.bouncycastle.util.encoders.Hex;

public class ECCCipher {
	public byte[] x = new byte[64];
	public byte[] y = new byte[64];
	public byte[] M = new byte[32];
	public int L;
	public byte[] C = new byte[136];

	/**
	 * Only the low 32 bytes of x and y are written, but all of C, so its full 136 default bytes
	 * appear even when L is smaller.
	 */
	@Override
	public String toString() {
		byte[] x = new byte[32];
		byte[] y = new byte[32];
		byte[] m = new byte[32];
		byte[] c = new byte[C.length];
		
        System.arraycopy(this.x, this.x.length-32, x, 0, 32);
        System.arraycopy(this.y, this.y.length-32, y, 0, 32);
        System.arraycopy(this.M, this.M.length-32, m, 0, 32);
        System.arraycopy(this.C, 0, c, 0, C.length);
        
		String xh = Hex.toHexString(x);
        String yh = Hex.toHexString(y);
        String mh = Hex.toHexString(m);
        String ch = Hex.toHexString(c);
        
        return xh + yh + mh + ch;
	}
	
	public ECCCipher() {
		
	}
	
	/**
	 * Needs more than 192 hex characters: three 64-character fields for x, y and M, then C. A
	 * 200-character string gives a 4-byte C and L = 4.
	 */
	public ECCCipher(String c1c3c2) {
		if (c1c3c2.length() <= (32 * 3 * 2)) {
	        	throw new RuntimeException("c1c3c2.length() <= (96 * 2)");
	    }

	    String xh = c1c3c2.substring(0, 64);
        String yh = c1c3c2.substring(64, 128);
        String mh = c1c3c2.substring(128, 192);
        String ch = c1c3c2.substring(192);

        byte[] x = Hex.decode(xh);
        byte[] y = Hex.decode(yh);
        byte[] m = Hex.decode(mh);
        byte[] c = Hex.decode(ch);
		
        this.x = new byte[64];
        this.y = new byte[64];
        this.M = new byte[32];
        this.L = c.length;
        this.C = new byte[c.length];
		
        
        // x and y are right-aligned in their 64-byte arrays with zeros on the left, matching the
        // low-32-byte reading in toString.
        System.arraycopy(x, 0, this.x, 64-x.length, x.length);
        System.arraycopy(y, 0, this.y, 64-y.length, y.length);
        System.arraycopy(m, 0, this.M, 0, m.length);
        System.arraycopy(c, 0, this.C, 0, c.length);
        
        
        
	}
}
