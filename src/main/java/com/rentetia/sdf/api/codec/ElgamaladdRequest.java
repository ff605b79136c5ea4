/*
 * Carries the inputs of one request as Bouncy Castle ASN.1 values: an integer session handle and
 * two octet-string operands. All three are supplied together through the constructor and can be
 * replaced afterwards through the setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ElgamaladdRequest extends Request{
  

    /**
     * The constructor and setters store the references they are given. They do not copy the values
     * or check them for null.
     */
    private ASN1Integer sessionHandle;
    private ASN1OctetString inData1;
    private ASN1OctetString inData2;

    public ElgamaladdRequest(ASN1Integer sessionHandle, ASN1OctetString inData1, ASN1OctetString inData2) {
        this.sessionHandle = sessionHandle;
        this.inData1 = inData1;
        this.inData2 = inData2;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1OctetString getInData1() {
        return inData1;
    }

    public void setInData1(ASN1OctetString inData1) {
        this.inData1 = inData1;
    }

    public ASN1OctetString getInData2() {
        return inData2;
    }

    public void setInData2(ASN1OctetString inData2) {
        this.inData2 = inData2;
    }

}
