/*
 * Request subtype carrying a session handle, key handle, algorithm integer and ECC public key. The
 * constructor stores all four, and matching setters allow later changes.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class ExportKeyWithEPKECCRequest extends Request {

	/**
	 * The key is named by a handle rather than an index, unlike the other request types here that
	 * take keyIndex.
	 */
	private ASN1Integer sessionHandle;
	private ASN1Integer keyHandle;
	private ASN1Integer algID;
	private ASN1ECCPublicKey publicKey;
	
	
	/**
	 * Runs Request's no-argument constructor first, then assigns the four arguments in order with
	 * no null or range checks.
	 */
	public ExportKeyWithEPKECCRequest(ASN1Integer sessionHandle,
			ASN1Integer keyHandle, ASN1Integer algID,
			ASN1ECCPublicKey publicKey) {
		super();
		this.sessionHandle = sessionHandle;
		this.keyHandle = keyHandle;
		this.algID = algID;
		this.publicKey = publicKey;
	}
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}
	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}
	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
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
