/*
 * Holds the Elgamal decryption reply. outData is typed ASN1Integer rather than an octet string, so
 * callers read the result as an integer value.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class DecryptElgamalResponse {
    private ASN1Integer respValue;
    private ASN1Integer outData;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1Integer getOutData() {
        return outData;
    }

    public void setOutData(ASN1Integer outData) {
        this.outData = outData;
    }
}
