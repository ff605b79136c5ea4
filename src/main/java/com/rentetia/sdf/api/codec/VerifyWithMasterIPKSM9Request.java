/*
 * Builds the same verification request as the master-public-key variant, but names the signature
 * master key by index, so the second element of the sequence is an INTEGER instead of a key
 * structure.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Signature;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class VerifyWithMasterIPKSM9Request extends Request {

	/**
	 * Wire order follows declaration order: session handle, key index, user ID, data, signature.
	 */
	private ASN1Integer sessionHandle;
	private ASN1Integer signMasterKeyIndex;
	private ASN1OctetString userID;
	private ASN1OctetString data;
	/**
	 * This must be an ASN1Object instance for the cast in Request to succeed; otherwise encoding
	 * yields null.
	 */
	private ASN1SM9Signature signature;

	/**
	 * Passing null for an argument omits that element, which moves every later element forward one
	 * position.
	 */
	public VerifyWithMasterIPKSM9Request(ASN1Integer sessionHandle, ASN1Integer signMasterKeyIndex,
			ASN1OctetString userID, ASN1OctetString data, ASN1SM9Signature signature) {
		this.sessionHandle = sessionHandle;
		this.signMasterKeyIndex = signMasterKeyIndex;
		this.userID = userID;
		this.data = data;
		this.signature = signature;
	}

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getSignMasterKeyIndex() {
		return signMasterKeyIndex;
	}

	public void setSignMasterKeyIndex(ASN1Integer signMasterKeyIndex) {
		this.signMasterKeyIndex = signMasterKeyIndex;
	}

	public ASN1OctetString getUserID() {
		return userID;
	}

	public void setUserID(ASN1OctetString userID) {
		this.userID = userID;
	}

	public ASN1OctetString getData() {
		return data;
	}

	public void setData(ASN1OctetString data) {
		this.data = data;
	}

	public ASN1SM9Signature getSignature() {
		return signature;
	}

	public void setSignature(ASN1SM9Signature signature) {
		this.signature = signature;
	}
}
