/*
 * Holder pairing an ASN.1 integer respValue with an octet-string output; both fields are
 * package-private and null until their setters run.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ExchangeDigitEnvelopeBaseOnRSAResponse {

	ASN1Integer respValue;
	ASN1OctetString output;
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1OctetString getOutput() {
		return output;
	}
	public void setOutput(ASN1OctetString output) {
		this.output = output;
	}
	
	
}
