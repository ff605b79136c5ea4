/*
 * Carries a session handle, a key handle and one octet string of data, all given to the
 * constructor.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptAEADUpdateRequest extends Request {

	private ASN1Integer sessionHandle;	/* 会话句柄 */
	/**
	 * Refers to the key by an integer handle, whereas EncryptAEADInitRequest names its key with
	 * keyIndex and key bytes. Nothing checks that this handle is set.
	 */
	private ASN1Integer	keyHandle;
	private ASN1OctetString data;

    public EncryptAEADUpdateRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.keyHandle = keyHandle;
        this.data = data;
    }

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}

	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}

	public ASN1OctetString getData() {
		return data;
	}

	public void setData(ASN1OctetString data) {
		this.data = data;
	}
	
}
