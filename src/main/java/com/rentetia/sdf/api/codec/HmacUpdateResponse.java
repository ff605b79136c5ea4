/*
 * Response holding only the respValue integer, null until setRespValue is called.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class HmacUpdateResponse {

    private ASN1Integer respValue;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

}
