/*
 * Holds an Elgamal decryption request with only a session handle and input bytes. No key index or
 * key handle field exists in this object.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DecryptElgamalRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1OctetString inData;

    /**
     * Both references are stored as given, with no null or length check.
     */
    public DecryptElgamalRequest(ASN1Integer sessionHandle, ASN1OctetString inData) {
        this.sessionHandle = sessionHandle;
        this.inData = inData;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1OctetString getInData() {
        return inData;
    }

    public void setInData(ASN1OctetString inData) {
        this.inData = inData;
    }
}
