/*
 * Receives the result of SM9 key generation under an encryption master public key. It holds a
 * response value, a key package and a key handle. All three start null and are filled only through
 * the setters.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1KeyPackage;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 基于 SM9 算法生成密钥响应值对象
 *
 */
public class GenerateKeyWithEMKSM9Response {

	private ASN1Integer respValue;
	/**
	 * keyPackage is the only field here that is not an ASN1Integer. It holds an ASN1KeyPackage
	 * structure.
	 */
	private ASN1KeyPackage keyPackage;
	private ASN1Integer keyHandle;

	public ASN1Integer getRespValue() {
		return respValue;
	}

	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}

	public ASN1KeyPackage getKeyPackage() {
		return keyPackage;
	}

	public void setKeyPackage(ASN1KeyPackage keyPackage) {
		this.keyPackage = keyPackage;
	}

	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}

	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}
	
}
