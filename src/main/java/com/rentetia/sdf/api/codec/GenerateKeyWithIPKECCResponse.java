/*
 * Holds the result of generating a key based on an indexed ECC public key: a response value, the
 * key as an ASN1ECCCipher, and a key handle. All fields are null until set.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥数据响应值对象
 *
 */
public class GenerateKeyWithIPKECCResponse {
	
	private ASN1Integer respValue;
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
