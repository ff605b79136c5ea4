/*
 * Carries a session handle, one octet-string operand and one integer operand. They are set
 * together in the constructor and can be changed through the setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ElgamalmulRequest extends Request{

	private ASN1Integer sessionHandle;
    private ASN1OctetString inData1;
    /**
     * The second operand is an ASN1Integer, not a byte string, so callers pass a number here
     * rather than encoded bytes.
     */
    private ASN1Integer inData2;

    public ElgamalmulRequest(ASN1Integer sessionHandle, ASN1OctetString inData1, ASN1Integer inData2) {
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

	public ASN1Integer getInData2() {
		return inData2;
	}

	public void setInData2(ASN1Integer inData2) {
		this.inData2 = inData2;
	}

}
