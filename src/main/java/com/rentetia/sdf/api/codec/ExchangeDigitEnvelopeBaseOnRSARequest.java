/*
 * Request subtype carrying a session handle, key index, RSA public key and octet-string input. The
 * constructor stores all four, and setters can replace them later.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ExchangeDigitEnvelopeBaseOnRSARequest extends Request {

	/**
	 * These fields are package-private, so same-package code can read or overwrite them directly
	 * without going through the setters.
	 */
	ASN1Integer sessionHandle;
	ASN1Integer keyIndex;
	ASN1RSAPublicKey publicKey;
	ASN1OctetString input;

	/**
	 * Calls super() so Request's no-argument constructor runs first, then stores each argument
	 * reference as given, with no null or range checks.
	 */
	public ExchangeDigitEnvelopeBaseOnRSARequest(ASN1Integer sessionHandle,
			ASN1Integer keyIndex, ASN1RSAPublicKey publicKey, ASN1OctetString input) {
		super();
		this.sessionHandle = sessionHandle;
		this.keyIndex = keyIndex;
		this.publicKey = publicKey;
		this.input = input;
	}

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getKeyIndex() {
		return keyIndex;
	}

	public void setKeyIndex(ASN1Integer keyIndex) {
		this.keyIndex = keyIndex;
	}

	public ASN1RSAPublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(ASN1RSAPublicKey publicKey) {
		this.publicKey = publicKey;
	}

	public ASN1OctetString getInput() {
		return input;
	}

	public void setInput(ASN1OctetString input) {
		this.input = input;
	}

	
}
