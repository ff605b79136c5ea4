/*
 * Holds the inputs for generating a key under a supplied ECC public key: a session handle, a bits
 * value, an algorithm ID and the ASN1ECCPublicKey. The constructor sets all four, and individual
 * setters can replace them later.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥请求值对象
 *
 */
public class GenerateKeyWithEPKECCRequest extends Request {

	private ASN1Integer sessionHandle;
	private ASN1Integer bits;
	private ASN1Integer algID;
	private ASN1ECCPublicKey publicKey;
	
	/**
	 * The argument order is sessionHandle, bits, algID, publicKey. In GenerateKeyPairECCRequest,
	 * algID comes before the bit count. A swap between the two ASN1Integer values still compiles.
	 */
	public GenerateKeyWithEPKECCRequest(ASN1Integer sessionHandle,
			ASN1Integer bits, ASN1Integer algID, ASN1ECCPublicKey publicKey) {
		this.sessionHandle = sessionHandle;
		this.bits = bits;
		this.algID = algID;
		this.publicKey = publicKey;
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

	public ASN1ECCPublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(ASN1ECCPublicKey publicKey) {
		this.publicKey = publicKey;
	}

}
