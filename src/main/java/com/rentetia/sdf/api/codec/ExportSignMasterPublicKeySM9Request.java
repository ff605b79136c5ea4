/*
 * Request subtype holding a session handle and an index as ASN.1 integers. The constructor sets
 * both, and setters can change them.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class ExportSignMasterPublicKeySM9Request extends Request {

	
	private ASN1Integer sessionHandle;
	private ASN1Integer index;
	
	
	/**
	 * Stores the arguments without validation, so a null or out-of-range index is kept unchanged.
	 */
	public ExportSignMasterPublicKeySM9Request(ASN1Integer sessionHandle,
			ASN1Integer index) {
		super();
		this.sessionHandle = sessionHandle;
		this.index = index;
	}
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}
	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
	public ASN1Integer getIndex() {
		return index;
	}
	public void setIndex(ASN1Integer index) {
		this.index = index;
	}
	
	
	
}
