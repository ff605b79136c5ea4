/*
 * Holds bits and s; the constructor allocates s as a 32-byte array.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9MasterPrivateKey {
    public int bits;
    public byte[] s; // 32

    public SM9MasterPrivateKey() {
        this.s = new byte[32];
    }
}
