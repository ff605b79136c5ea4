/*
 * Request subtype holding a session handle and a key index as ASN.1 integers. The constructor sets
 * both, and setters can replace them.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class ExportSignPublicKeyRSARequest extends Request {

	/**
	 * Package-private rather than private, so same-package code can also touch these fields
	 * directly.
	 */
	ASN1Integer sessionHandle;
	ASN1Integer keyIndex;
	
	
	public ExportSignPublicKeyRSARequest(ASN1Integer sessionHandle,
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
