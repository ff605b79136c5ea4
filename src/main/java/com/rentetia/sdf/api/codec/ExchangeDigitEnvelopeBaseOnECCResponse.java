/*
 * Holder for an ASN.1 integer respValue and an ECC cipher encDataOut, filled through setters; both
 * fields are package-private and null until set.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import org.bouncycastle.asn1.ASN1Integer;

public class ExchangeDigitEnvelopeBaseOnECCResponse {

	ASN1Integer respValue;
	ASN1ECCCipher encDataOut;
	
	
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1ECCCipher getEncDataOut() {
		return encDataOut;
	}
	public void setEncDataOut(ASN1ECCCipher encDataOut) {
		this.encDataOut = encDataOut;
	}
	
	

	
}
