/*
 * Holds only the respValue integer answering a final AEAD decryption request; it stays null until
 * set.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class DecryptAEADFinalResponse {
	private  ASN1Integer  respValue;

	public ASN1Integer getRespValue() {
		return respValue;
	}

	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
}
