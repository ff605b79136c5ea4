/*
 * Holds r and s as ASN1OctetString fields on a Request subclass.
 */
package com.rentetia.sdf.api.struct.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;

public class ASN1ECCSignature extends Request {

    private ASN1OctetString r;
    private ASN1OctetString s;

    /**
     * Wraps raw byte arrays in DEROctetString, so callers need not build ASN.1 objects themselves.
     * An empty array yields an empty octet string.
     */
    public ASN1ECCSignature(byte[] r, byte[] s) {
        this.r = new DEROctetString(r);
        this.s = new DEROctetString(s);
    }

    public ASN1ECCSignature() {
    }

    public ASN1OctetString getR() {
        return r;
    }

    public void setR(ASN1OctetString r) {
        this.r = r;
    }

    public ASN1OctetString getS() {
        return s;
    }

    public void setS(ASN1OctetString s) {
        this.s = s;
    }
}
