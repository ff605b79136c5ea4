/*
 * Holds a bits ASN1Integer plus x and y octet strings on a Request subclass. The three-argument
 * constructor or the setters fill them.
 */
package com.rentetia.sdf.api.struct.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ASN1ECCPublicKey extends Request {

    private ASN1Integer bits;
    private ASN1OctetString x;
    private ASN1OctetString y;

    /**
     * Leaves all three fields null, so each setter must run before its getter's result is used.
     */
    public ASN1ECCPublicKey() {
    }

    public ASN1ECCPublicKey(ASN1Integer bits, ASN1OctetString x, ASN1OctetString y) {
        this.bits = bits;
        this.x = x;
        this.y = y;
    }

    public ASN1Integer getBits() {
        return bits;
    }

    public void setBits(ASN1Integer bits) {
        this.bits = bits;
    }

    public ASN1OctetString getX() {
        return x;
    }

    public void setX(ASN1OctetString x) {
        this.x = x;
    }

    public ASN1OctetString getY() {
        return y;
    }

    public void setY(ASN1OctetString y) {
        this.y = y;
    }
}
