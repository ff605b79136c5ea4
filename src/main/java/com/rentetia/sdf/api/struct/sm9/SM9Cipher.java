/*
 * Public-field holder whose constructor allocates x, y and h as 32-byte arrays. C stays null until
 * assigned.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9Cipher {
    public int encType;
    public byte[] x; // 32
    public byte[] y; // 32
    public byte[] h; //32
    public int L;
    public byte[] C;

    public SM9Cipher() {
        this.x = new byte[32];
        this.y = new byte[32];
        this.h = new byte[32];
    }
}
