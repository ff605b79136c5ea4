/*
 * Holds the reply to an AEAD decryption start as two ASN1Integer values, respValue and handle,
 * both null until their setters are called.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class DecryptAEADInitResponse {
    private ASN1Integer respValue;
    private ASN1Integer handle;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1Integer getHandle() {
        return handle;
    }

    public void setHandle(ASN1Integer handle) {
        this.handle = handle;
    }
}
