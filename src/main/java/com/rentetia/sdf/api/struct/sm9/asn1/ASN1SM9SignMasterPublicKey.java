/*
 * Holds an SM9 signature master public key and, unlike its sibling structures, encodes itself as a
 * DER SEQUENCE by extending Bouncy Castle's ASN1Object. toASN1Primitive reads the five fields in
 * schema order, so each must be set before encoding.
 */
package com.rentetia.sdf.api.struct.sm9.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

/***
 * ASN1 SEQUENCE
 * SM9SignMasterPublicKey ::= SEQUENCE {
 *         bits INTEGER,                 -- 模长(Bits)，固定为256
 *         xa OCTET STRING,              -- Pxa，SGD_SM9_NLEN = 32
 *         xb OCTET STRING,              -- Pxb，SGD_SM9_NLEN = 32
 *         ya OCTET STRING,              -- Pya，SGD_SM9_NLEN = 32
 *         yb OCTET STRING               -- Pyb，SGD_SM9_NLEN = 32
 * }
 */
public class ASN1SM9SignMasterPublicKey extends ASN1Object {

    /**
     * bits
     */
    private ASN1Integer bits;

    /**
     * xa
     */
    private ASN1OctetString xa;

    /**
     * xb
     */
    private ASN1OctetString xb;

    /**
     * ya
     */
    private ASN1OctetString ya;

    /**
     * yb
     */
    private ASN1OctetString yb;

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The order of elements in the vector fixes the order in the encoded SEQUENCE, so the adds
        // must follow the schema: bits, xa, xb, ya, yb.
        final ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(bits);
        v.add(xa);
        v.add(xb);
        v.add(ya);
        v.add(yb);

        // DERSequence gives the definite-length DER form; each call builds a fresh sequence from
        // the current fields.
        return new DERSequence(v);
    }

    public ASN1Integer getBits() {
        return bits;
    }

    public void setBits(ASN1Integer bits) {
        this.bits = bits;
    }

    public ASN1OctetString getXa() {
        return xa;
    }

    /**
     * Setters only replace the field reference and take effect on the next toASN1Primitive call.
     */
    public void setXa(ASN1OctetString xa) {
        this.xa = xa;
    }

    public ASN1OctetString getXb() {
        return xb;
    }

    public void setXb(ASN1OctetString xb) {
        this.xb = xb;
    }

    public ASN1OctetString getYa() {
        return ya;
    }

    public void setYa(ASN1OctetString ya) {
        this.ya = ya;
    }

    public ASN1OctetString getYb() {
        return yb;
    }

    public void setYb(ASN1OctetString yb) {
        this.yb = yb;
    }
}
