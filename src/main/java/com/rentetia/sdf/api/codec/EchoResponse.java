/*
 * Holds the echo reply, with respValue and the echo bytes. Unlike EchoRequest it offers getters
 * and setters, although its fields also have package access.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EchoResponse{
    ASN1Integer respValue;
    ASN1OctetString echo;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1OctetString getEcho() {
        return echo;
    }

    public void setEcho(ASN1OctetString echo) {
        this.echo = echo;
    }
}
