/*
 * Request subtype carrying a session handle, key index and userIDLen as ASN.1 integers, all set by
 * the constructor and changeable through setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class ExportUserIDSM9Request extends Request {

	private ASN1Integer sessionHandle;
	private ASN1Integer keyIndex;
	/**
	 * Passed along as a plain integer. Nothing here compares it with any buffer or ID, so zero,
	 * negative or oversized values are kept as given.
	 */
	private ASN1Integer userIDLen;
	
	
	public ExportUserIDSM9Request(ASN1Integer sessionHandle,
			ASN1Integer keyIndex, ASN1Integer userIDLen) {
		super();
		this.sessionHandle = sessionHandle;
		this.keyIndex = keyIndex;
		this.userIDLen = userIDLen;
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
	public ASN1Integer getUserIDLen() {
		return userIDLen;
	}
	public void setUserIDLen(ASN1Integer userIDLen) {
		this.userIDLen = userIDLen;
	}
	
	
}
