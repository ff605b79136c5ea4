/*
 * Request for starting an HMAC sequence, carrying a session handle, an algorithm ID, a key index
 * and an optional key octet string. The two constructors differ only in whether the key is
 * supplied.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class HmacInitRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer algID;
    private ASN1Integer keyIndex;
    /**
     * Starts as null, so a request built with the three-argument constructor carries no key until
     * setKey is called.
     */
    private ASN1OctetString key=null;

    public HmacInitRequest(ASN1Integer sessionHandle, ASN1Integer algID, ASN1Integer keyIndex) {
        this.sessionHandle = sessionHandle;
        this.algID = algID;
        this.keyIndex = keyIndex;
    }

    /**
     * Sets all four fields, including the key. Passing null for key gives the same state as the
     * three-argument constructor.
     */
    public HmacInitRequest(ASN1Integer sessionHandle, ASN1Integer algID, ASN1Integer keyIndex, ASN1OctetString key) {
        this.sessionHandle = sessionHandle;
        this.algID = algID;
        this.keyIndex = keyIndex;
        this.key = key;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getAlgID() {
        return algID;
    }

    public void setAlgID(ASN1Integer algID) {
        this.algID = algID;
    }

    public ASN1Integer getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(ASN1Integer keyIndex) {
        this.keyIndex = keyIndex;
    }

    public ASN1OctetString getKey() {
        return key;
    }

    public void setKey(ASN1OctetString key) {
        this.key = key;
    }
}
