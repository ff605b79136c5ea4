/*
 * Response for HMAC initialisation, holding the respValue integer and the HMAC handle. The handle
 * is held as an ASN1 octet string, not an integer. Both fields stay null until their setters run.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class HmacInitResponse{
    private ASN1Integer respValue;
    private ASN1OctetString hmacHandle;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1OctetString getHmacHandle() {
        return hmacHandle;
    }

    public void setHmacHandle(ASN1OctetString hmacHandle) {
        this.hmacHandle = hmacHandle;
    }
}
