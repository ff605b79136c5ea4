/*
 * Holds the five ASN.1 values of an external ECC verification request: a session handle, an
 * algorithm identifier, a public key, the data, and the signature to check against it. The
 * constructor fills all five at once. Each setter later swaps one reference without touching the
 * others, and each getter returns the stored object itself.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCSignature;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ExternalVerifyECCRequest extends Request {
	private ASN1Integer			sessionHandle;
	private ASN1Integer			algID;
	private ASN1ECCPublicKey	publicKey;
	private ASN1OctetString		data;
	private ASN1ECCSignature	signature;
	
	/**
	 * The two leading parameters are both ASN1Integer, so swapping the session handle and
	 * algorithm identifier at a call site still compiles. The other three parameters have distinct
	 * types, so the compiler rejects a mix-up among them.
	 */
	public ExternalVerifyECCRequest(final ASN1Integer sessionHandle, final ASN1Integer algID, final ASN1ECCPublicKey publicKey, final ASN1OctetString data, final ASN1ECCSignature signature) {
		this.sessionHandle 	= sessionHandle;
		this.algID 			= algID;
		this.publicKey 		= publicKey;
		this.data 			= data;
		this.signature 		= signature;
	}
	
	public ASN1Integer getSessionHandle() {
		return this.sessionHandle;
	}
	
	public void setSessionHandle(final ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
	
	public ASN1Integer getAlgID() {
		return this.algID;
	}
	
	public void setAlgID(final ASN1Integer algID) {
		this.algID = algID;
	}
	
	public ASN1ECCPublicKey getPublicKey() {
		return this.publicKey;
	}
	
	public void setPublicKey(final ASN1ECCPublicKey publicKey) {
		this.publicKey = publicKey;
	}
	
	public ASN1OctetString getData() {
		return this.data;
	}
	
	public void setData(final ASN1OctetString data) {
		this.data = data;
	}

	public ASN1ECCSignature getSignature() {
		return this.signature;
	}

	public void setSignature(final ASN1ECCSignature signature) {
		this.signature = signature;
	}
}
