/*
 * Carries everything for a single request in one object: session handle, key index, algorithm
 * identifier, key bytes, IV, certificate data and the data itself. EncryptAEADInitRequest carries
 * only a total length, whereas this class carries the data bytes directly.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptAEADRequest extends Request {
	
	private ASN1Integer sessionHandle;	/* 会话句柄 */
	/**
	 * Key index, key bytes and certificate data are stored side by side. The class does not check
	 * which of them are set, so any of them may be null.
	 */
	private ASN1Integer	keyIndex;			/* 密钥索引值 */
	private ASN1Integer	algID;
	private ASN1OctetString 	key;
	private ASN1OctetString 	iv;
	private ASN1OctetString 	certificateData;			/* 公钥证书 */
	/**
	 * Stored by reference, without copying, like every other field here.
	 */
	private ASN1OctetString 	data;

    public EncryptAEADRequest(ASN1Integer sessionHandle, ASN1Integer keyIndex, ASN1Integer algID, ASN1OctetString key, ASN1OctetString iv, ASN1OctetString certificateData, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.keyIndex = keyIndex;
        this.algID = algID;
        this.key = key;
        this.iv = iv;
        this.certificateData = certificateData;
        this.data = data;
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

	public ASN1Integer getAlgID() {
		return algID;
	}

	public void setAlgID(ASN1Integer algID) {
		this.algID = algID;
	}

	public ASN1OctetString getKey() {
		return key;
	}

	public void setKey(ASN1OctetString key) {
		this.key = key;
	}

	public ASN1OctetString getIv() {
		return iv;
	}

	public void setIv(ASN1OctetString iv) {
		this.iv = iv;
	}

	public ASN1OctetString getCertificateData() {
		return certificateData;
	}

	public void setCertificateData(ASN1OctetString certificateData) {
		this.certificateData = certificateData;
	}

	public ASN1OctetString getData() {
		return data;
	}

	public void setData(ASN1OctetString data) {
		this.data = data;
	}
	
}
