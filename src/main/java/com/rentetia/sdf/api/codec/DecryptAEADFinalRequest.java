/*
 * Holds the session and key handles for the final AEAD decryption step. It carries no data or IV
 * fields, only these two ASN.1 integers, both set at construction and replaceable through setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class DecryptAEADFinalRequest  extends Request {
	private  ASN1Integer  sessionHandle;
	private  ASN1Integer  keyHandle;
	public DecryptAEADFinalRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle) {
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
