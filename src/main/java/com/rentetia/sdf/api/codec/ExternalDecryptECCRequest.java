/*
 * Request subtype carrying a session handle, algorithm integer, ECC private key and ECC cipher.
 * The constructor stores all four, and matching setters allow later replacement.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import org.bouncycastle.asn1.ASN1Integer;

public class ExternalDecryptECCRequest extends Request {

	private ASN1Integer sessionHandle;
	private ASN1Integer algID;
	/**
	 * Holds the caller's ASN1ECCPrivateKey reference itself; the constructor and setter assign the
	 * reference without taking a copy.
	 */
	private ASN1ECCPrivateKey privateKey;
	private ASN1ECCCipher data;
	
	
	/**
	 * Runs Request's no-argument constructor first, then assigns the four arguments in order with
	 * no null checks.
	 */
	public ExternalDecryptECCRequest(ASN1Integer sessionHandle,
			ASN1Integer algID, ASN1ECCPrivateKey privateKey,
			ASN1ECCCipher data) {
		super();
		this.sessionHandle = sessionHandle;
		this.algID = algID;
		this.privateKey = privateKey;
		this.data = data;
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
	public ASN1ECCPrivateKey getPrivateKey() {
		return privateKey;
	}
	public void setPrivateKey(ASN1ECCPrivateKey privateKey) {
		this.privateKey = privateKey;
	}
	public ASN1ECCCipher getData() {
		return data;
	}
	public void setData(ASN1ECCCipher data) {
		this.data = data;
	}
	
	
	
}
