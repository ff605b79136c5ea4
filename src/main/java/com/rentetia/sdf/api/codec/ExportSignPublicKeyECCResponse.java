/*
 * Holder pairing an ASN.1 integer respValue with an ECC public key structure, filled through
 * setters; both private fields are null until set.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class ExportSignPublicKeyECCResponse {

	private ASN1Integer respValue;
	private ASN1ECCPublicKey publicKey;
	
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1ECCPublicKey getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(ASN1ECCPublicKey publicKey) {
		this.publicKey = publicKey;
	}
	
	
}
