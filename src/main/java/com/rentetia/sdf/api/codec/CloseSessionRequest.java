/*
 * Request carrying only the ASN.1 session handle to close; the constructor stores it unchecked and
 * the setter can replace it.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class CloseSessionRequest extends Request {
	private  ASN1Integer  sessionHandle;

	public CloseSessionRequest(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
}
