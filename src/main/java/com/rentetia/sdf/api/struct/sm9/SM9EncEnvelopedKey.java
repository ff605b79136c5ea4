/*
 * Mutable public-field record. Its constructor allocates encryptedPriKey at 128 bytes and userID
 * at 256 bytes, plus new encMastPubKey, tmpMastPubKey and keyPackage objects, so none start null.
 * Nothing here ties userIDLen or keyLen to an array length.
 */
package com.rentetia.sdf.api.struct.sm9;

public class SM9EncEnvelopedKey {
    public int version;
    public int ulSymmAlgID;
    public int bits;
    public byte[] encryptedPriKey; // 128
    public SM9EncMasterPublicKey encMastPubKey;
    public SM9EncMasterPublicKey tmpMastPubKey;
    public int userIDLen;
    public byte[] userID; // 256
    public int keyLen;
    public SM9KeyPackage keyPackage;

    public SM9EncEnvelopedKey() {
        this.encryptedPriKey = new byte[128];
        encMastPubKey = new SM9EncMasterPublicKey();
        tmpMastPubKey = new SM9EncMasterPublicKey();
        this.userID = new byte[256];
        keyPackage = new SM9KeyPackage();
    }
}
