/*
 * Holds a bits ASN1Integer with m and e octet strings on a Request subclass, filled by constructor
 * or setters.
 */
package com.rentetia.sdf.api.struct.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ASN1RSAPublicKey extends Request {
    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * without going through the accessors.
     */
    ASN1Integer bits;
    ASN1OctetString m;
    ASN1OctetString e;

    public ASN1RSAPublicKey() {
    }

    public ASN1RSAPublicKey(ASN1Integer bits, ASN1OctetString m, ASN1OctetString e) {
        this.bits = bits;
        this.m = m;
        this.e = e;
    }

    public ASN1Integer getBits() {
        return bits;
    }

    public void setBits(ASN1Integer bits) {
        this.bits = bits;
    }

    public ASN1OctetString getM() {
        return m;
    }

    public void setM(ASN1OctetString m) {
        this.m = m;
    }

    public ASN1OctetString getE() {
        return e;
    }

    public void setE(ASN1OctetString e) {
        this.e = e;
    }
}
