package com.rentetia.sdf.api.struct.sm9.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1OctetString;

/***
 * ASN1 SEQUENCE
 * SM9Signature ::= SEQUENCE {
 *         h OCTET STRING,               -- h，SGD_SM9_SEED_LEN = 32
 *         x OCTET STRING,               -- Sx，SGD_SM9_HEBHLEN = 32，点压缩表示时取前一半
 *         y OCTET STRING,               -- Sy，SGD_SM9_HEBHLEN = 32，点压缩表示时取后一半
 * }
 */
public class ASN1SM9Signature extends Request {

    /**
     * h
     */
    private ASN1OctetString h;

    /**
     * x
     */
    private ASN1OctetString x;

    /**
     * y
     */
    private ASN1OctetString y;

    public ASN1OctetString getH() {
        return h;
    }

    /**
     * h is 32 bytes per the schema, and x and y carry the point S. No lengths are checked here.
     */
    public void setH(ASN1OctetString h) {
        this.h = h;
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
