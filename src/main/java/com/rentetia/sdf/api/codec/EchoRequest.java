/*
 * Holds one echo octet string. The field has package access and no accessor, so code in this
 * package reads it directly.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1OctetString;

public class EchoRequest extends Request {
    ASN1OctetString echo;

    public EchoRequest(ASN1OctetString echo) {
        this.echo = echo;
    }
}
