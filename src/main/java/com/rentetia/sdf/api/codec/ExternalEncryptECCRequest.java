/*
 * Request subtype carrying a session handle, algorithm integer, ECC public key and octet-string
 * data. The constructor stores all four, and matching setters allow later replacement.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ExternalEncryptECCRequest extends Request {

	private ASN1Integer sessionHandle;
	private ASN1Integer algID;
	private ASN1ECCPublicKey publicKey;
	/**
	 * Raw input bytes wrapped as an ASN.1 octet string; nothing here limits their length, and an
	 * empty string is stored as is.
	 */
	private ASN1OctetString data;
	
	
	/**
	 * Runs Request's no-argument constructor first, then assigns the four arguments in order with
	 * no null checks.
	 */
	public ExternalEncryptECCRequest(ASN1Integer sessionHandle,
			ASN1Integer algID, ASN1ECCPublicKey publicKey,
			ASN1OctetString data) {
		super();
		this.sessionHandle = sessionHandle;
		this.algID = algID;
		this.publicKey = publicKey;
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
	public ASN1ECCPublicKey getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(ASN1ECCPublicKey publicKey) {
		this.publicKey = publicKey;
	}
	public ASN1OctetString getData() {
		return data;
	}
	public void setData(ASN1OctetString data) {
		this.data = data;
	}
	
	
	
}
