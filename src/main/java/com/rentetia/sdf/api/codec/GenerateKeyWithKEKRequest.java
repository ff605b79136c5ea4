/*
 * Holds the inputs for generating a key under a key-encryption key: a session handle, a bits
 * value, an algorithm ID and an index, all ASN1Integer. The constructor sets all four, and the
 * setters replace them individually.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥请求值对象
 *
 */
public class GenerateKeyWithKEKRequest extends Request {
	
	private ASN1Integer sessionHandle;
	private ASN1Integer bits;
	private ASN1Integer algID;
	private ASN1Integer index;
	
	/**
	 * The order is sessionHandle, bits, algID, index. Because all four share one type, any swap
	 * still compiles, so the order must match exactly.
	 */
	public GenerateKeyWithKEKRequest(ASN1Integer sessionHandle,
			ASN1Integer bits, ASN1Integer algID, ASN1Integer index) {
		this.sessionHandle = sessionHandle;
		this.bits = bits;
		this.algID = algID;
		this.index = index;
	}

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getBits() {
		return bits;
	}

	public void setBits(ASN1Integer bits) {
		this.bits = bits;
	}

	public ASN1Integer getAlgID() {
		return algID;
	}

	public void setAlgID(ASN1Integer algID) {
		this.algID = algID;
	}

	public ASN1Integer getIndex() {
		return index;
	}

	public void setIndex(ASN1Integer index) {
		this.index = index;
	}

}
