/*
 * Carries the inputs of an SM9 request: a session handle, a master key index, a user ID and an SM9
 * enc master public key, all as ASN1 objects. The constructor fills all four fields, and each
 * setter can replace one of them afterwards.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class GenerateSignUserKeyWithEMKSM9Request extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer masterKeyIndex;
    private ASN1OctetString userID;
    private ASN1SM9EncMasterPublicKey encMasterPublicKey;

    /**
     * Stores each argument as given, with no null check, so a null passed here stays null until a
     * setter replaces it.
     */
    public GenerateSignUserKeyWithEMKSM9Request(ASN1Integer sessionHandle,
                                                ASN1Integer masterKeyIndex,
                                                ASN1OctetString userID,
                                                ASN1SM9EncMasterPublicKey encMasterPublicKey) {
        this.sessionHandle = sessionHandle;
        this.masterKeyIndex = masterKeyIndex;
        this.userID = userID;
        this.encMasterPublicKey = encMasterPublicKey;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getMasterKeyIndex() {
        return masterKeyIndex;
    }

    public void setMasterKeyIndex(ASN1Integer masterKeyIndex) {
        this.masterKeyIndex = masterKeyIndex;
    }

    public ASN1OctetString getUserID() {
        return userID;
    }

    public void setUserID(ASN1OctetString userID) {
        this.userID = userID;
    }

    public ASN1SM9EncMasterPublicKey getEncMasterPublicKey() {
        return encMasterPublicKey;
    }

    public void setEncMasterPublicKey(ASN1SM9EncMasterPublicKey encMasterPublicKey) {
        this.encMasterPublicKey = encMasterPublicKey;
    }

}
