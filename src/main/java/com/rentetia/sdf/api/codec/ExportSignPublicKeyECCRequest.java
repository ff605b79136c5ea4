/*
 * Request subtype holding a session handle and a key index as ASN.1 integers. The constructor sets
 * both, and setters can replace them.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class ExportSignPublicKeyECCRequest extends Request {

	private ASN1Integer sessionHandle;
	private ASN1Integer keyIndex;
	
	
	/**
	 * Each argument reference is stored as given, so passing null leaves that field null.
	 */
	public ExportSignPublicKeyECCRequest(ASN1Integer sessionHandle,
			ASN1Integer keyIndex) {
		super();
		this.sessionHandle = sessionHandle;
		this.keyIndex = keyIndex;
	}
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}
	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
	public ASN1Integer getKeyIndex() {
		return keyIndex;
	}
	public void setKeyIndex(ASN1Integer keyIndex) {
		this.keyIndex = keyIndex;
	}
	
	
	
	
}
