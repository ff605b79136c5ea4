/*
 * Holds the reply as two ASN1Integer values, respValue and disKeyHandle, both null until their
 * setters run.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class DisperseKeyResponse {
    private ASN1Integer respValue;

    private ASN1Integer disKeyHandle;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1Integer getDisKeyHandle() {
        return disKeyHandle;
    }

    public void setDisKeyHandle(ASN1Integer disKeyHandle) {
        this.disKeyHandle = disKeyHandle;
    }
}
