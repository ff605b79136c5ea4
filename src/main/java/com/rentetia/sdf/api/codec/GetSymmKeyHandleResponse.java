/*
 * Response carrying the respValue integer and the returned key handle, also an ASN1 integer. Both
 * fields start null and are filled through setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class GetSymmKeyHandleResponse {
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
