/*
 * The constructor allocates x and y as 32-byte arrays and leaves bits at 0.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9EncMasterPublicKey {
    public int bits;
    public byte[] x; // 32
    public byte[] y; // 32

    public SM9EncMasterPublicKey() {
        this.x = new byte[32];
        this.y = new byte[32];
    }
}
