/*
 * Holds a decryption request whose key is referenced by keyHandle, along with a session handle,
 * algorithm identifier, IV and data bytes.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DecryptRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer keyHandle;
    private ASN1Integer algID;
    private ASN1OctetString iv;
    private ASN1OctetString data;

    /**
     * sessionHandle, keyHandle and algID share the ASN1Integer type, and iv and data share
     * ASN1OctetString, so swapped arguments compile without error. Keep this order. Every
     * reference is stored as passed, including null.
     */
    public DecryptRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle, ASN1Integer algID, ASN1OctetString iv, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.keyHandle = keyHandle;
        this.algID = algID;
        this.iv = iv;
        this.data = data;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getKeyHandle() {
        return keyHandle;
    }

    public void setKeyHandle(ASN1Integer keyHandle) {
        this.keyHandle = keyHandle;
    }

    public ASN1Integer getAlgID() {
        return algID;
    }

    public void setAlgID(ASN1Integer algID) {
        this.algID = algID;
    }

    public ASN1OctetString getIv() {
        return iv;
    }

    public void setIv(ASN1OctetString iv) {
        this.iv = iv;
    }

    public ASN1OctetString getData() {
        return data;
    }

    public void setData(ASN1OctetString data) {
        this.data = data;
    }
}
