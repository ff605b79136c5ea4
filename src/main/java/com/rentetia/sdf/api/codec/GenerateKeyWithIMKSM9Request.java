/*
 * Holds the inputs for SM9 key generation based on a stored master key. These are a session
 * handle, a keyLen value, a masterKeyIndex, and a userID held as octets. The constructor sets all
 * four, and the setters can replace any of them later.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * 
 * 基于 SM9 算法生成密钥请求值对象
 *
 */
public class GenerateKeyWithIMKSM9Request extends Request {

	private ASN1Integer sessionHandle;
	private ASN1Integer keyLen;
	/**
	 * masterKeyIndex refers to a master key by index rather than carrying it. This is the
	 * difference from GenerateKeyWithEMKSM9Request, which takes an ASN1SM9EncMasterPublicKey.
	 */
	private ASN1Integer masterKeyIndex;
	private ASN1OctetString userID;

	/**
	 * There are three ASN1Integer parameters in a row, so a mix-up among sessionHandle, keyLen and
	 * masterKeyIndex compiles and goes unnoticed.
	 */
	public GenerateKeyWithIMKSM9Request(ASN1Integer sessionHandle,
			ASN1Integer keyLen, ASN1Integer masterKeyIndex, ASN1OctetString userID) {
		this.sessionHandle = sessionHandle;
		this.keyLen = keyLen;
		this.masterKeyIndex = masterKeyIndex;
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

	public ASN1Integer getMasterKeyIndex() {
		return masterKeyIndex;
	}

	public void setMasterKeyIndex(ASN1Integer masterKeyIndex) {
		this.masterKeyIndex = masterKeyIndex;
	}

	public ASN1OctetString getUserID() {
		return userID;
	}

	public void setUserID(ASN1OctetString userID) {
		this.userID = userID;
	}

}
