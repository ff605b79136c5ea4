/*
 * Holds RSA private key values as ASN.1 objects on a Request subclass: a bit count as ASN1Integer
 * and eight ASN1OctetString components. It is filled either through the nine-argument constructor
 * or field by field through the setters. It offers nothing beyond these accessors.
 */
package com.rentetia.sdf.api.struct.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ASN1RSAPrivateKey extends Request {
    private ASN1Integer bits;
    private ASN1OctetString m;
    private ASN1OctetString e;
    private ASN1OctetString d;
    private ASN1OctetString prime;
    private ASN1OctetString prime2;
    private ASN1OctetString pexp;
    private ASN1OctetString pexp2;
    private ASN1OctetString coef;

    /**
     * Leaves every field null, so each setter must run before the matching getter's result is
     * used.
     */
    public ASN1RSAPrivateKey() {
    }

    /**
     * Arguments map to fields in declaration order. Eight of them share the ASN1OctetString type,
     * so passing prime and prime2, or pexp and pexp2, in swapped positions still compiles and
     * stores them in the wrong fields.
     */
    public ASN1RSAPrivateKey(ASN1Integer bits, ASN1OctetString m, ASN1OctetString e, ASN1OctetString d, ASN1OctetString prime, ASN1OctetString prime2, ASN1OctetString pexp, ASN1OctetString pexp2, ASN1OctetString coef) {
        this.bits = bits;
        this.m = m;
        this.e = e;
        this.d = d;
        this.prime = prime;
        this.prime2 = prime2;
        this.pexp = pexp;
        this.pexp2 = pexp2;
        this.coef = coef;
    }

    /**
     * bits is the only integer-typed value; every other field is an octet string.
     */
    public ASN1Integer getBits() {
        return this.bits;
    }

    public void setBits(ASN1Integer bits) {
        this.bits = bits;
    }

    public ASN1OctetString getM() {
        return this.m;
    }

    public void setM(ASN1OctetString m) {
        this.m = m;
    }

    public ASN1OctetString getE() {
        return this.e;
    }

    public void setE(ASN1OctetString e) {
        this.e = e;
    }

    public ASN1OctetString getD() {
        return this.d;
    }

    public void setD(ASN1OctetString d) {
        this.d = d;
    }

    public ASN1OctetString getPrime() {
        return this.prime;
    }

    public void setPrime(ASN1OctetString prime) {
        this.prime = prime;
    }

    public ASN1OctetString getPrime2() {
        return this.prime2;
    }

    public void setPrime2(ASN1OctetString prime2) {
        this.prime2 = prime2;
    }

    public ASN1OctetString getPexp() {
        return this.pexp;
    }

    public void setPexp(ASN1OctetString pexp) {
        this.pexp = pexp;
    }

    public ASN1OctetString getPexp2() {
        return this.pexp2;
    }

    public void setPexp2(ASN1OctetString pexp2) {
        this.pexp2 = pexp2;
    }

    public ASN1OctetString getCoef() {
        return this.coef;
    }

    public void setCoef(ASN1OctetString coef) {
        this.coef = coef;
    }
}
