/*
 * Carries a session handle, a master key index, a user ID, an algorithm identifier, an IV and the
 * data, all given to the constructor.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptWithMasterIPKSM9Request extends Request {
	
	private ASN1Integer sessionHandle;	/* 会话句柄 */
	/**
	 * The key is named by an integer index rather than carried as key material, so this request
	 * holds no key object.
	 */
	private ASN1Integer masterKeyIndex;
	private ASN1OctetString	userID;
	private ASN1Integer		algID;
	private ASN1OctetString 	iv;
	private ASN1OctetString 	data;

    /**
     * masterKeyIndex and algID are both ASN1Integer, with only userID between them in the argument
     * list. Passing them in the wrong slots still compiles.
     */
    public EncryptWithMasterIPKSM9Request(ASN1Integer sessionHandle, ASN1Integer masterKeyIndex, ASN1OctetString userID, ASN1Integer algID, ASN1OctetString iv, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.masterKeyIndex = masterKeyIndex;
        this.userID = userID;
        this.algID = algID;
        this.iv = iv;
        this.data = data;
    }

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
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

	public ASN1Integer getAlgID() {
		return algID;
	}

	public void setAlgID(ASN1Integer algID) {
		this.algID = algID;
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
