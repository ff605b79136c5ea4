/*
 * Carries a session handle, algorithm identifier, key index, key bytes, IV and data for one
 * request. The constructor takes them in that order.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptExRequest extends Request {
	
	private ASN1Integer sessionHandle;	/* 会话句柄 */
	private ASN1Integer	algID;	      		/* 对称算法标识 */
	private ASN1Integer	keyIndex;		/* 密钥索引号 */
	/**
	 * Both a key index and raw key bytes are held. The class itself neither requires either one
	 * nor prefers one over the other.
	 */
	private ASN1OctetString	keyData;		/* 密钥值 */
	private ASN1OctetString	iv;
	private ASN1OctetString	data;			/* 原文数据 */
	
	

    /**
     * The argument order differs from EncryptRequest: here algID comes before the key reference.
     * Both are ASN1Integer, so swapping them compiles without error but changes the meaning.
     */
    public EncryptExRequest(ASN1Integer sessionHandle, ASN1Integer algID, ASN1Integer keyIndex, ASN1OctetString keyData, ASN1OctetString iv, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.algID = algID;
        this.keyIndex = keyIndex;
        this.keyData = keyData;
        this.iv = iv;
        this.data = data;
    }

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getAlgID() {
		return algID;
	}

	public void setAlgID(ASN1Integer algID) {
		this.algID = algID;
	}

	public ASN1Integer getKeyIndex() {
		return keyIndex;
	}

	public void setKeyIndex(ASN1Integer keyIndex) {
		this.keyIndex = keyIndex;
	}

	public ASN1OctetString getKeyData() {
		return keyData;
	}

	public void setKeyData(ASN1OctetString keyData) {
		this.keyData = keyData;
	}

	public ASN1OctetString getIv() {
		return iv;
	}

	public void setIv(ASN1OctetString iv) {
		this.iv = iv;
	}

	public ASN1OctetString getData() {
		return data;
	}

	public void setData(ASN1OctetString data) {
		this.data = data;
	}
	
	
}
