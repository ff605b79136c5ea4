/*
 * Request that passes a data octet string to the HMAC identified by a session handle and an HMAC
 * handle, both ASN1 integers.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class HmacUpdateRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer hmacHandle;
    private ASN1OctetString data;

    /**
     * All three values are required by the only constructor and stored as given. setData can later
     * replace the data without touching the two handles.
     */
    public HmacUpdateRequest(ASN1Integer sessionHandle, ASN1Integer hmacHandle, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.hmacHandle = hmacHandle;
        this.data = data;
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

    public ASN1OctetString getData() {
        return data;
    }

    public void setData(ASN1OctetString data) {
        this.data = data;
    }
}
