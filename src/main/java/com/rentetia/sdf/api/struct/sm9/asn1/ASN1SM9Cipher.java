package com.rentetia.sdf.api.struct.sm9.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/***
 * ASN1 SEQUENCE
 * SM9Cipher ::= SEQUENCE {
 *         encType INTEGER,      -- 加密或者封装方法（SM9_ENC_TYPE_ENCRYPT/SM9_ENC_TYPE_KEK）
 *         x OCTET STRING,       -- C1，SGD_SM9_HEBHLEN = 32，点压缩表示时取前一半
 *         y OCTET STRING,       -- C1，SGD_SM9_HEBHLEN = 32，点压缩表示时取后一半
 *         h OCTET STRING,       -- C3(ulEncType = SM9_ENC_TYPE_ENCRYPT)
 *                               -- C3(ulEncType = SM9_ENC_TYPE_KEK)
 *         L INTEGER,            -- 下一字段实际长度（Bytes）
 *         c OCTET STRING        -- C2(ulEncType = SM9_ENC_TYPE_ENCRYPT)
 *                               -- k*SGD_SM9_SEED_LEN（ulEncType = SM9_ENC_TYPE_KEK）
 * }
 */
public class ASN1SM9Cipher extends Request {

    /**
     * encType
     */
    private ASN1Integer encType;

    /**
     * X
     */
    private ASN1OctetString x;

    /**
     * Y
     */
    private ASN1OctetString y;

    /**
     * H
     */
    private ASN1OctetString h;

    /**
     * L
     */
    private ASN1Integer L;

    /**
     * C
     */
    private ASN1OctetString c;

    public ASN1Integer getEncType() {
        return encType;
    }

    /**
     * encType decides how h and c are to be read, per the schema above; nothing here checks it
     * against the other fields.
     */
    public void setEncType(ASN1Integer encType) {
        this.encType = encType;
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

    public ASN1OctetString getH() {
        return h;
    }

    public void setH(ASN1OctetString h) {
        this.h = h;
    }

    public ASN1Integer getL() {
        return L;
    }

    /**
     * L must equal the byte length of c. setC does not update it, so set both together.
     */
    public void setL(ASN1Integer l) {
        L = l;
    }

    public ASN1OctetString getC() {
        return c;
    }

    /**
     * c is stored as given, and its length is never compared with L.
     */
    public void setC(ASN1OctetString c) {
        this.c = c;
    }
}
