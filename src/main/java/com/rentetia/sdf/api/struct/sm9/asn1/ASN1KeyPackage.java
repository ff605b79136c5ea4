/*
 * Holds the X and Y OCTET STRING halves of a KEYPACKAGE as mutable fields on a Request subclass;
 * each setter swaps in the given reference and each getter returns it, null until set.
 */
package com.rentetia.sdf.api.struct.sm9.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1OctetString;

/***
 * ASN1 KEYPACKAGE
 * KEYPACKAGE ::= SEQUENCE {
 *         X                          OCTET STRING,
 *         Y                          OCTET STRING
 * }
 */
public class ASN1KeyPackage extends Request {

    /**
     * X
     */
    private ASN1OctetString x;

    /**
     * Y
     */
    private ASN1OctetString y;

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
