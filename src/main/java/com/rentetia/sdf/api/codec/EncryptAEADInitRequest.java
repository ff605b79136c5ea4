/*
 * Carries the setup values for one request: a session handle, a key index, an algorithm
 * identifier, an octet-string key, an IV, certificate data and a total data length. All of them
 * are passed to the constructor. It holds only an integer length, not the data itself.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptAEADInitRequest extends Request {

	private ASN1Integer sessionHandle;	/* 会话句柄 */
	private ASN1Integer keyIndex;			/* 密钥索引值 */
	private ASN1Integer algID;
	private ASN1OctetString key;
	private ASN1OctetString iv;
	private ASN1OctetString certificateData;
	/**
	 * The total length is an ASN1Integer, so it is not limited to the range of a Java int.
	 */
	private ASN1Integer dataTotalLen;

    public EncryptAEADInitRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle, ASN1Integer algID, ASN1OctetString key, ASN1OctetString iv, ASN1OctetString certificateData, ASN1Integer dataTotalLen) {
        this.sessionHandle = sessionHandle;
        // The constructor parameter is named keyHandle, but its value is stored in keyIndex and
        // can only be read back through getKeyIndex.
        this.keyIndex = keyHandle;
        this.algID = algID;
        this.key = key;
        this.iv = iv;
        this.certificateData = certificateData;
        this.dataTotalLen = dataTotalLen;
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

	public ASN1Integer getDataTotalLen() {
		return dataTotalLen;
	}

	public void setDataTotalLen(ASN1Integer dataTotalLen) {
		this.dataTotalLen = dataTotalLen;
	}
	
}
