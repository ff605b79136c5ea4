/*
 * Public-field holder with xa, xb, ya and yb, each allocated by the constructor as a 32-byte
 * array. bits is left at 0.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9SignMasterPublicKey {
    public int bits;
    public byte[] xa; // 32
    public byte[] xb; // 32
    public byte[] ya; // 32
    public byte[] yb; // 32

    public SM9SignMasterPublicKey() {
        this.xa = new byte[32];
        this.xb = new byte[32];
        this.ya = new byte[32];
        this.yb = new byte[32];
    }
}
