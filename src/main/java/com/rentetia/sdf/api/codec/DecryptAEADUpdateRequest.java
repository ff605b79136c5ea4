/*
 * Holds one step of a multi-part AEAD decryption: the session handle, a key handle and the data
 * bytes for this step. Unlike the init request, it carries no algorithm, IV, certificate or tags.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DecryptAEADUpdateRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer keyHandle;
    private ASN1OctetString data;

    /**
     * The two handles are both ASN1Integer, so reversing them compiles. The data reference, even
     * null, is stored as passed.
     */
    public DecryptAEADUpdateRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.keyHandle = keyHandle;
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

    public ASN1OctetString getData() {
        return data;
    }

    public void setData(ASN1OctetString data) {
        this.data = data;
    }
}
