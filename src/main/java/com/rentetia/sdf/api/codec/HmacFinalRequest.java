/*
 * Request for the closing step of an HMAC sequence, naming the session and the HMAC handle it
 * finishes.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class HmacFinalRequest extends Request{
    private ASN1Integer sessionHandle;
    private ASN1Integer hmacHandle;

    /**
     * Both handles are stored as given, with no check. Both share the ASN1Integer type, so the
     * compiler will not catch them being passed in the wrong order.
     */
    public HmacFinalRequest(ASN1Integer sessionHandle, ASN1Integer hmacHandle) {
        this.sessionHandle = sessionHandle;
        this.hmacHandle = hmacHandle;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getHmacHandle() {
        return hmacHandle;
    }

    public void setHmacHandle(ASN1Integer hmacHandle) {
        this.hmacHandle = hmacHandle;
    }
}
