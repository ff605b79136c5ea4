/*
 * Result holder for the matching SM9 request: a respValue integer and an SM9 sign enveloped key.
 * Both are left null until their setters are called, since the class has only the default
 * constructor.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignEnvelopedKey;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateSignUserKeyWithEMKSM9Response{
    private ASN1Integer respValue;

    private ASN1SM9SignEnvelopedKey signEnvelopedKey;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1SM9SignEnvelopedKey getSignEnvelopedKey() {
        return signEnvelopedKey;
    }

    public void setSignEnvelopedKey(ASN1SM9SignEnvelopedKey signEnvelopedKey) {
        this.signEnvelopedKey = signEnvelopedKey;
    }

}
