/*
 * Holder for an ASN.1 integer respValue and an ECC cipher structure named key, filled through
 * setters; both fields are null until set.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import org.bouncycastle.asn1.ASN1Integer;

public class ExportKeyWithEPKECCResponse {

	private ASN1Integer respValue;
	private ASN1ECCCipher key;
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1ECCCipher getKey() {
		return key;
	}
	public void setKey(ASN1ECCCipher key) {
		this.key = key;
	}
	
	
	
}
