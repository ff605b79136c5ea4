/*
 * Holds the result of generating a key under an external ECC public key: a response value, the key
 * and a key handle. The fields are null until their setters are called.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateKeyWithEPKECCResponse {

	private ASN1Integer respValue;
	/**
	 * key is an ASN1ECCCipher structure. The RSA and KEK responses in this package carry their key
	 * as an ASN1OctetString instead.
	 */
	private ASN1ECCCipher key;
	private ASN1Integer keyHandle;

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

	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}

	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}
}
