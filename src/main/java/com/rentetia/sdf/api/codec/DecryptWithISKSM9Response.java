/*
 * Holds the reply with respValue and an encData octet string. Both are filled through setters and
 * stay null until then.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DecryptWithISKSM9Response {
    private ASN1Integer respValue;
    private ASN1OctetString encData;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1OctetString getEncData() {
        return encData;
    }

    public void setEncData(ASN1OctetString encData) {
        this.encData = encData;
    }
}
