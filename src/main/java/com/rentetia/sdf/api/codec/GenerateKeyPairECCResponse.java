/*
 * Carries the outcome of an ECC key-pair generation: a response value together with public and
 * private key structures. The class has no constructor, so all three fields stay null until their
 * setters run.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥对响应值对象
 *
 */
public class GenerateKeyPairECCResponse {

	/**
	 * respValue sits beside the keys. Nothing here checks it before getPublicKey or getPrivateKey
	 * returns a key.
	 */
	private ASN1Integer respValue;
	private ASN1ECCPublicKey publicKey;
	private ASN1ECCPrivateKey privateKey;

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

	public ASN1ECCPrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(ASN1ECCPrivateKey privateKey) {
		this.privateKey = privateKey;
	}
}
