/*
 * Pairs a bit count held as ASN1Integer with k held as ASN1OctetString on a Request subclass.
 * Either constructor or the setters fill them.
 */
package com.rentetia.sdf.api.struct.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ASN1ECCPrivateKey extends Request {

    private ASN1Integer bits;
    private ASN1OctetString k;

    /**
     * Leaves bits and k null until they are set.
     */
    public ASN1ECCPrivateKey() {
    }

    public ASN1ECCPrivateKey(ASN1Integer bits, ASN1OctetString k) {
        this.bits = bits;
        this.k = k;
    }

    public ASN1Integer getBits() {
        return bits;
    }

    public void setBits(ASN1Integer bits) {
        this.bits = bits;
    }

    public ASN1OctetString getK() {
        return k;
    }

    public void setK(ASN1OctetString k) {
        this.k = k;
    }
}
