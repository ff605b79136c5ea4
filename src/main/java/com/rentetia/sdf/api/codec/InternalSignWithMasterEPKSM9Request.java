package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Request to sign data with an SM9 user private key. The signing master public key travels in the
 * request itself.
 */
public class InternalSignWithMasterEPKSM9Request extends Request {

	// 会话句柄
	private ASN1Integer sessionHandle;
	// 签名主公钥
	private ASN1SM9SignMasterPublicKey signPublicKey;
	// 指定SM9签名用户私钥
	private ASN1Integer iskIndex;
	// 待签名数据
	private ASN1OctetString data;

	/**
	 * Takes the master public key object directly, unlike the IPK variant, which passes a master
	 * key index instead. No argument is checked.
	 */
	public InternalSignWithMasterEPKSM9Request(ASN1Integer sessionHandle, ASN1SM9SignMasterPublicKey signPublicKey,
			ASN1Integer iskIndex, ASN1OctetString data) {
		this.sessionHandle = sessionHandle;
		this.signPublicKey = signPublicKey;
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
	 * @return the signPublicKey
	 */
	public ASN1SM9SignMasterPublicKey getSignPublicKey() {
		return signPublicKey;
	}

	/**
	 * @param signPublicKey the signPublicKey to set
	 */
	public void setSignPublicKey(ASN1SM9SignMasterPublicKey signPublicKey) {
		this.signPublicKey = signPublicKey;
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
