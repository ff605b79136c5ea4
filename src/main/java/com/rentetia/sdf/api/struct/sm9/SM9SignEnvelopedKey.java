/*
 * Mutable public-field record laid out like SM9EncEnvelopedKey, except that its master key field
 * is an SM9SignMasterPublicKey. tmpMastPubKey is still an SM9EncMasterPublicKey. The constructor
 * preallocates both arrays and all nested objects, so none start null.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9SignEnvelopedKey {
    public int version;
    public int ulSymmAlgID;
    public int bits;
    public byte[] encryptedPriKey; // 128
    public SM9SignMasterPublicKey signMastPubKey;
    public SM9EncMasterPublicKey tmpMastPubKey;
    public int userIDLen;
    public byte[] userID; // 256
    public int keyLen;
    public SM9KeyPackage keyPackage;

    public SM9SignEnvelopedKey() {
        this.encryptedPriKey = new byte[128];
        signMastPubKey = new SM9SignMasterPublicKey();
        tmpMastPubKey = new SM9EncMasterPublicKey();
        keyPackage = new SM9KeyPackage();
        userID = new byte[256];
    }
}
