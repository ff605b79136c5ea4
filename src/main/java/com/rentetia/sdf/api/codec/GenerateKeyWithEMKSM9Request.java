/*
 * Groups the inputs for generating a key under an SM9 encryption master public key. These are a
 * session handle, a keyLen value, the master public key itself, and a user ID held as an octet
 * string. The constructor sets all four, and the setters can replace any of them. No check limits
 * keyLen or the contents of userID.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class GenerateKeyWithEMKSM9Request extends Request{

	private ASN1Integer sessionHandle;
	private ASN1Integer keyLen;
	private ASN1SM9EncMasterPublicKey encMasterPublicKey;
	/**
	 * userID is kept as raw octets, so any byte content, including an empty string, passes through
	 * this class unchanged.
	 */
	private ASN1OctetString userID;

	/**
	 * The order is sessionHandle, keyLen, encMasterPublicKey, userID. Swapping the two ASN1Integer
	 * arguments still compiles, so the order must be kept by hand.
	 */
	public GenerateKeyWithEMKSM9Request(ASN1Integer sessionHandle,
			ASN1Integer keyLen, ASN1SM9EncMasterPublicKey encMasterPublicKey,
			ASN1OctetString userID) {
		this.sessionHandle = sessionHandle;
		this.keyLen = keyLen;
		this.encMasterPublicKey = encMasterPublicKey;
		this.userID = userID;
	}

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getKeyLen() {
		return keyLen;
	}

	public void setKeyLen(ASN1Integer keyLen) {
		this.keyLen = keyLen;
	}

	public ASN1SM9EncMasterPublicKey getEncMasterPublicKey() {
		return encMasterPublicKey;
	}

	public void setEncMasterPublicKey(ASN1SM9EncMasterPublicKey encMasterPublicKey) {
		this.encMasterPublicKey = encMasterPublicKey;
	}

	public ASN1OctetString getUserID() {
		return userID;
	}

	public void setUserID(ASN1OctetString userID) {
		this.userID = userID;
	}

}
