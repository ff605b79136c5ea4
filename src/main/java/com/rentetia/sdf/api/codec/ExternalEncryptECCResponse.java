/*
 * Holder pairing an ASN.1 integer respValue with an ECC cipher structure data, filled through
 * setters; both are null until set.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import org.bouncycastle.asn1.ASN1Integer;

public class ExternalEncryptECCResponse {

	private ASN1Integer respValue;
	private ASN1ECCCipher data;
	
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1ECCCipher getData() {
		return data;
	}
	public void setData(ASN1ECCCipher data) {
		this.data = data;
	}
	
	
	
	
}
