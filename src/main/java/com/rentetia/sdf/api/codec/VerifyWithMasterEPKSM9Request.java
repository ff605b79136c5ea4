/*
 * Builds a request to verify an SM9 signature against a signature master public key carried in the
 * request itself; Request encodes the non-null fields as one SEQUENCE in declaration order.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Signature;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class VerifyWithMasterEPKSM9Request extends Request {

	/**
	 * Field order is the wire order: session handle, public key, user ID, data, signature.
	 * Reordering the fields changes the encoding.
	 */
	private ASN1Integer sessionHandle;
	/**
	 * This value goes through the ASN1Object cast in Request, so it must be an ASN1Object or
	 * encoding returns null.
	 */
	private ASN1SM9SignMasterPublicKey signPublicKey;
	private ASN1OctetString userID;
	private ASN1OctetString data;
	private ASN1SM9Signature signature;

	/**
	 * A null argument drops that element from the sequence rather than encoding an empty value.
	 */
	public VerifyWithMasterEPKSM9Request(ASN1Integer sessionHandle, ASN1SM9SignMasterPublicKey signPublicKey,
			ASN1OctetString userID, ASN1OctetString data, ASN1SM9Signature signature) {
		this.sessionHandle = sessionHandle;
		this.signPublicKey = signPublicKey;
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

	public ASN1SM9SignMasterPublicKey getSignPublicKey() {
		return signPublicKey;
	}

	public void setSignPublicKey(ASN1SM9SignMasterPublicKey signPublicKey) {
		this.signPublicKey = signPublicKey;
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
