/*
 * Groups four ASN1OctetString fields and one ASN1Integer, L, on a Request subclass, each with a
 * plain getter and setter.
 */
package com.rentetia.sdf.api.struct.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ASN1ECCCipher extends Request {

    private ASN1OctetString x;
    private ASN1OctetString y;
    private ASN1OctetString M;
    private ASN1Integer L;
    private ASN1OctetString C;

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

    public ASN1OctetString getM() {
        return M;
    }

    /**
     * The lowercase parameter m is stored in the uppercase field M. setL and setC follow the same
     * pattern.
     */
    public void setM(ASN1OctetString m) {
        M = m;
    }

    public ASN1Integer getL() {
        return L;
    }

    public void setL(ASN1Integer l) {
        L = l;
    }

    public ASN1OctetString getC() {
        return C;
    }

    public void setC(ASN1OctetString c) {
        C = c;
    }
}
