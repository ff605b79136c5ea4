/*
 * Holds the inputs for generating a key based on an indexed ECC public key: a session handle, an
 * index and a bits value, all ASN1Integer. The constructor appears after the accessors.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥请求值对象
 *
 */
public class GenerateKeyWithIPKECCRequest extends Request {
	
	private ASN1Integer sessionHandle;
	private ASN1Integer index;
	private ASN1Integer bits;
	
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getIndex() {
		return index;
	}

	public void setIndex(ASN1Integer index) {
		this.index = index;
	}

	public ASN1Integer getBits() {
		return bits;
	}

	public void setBits(ASN1Integer bits) {
		this.bits = bits;
	}
	
	/**
	 * The constructor assigns its arguments in the order sessionHandle, index, bits, so callers
	 * must pass the index before the bit count.
	 */
	public GenerateKeyWithIPKECCRequest(ASN1Integer sessionHandle, ASN1Integer index, ASN1Integer bits) {
		 this.sessionHandle = sessionHandle;
		 this.index = index;
		 this.bits = bits;
	}

}
