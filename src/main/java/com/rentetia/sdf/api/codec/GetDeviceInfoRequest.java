/*
 * Request wrapping only a session handle, fixed at construction and replaceable through the
 * setter.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class GetDeviceInfoRequest extends Request{

    private ASN1Integer sessionHandle;

    public GetDeviceInfoRequest(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }
}
