/*
 * Carries only two integers, a session handle and a key handle, and no data payload. Both are set
 * in the constructor.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class EncryptAEADFinalRequest extends Request {

	private ASN1Integer sessionHandle;	/* 会话句柄 */
	/**
	 * Stored as given; neither handle is checked for range or null.
	 */
	private ASN1Integer	keyHandle;

    public EncryptAEADFinalRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle) {
        this.sessionHandle = sessionHandle;
        this.keyHandle = keyHandle;
    }

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}

	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}

	

	
}
