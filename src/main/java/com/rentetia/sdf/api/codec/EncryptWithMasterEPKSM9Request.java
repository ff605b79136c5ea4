/*
 * Carries a session handle, a public key given as an ASN1SM9EncMasterPublicKey object, a user ID,
 * an algorithm identifier, an IV and the data. All of them are set through the constructor.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptWithMasterEPKSM9Request extends Request {
	
	private ASN1Integer sessionHandle;	/* 会话句柄 */
	/**
	 * The key travels inside the request as a structured ASN.1 object, whereas
	 * EncryptWithMasterIPKSM9Request refers to its key by an integer index.
	 */
	private ASN1SM9EncMasterPublicKey encPublicKey;
	/**
	 * The user ID is an octet string, so it is held as raw bytes; this class applies no character
	 * encoding to it.
	 */
	private ASN1OctetString 	userID;					
	private ASN1Integer 	algID;					
	private ASN1OctetString 	iv;						
	private ASN1OctetString 	data;

    public EncryptWithMasterEPKSM9Request(ASN1Integer sessionHandle, ASN1SM9EncMasterPublicKey encPublicKey, ASN1OctetString userID, ASN1Integer algID, ASN1OctetString iv, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.encPublicKey = encPublicKey;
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

	public ASN1SM9EncMasterPublicKey getEncPublicKey() {
		return encPublicKey;
	}

	public void setEncPublicKey(ASN1SM9EncMasterPublicKey encPublicKey) {
		this.encPublicKey = encPublicKey;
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
