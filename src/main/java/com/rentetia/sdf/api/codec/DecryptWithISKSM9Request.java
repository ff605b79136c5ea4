/*
 * Holds a decryption request with a session handle, iskIndex, userID bytes, an IV and the
 * ciphertext. The ciphertext is an ASN1SM9Cipher object rather than raw octets, so its structured
 * parts travel together. Fields are set in the constructor and changed through plain accessors.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Cipher;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DecryptWithISKSM9Request extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer iskIndex;
    private ASN1OctetString userID;
    private ASN1OctetString iv;
    /**
     * This is the only field among these codec classes whose type comes from the project's own
     * ASN.1 structures instead of a BouncyCastle primitive.
     */
    private ASN1SM9Cipher data;

    /**
     * userID and iv are both ASN1OctetString, so swapping them compiles. All five references are
     * stored unchecked.
     */
    public DecryptWithISKSM9Request(ASN1Integer sessionHandle, ASN1Integer iskIndex, ASN1OctetString userID, ASN1OctetString iv, ASN1SM9Cipher data) {
        this.sessionHandle = sessionHandle;
        this.iskIndex = iskIndex;
        this.userID = userID;
        this.iv = iv;
        this.data = data;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getIskIndex() {
        return iskIndex;
    }

    public void setIskIndex(ASN1Integer iskIndex) {
        this.iskIndex = iskIndex;
    }

    public ASN1OctetString getUserID() {
        return userID;
    }

    public void setUserID(ASN1OctetString userID) {
        this.userID = userID;
    }

    public ASN1OctetString getIv() {
        return iv;
    }

    public void setIv(ASN1OctetString iv) {
        this.iv = iv;
    }

    public ASN1SM9Cipher getData() {
        return data;
    }

    public void setData(ASN1SM9Cipher data) {
        this.data = data;
    }
}
