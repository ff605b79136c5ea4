/*
 * Carries only the response value of an external ECC verification, which is null until
 * setRespValue is called.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class ExternalVerifyECCResponse {
	private ASN1Integer		respValue;
	
	public ASN1Integer getRespValue() {
		return this.respValue;
	}
	
	public void setRespValue(final ASN1Integer respValue) {
		this.respValue = respValue;
	}
}
