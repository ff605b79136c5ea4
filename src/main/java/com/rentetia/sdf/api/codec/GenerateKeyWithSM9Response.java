/*
 * Holds the result of an SM9 key agreement: a response value and a key handle. Both are
 * ASN1Integer and stay null until set.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 密钥协商结果响应值对象
 *
 */
public class GenerateKeyWithSM9Response {
	
	private ASN1Integer respValue;
	private ASN1Integer keyHandle;

	public ASN1Integer getRespValue() {
		return respValue;
	}

	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}

	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}

	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}

}
