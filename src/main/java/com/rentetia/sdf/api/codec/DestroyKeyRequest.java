/*
 * Holds a key destruction request made of a session handle and a key handle, both ASN1Integer
 * values.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class DestroyKeyRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer keyHandle;

    /**
     * Both parameters are ASN1Integer, so reversing them compiles. Keep the session handle first.
     * Neither value is checked.
     */
    public DestroyKeyRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle) {
        this.sessionHandle = sessionHandle;
        this.keyHandle = keyHandle;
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
}
