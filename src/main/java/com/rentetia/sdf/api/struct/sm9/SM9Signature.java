/*
 * Holds h, x and y as public fields, each allocated by the constructor as a 32-byte array, so none
 * start null.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9Signature {
    public byte[] h; // 32
    public byte[] x; // 32
    public byte[] y; // 32

    public SM9Signature() {
        this.h = new byte[32];
        this.x = new byte[32];
        this.y = new byte[32];
    }
}
