/*
 * Holds the two values read back for a random-generation call: the respValue integer and the
 * random bytes as an ASN1 octet string. Both start null and are filled through setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class GenerateRandomResponse {
    private ASN1Integer respValue;
    private ASN1OctetString random ;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1OctetString getRandom() {
        return random;
    }

    public void setRandom(ASN1OctetString random) {
        this.random = random;
    }

}
