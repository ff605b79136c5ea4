/*
 * Response holding the respValue integer and a user key index, both ASN1 integers. Both are null
 * until set through their setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class ImportEncUserKeySM9Response {
    private ASN1Integer respValue;
    private ASN1Integer userKeyIndex;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1Integer getUserKeyIndex() {
        return userKeyIndex;
    }

    public void setUserKeyIndex(ASN1Integer userKeyIndex) {
        this.userKeyIndex = userKeyIndex;
    }
}
