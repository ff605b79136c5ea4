package com.rentetia.sdf.api.struct.sm9.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/***
 * ASN1 SEQUENCE
 * SM9EncMasterPublicKey ::= SEQUENCE {
 *         bits INTEGER,                 -- 模长(Bits)，固定为256
 *         x OCTET STRING,               -- Px，SGD_SM9_NLEN = 32，点压缩表示时取前一半
 *         y OCTET STRING,               -- Py，SGD_SM9_NLEN = 32，点压缩表示时取后一半
 * }
 */
public class ASN1SM9EncMasterPublicKey extends Request {

    /**
     * bits
     */
    private ASN1Integer bits;

    /**
     * x
     */
    private ASN1OctetString x;

    /**
     * y
     */
    private ASN1OctetString y;

    public ASN1Integer getBits() {
        return bits;
    }

    /**
     * The schema fixes bits at 256 whatever value is set here.
     */
    public void setBits(ASN1Integer bits) {
        this.bits = bits;
    }

    public ASN1OctetString getX() {
        return x;
    }

    /**
     * x and y are each 32 bytes per the schema; nothing here checks the length.
     */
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
