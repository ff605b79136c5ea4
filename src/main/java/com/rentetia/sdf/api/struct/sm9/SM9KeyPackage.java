/*
 * Holds x and y, each allocated by the constructor as a 32-byte array.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9KeyPackage {
    public byte[] x; // 32
    public byte[] y; // 32

    public SM9KeyPackage() {
        this.x = new byte[32];
        this.y = new byte[32];
    }
}
