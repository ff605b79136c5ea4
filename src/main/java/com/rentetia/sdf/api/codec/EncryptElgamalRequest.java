/*
 * Carries two ASN.1 integers, a session handle and the input value, given together to the
 * constructor.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class EncryptElgamalRequest extends Request{

	private ASN1Integer sessionHandle;
    /**
     * The input is a number, not a byte string, so its size is not limited to a fixed width.
     */
    private ASN1Integer inData;

    public EncryptElgamalRequest(ASN1Integer sessionHandle, ASN1Integer inData) {
        this.sessionHandle = sessionHandle;
        this.inData = inData;
    }

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getInData() {
		return inData;
	}

	public void setInData(ASN1Integer inData) {
		this.inData = inData;
	}

}
