/*
 * Request that names a symmetric key by index within a session. The session handle and the index
 * are both ASN1 integers given to the constructor, so swapping the two arguments still compiles.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class GetSymmKeyHandleRequest extends Request{
    private ASN1Integer sessionHandle;
    private ASN1Integer index;

    public GetSymmKeyHandleRequest(ASN1Integer sessionHandle, ASN1Integer index) {
        this.sessionHandle = sessionHandle;
        this.index = index;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getIndex() {
        return index;
    }

    public void setIndex(ASN1Integer index) {
        this.index = index;
    }
}
