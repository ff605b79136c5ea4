/*
 * Target bean for Response.buildResponse that holds only the verification status integer.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class VerifyWithMasterEPKSM9Response {

	private ASN1Integer respValue;

	public ASN1Integer getRespValue() {
		return respValue;
	}

	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}

}
