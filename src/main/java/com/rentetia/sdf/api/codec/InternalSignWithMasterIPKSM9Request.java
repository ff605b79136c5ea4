package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Request to sign data with an SM9 user private key. The master key pair is named by index, not
 * passed as a key.
 */
public class InternalSignWithMasterIPKSM9Request extends Request {

	// 会话句柄
	private ASN1Integer sessionHandle;
	// 用户主密钥对IPK的索引
	private ASN1Integer masterKeyIndex;
	// 指定SM9签名用户私钥
	private ASN1Integer iskIndex;
	// 待签名数据
	private ASN1OctetString data;

	/**
	 * Session handle, master key index and user key index are all ASN1Integer. Keep this order,
	 * because a swap still compiles.
	 */
	public InternalSignWithMasterIPKSM9Request(ASN1Integer sessionHandle, ASN1Integer masterKeyIndex,
			ASN1Integer iskIndex, ASN1OctetString data) {
		this.sessionHandle = sessionHandle;
		this.masterKeyIndex = masterKeyIndex;
		this.iskIndex = iskIndex;
		this.data = data;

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
	 * @return the masterKeyIndex
	 */
	public ASN1Integer getMasterKeyIndex() {
		return masterKeyIndex;
	}

	/**
	 * @param masterKeyIndex the masterKeyIndex to set
	 */
	public void setMasterKeyIndex(ASN1Integer masterKeyIndex) {
		this.masterKeyIndex = masterKeyIndex;
	}

	/**
	 * @return the iskIndex
	 */
	public ASN1Integer getIskIndex() {
		return iskIndex;
	}

	/**
	 * @param iskIndex the iskIndex to set
	 */
	public void setIskIndex(ASN1Integer iskIndex) {
		this.iskIndex = iskIndex;
	}

	/**
	 * @return the data
	 */
	public ASN1OctetString getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(ASN1OctetString data) {
		this.data = data;
	}

}
