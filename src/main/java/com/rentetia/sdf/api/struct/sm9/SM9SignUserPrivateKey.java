/*
 * Holds bits with x and y, which the constructor allocates as 32-byte arrays. All fields are
 * public and mutable.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9SignUserPrivateKey {
    public int bits;
    public byte[] x; // 32
    public byte[] y; // 32

    public SM9SignUserPrivateKey() {
        this.x = new byte[32];
        this.y = new byte[32];
    }
}
