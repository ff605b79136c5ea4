/*
 * Holds the inputs for an ECC key-pair generation request as three BouncyCastle ASN1Integer
 * values: sessionHandle, algID and keyBits. The constructor sets all three at once, and each
 * setter replaces one of them. Nothing checks a value's range or whether it is null.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥对请求值对象
 *
 */
public class GenerateKeyPairECCRequest extends Request {

	/**
	 * Each field keeps the reference it was given. The constructor and setters neither copy nor
	 * check it.
	 */
	private ASN1Integer sessionHandle;
	private ASN1Integer algID;
	private ASN1Integer keyBits;
	
	public GenerateKeyPairECCRequest(ASN1Integer sessionHandle,ASN1Integer algID,ASN1Integer keyBits){
		this.sessionHandle = sessionHandle;
		this.algID = algID;
		this.keyBits = keyBits;
	}
	
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getAlgID() {
		return algID;
	}

	public void setAlgID(ASN1Integer algID) {
		this.algID = algID;
	}

	public ASN1Integer getKeyBits() {
		return keyBits;
	}

	public void setKeyBits(ASN1Integer keyBits) {
		this.keyBits = keyBits;
	}

}
