/*
 * Response holding the respValue integer and the computed HMAC as an octet string. Both fields are
 * null until their setters run.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class HmacWithIndexResponse {
    private ASN1Integer respValue;
    private ASN1OctetString hmac;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1OctetString getHmac() {
        return hmac;
    }

    public void setHmac(ASN1OctetString hmac) {
        this.hmac = hmac;
    }
}
