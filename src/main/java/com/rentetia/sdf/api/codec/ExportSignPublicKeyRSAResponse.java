/*
 * Holder pairing an ASN.1 integer respValue with an RSA public key structure, filled through
 * setters; both package-private fields are null until set.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class ExportSignPublicKeyRSAResponse {

	ASN1Integer respValue;
	ASN1RSAPublicKey publicKey;
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1RSAPublicKey getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(ASN1RSAPublicKey publicKey) {
		this.publicKey = publicKey;
	}
	
	
}
