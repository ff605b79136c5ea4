/*
 * Carries the result of an external ECC signing call, a response value and an ASN1ECCSignature.
 * The class declares no constructor, so both fields stay null until their setters run.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCSignature;
import org.bouncycastle.asn1.ASN1Integer;

public class ExternalSignECCResponse {
	private ASN1Integer			respValue;
	private ASN1ECCSignature	signature;
	
	public ASN1Integer getRespValue() {
		return this.respValue;
	}
	
	public void setRespValue(final ASN1Integer respValue) {
		this.respValue = respValue;
	}

	public ASN1ECCSignature getSignature() {
		return this.signature;
	}
	
	public void setSignature(final ASN1ECCSignature signature) {
		this.signature = signature;
	}
}
