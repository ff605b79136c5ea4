package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignEnvelopedKey;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * Request to import an SM9 signing user key from an envelope, using the temporary encryption
 * master key pair at the given index.
 */
public class ImportSignUserKeySM9Request extends Request {

	// 会话句柄
	private ASN1Integer sessionHandle;
	// 临时加密主密钥对的索引
	private ASN1Integer tempMasterKeyIndex;
	// 签名用户所有私钥的信封
	private ASN1SM9SignEnvelopedKey signEnvelopedKey;
	// 签名用户密钥对的索引
	private ASN1Integer userKeyIndex;

	/**
	 * Three of the four parameters are ASN1Integer, so mixing up session handle, temporary master
	 * key index and user key index still compiles. Keep this order; the user key index comes last.
	 */
	public ImportSignUserKeySM9Request(ASN1Integer sessionHandle, ASN1Integer tempMasterKeyIndex,
			ASN1SM9SignEnvelopedKey signEnvelopedKey, ASN1Integer userKeyIndex) {
		this.sessionHandle = sessionHandle;
		this.tempMasterKeyIndex = tempMasterKeyIndex;
		this.signEnvelopedKey = signEnvelopedKey;
		this.userKeyIndex = userKeyIndex;
	}

	/**
	 * @return the sessionHandle
	 */
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	/**
	 * @param sessionHandle the sessionHandle to set
	 */
	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	/**
	 * @return the tempMasterKeyIndex
	 */
	public ASN1Integer getTempMasterKeyIndex() {
		return tempMasterKeyIndex;
	}

	/**
	 * @param tempMasterKeyIndex the tempMasterKeyIndex to set
	 */
	public void setTempMasterKeyIndex(ASN1Integer tempMasterKeyIndex) {
		this.tempMasterKeyIndex = tempMasterKeyIndex;
	}

	
	/**
	 * @return the signEnvelopedKey
	 */
	public ASN1SM9SignEnvelopedKey getSignEnvelopedKey() {
		return signEnvelopedKey;
	}

	/**
	 * @param signEnvelopedKey the signEnvelopedKey to set
	 */
	public void setSignEnvelopedKey(ASN1SM9SignEnvelopedKey signEnvelopedKey) {
		this.signEnvelopedKey = signEnvelopedKey;
	}

	/**
	 * @return the userKeyIndex
	 */
	public ASN1Integer getUserKeyIndex() {
		return userKeyIndex;
	}

	/**
	 * @param userKeyIndex the userKeyIndex to set
	 */
	public void setUserKeyIndex(ASN1Integer userKeyIndex) {
		this.userKeyIndex = userKeyIndex;
	}

}
