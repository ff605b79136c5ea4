/*
 * Response holding the respValue integer and a key handle, both ASN1 integers. Both start null and
 * are filled through their setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class ImportKeyWithISKECCResponse {
    private ASN1Integer respValue;
    private ASN1Integer keyHandle;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1Integer getKeyHandle() {
        return keyHandle;
    }

    public void setKeyHandle(ASN1Integer keyHandle) {
        this.keyHandle = keyHandle;
    }
}
