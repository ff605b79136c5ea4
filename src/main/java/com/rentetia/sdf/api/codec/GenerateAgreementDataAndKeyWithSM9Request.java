/*
 * Holds the eight values of an SM9 request for generating agreement data and a key. Four are ASN.1
 * integers: sessionHandle, masterKeyIndex, iskIndex and keyBits. Two are octet strings, responseID
 * and sponsorID, and two are ASN1SM9EncMasterPublicKey values. The constructor sets all eight,
 * each setter later replaces a single reference, and each getter returns the stored object itself.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class GenerateAgreementDataAndKeyWithSM9Request extends Request {
	private ASN1Integer sessionHandle;
	private ASN1Integer masterKeyIndex;
	private ASN1Integer iskIndex;
	private ASN1Integer keyBits;
	private ASN1OctetString responseID;
	private ASN1OctetString sponsorID;
	/**
	 * publicKey and sponsorTempPublicKey share one type, so the last two constructor arguments can
	 * be swapped without a compile error.
	 */
	private ASN1SM9EncMasterPublicKey publicKey;
	private ASN1SM9EncMasterPublicKey sponsorTempPublicKey;


	/**
	 * The first four parameters are all ASN1Integer and the next two are both ASN1OctetString. A
	 * call that swaps, say, masterKeyIndex and iskIndex, or responseID and sponsorID, still
	 * compiles, so argument order must match this signature exactly.
	 */
	public GenerateAgreementDataAndKeyWithSM9Request(ASN1Integer sessionHandle, ASN1Integer masterKeyIndex, ASN1Integer iskIndex, ASN1Integer keyBits, ASN1OctetString responseID, ASN1OctetString sponsorID,
			ASN1SM9EncMasterPublicKey publicKey, ASN1SM9EncMasterPublicKey sponsorTempPublicKey) {
		this.sessionHandle = sessionHandle;
		this.masterKeyIndex = masterKeyIndex;
		this.iskIndex = iskIndex;
		this.keyBits = keyBits;
		this.responseID = responseID;
		this.sponsorID = sponsorID;
		this.publicKey = publicKey;
		this.sponsorTempPublicKey = sponsorTempPublicKey;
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

	public ASN1Integer getIskIndex() {
		return iskIndex;
	}

	public void setIskIndex(ASN1Integer iskIndex) {
		this.iskIndex = iskIndex;
	}

	public ASN1Integer getKeyBits() {
		return keyBits;
	}

	public void setKeyBits(ASN1Integer keyBits) {
		this.keyBits = keyBits;
	}

	public ASN1OctetString getResponseID() {
		return responseID;
	}

	public void setResponseID(ASN1OctetString responseID) {
		this.responseID = responseID;
	}

	public ASN1OctetString getSponsorID() {
		return sponsorID;
	}

	public void setSponsorID(ASN1OctetString sponsorID) {
		this.sponsorID = sponsorID;
	}

	public ASN1SM9EncMasterPublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(ASN1SM9EncMasterPublicKey publicKey) {
		this.publicKey = publicKey;
	}

	public ASN1SM9EncMasterPublicKey getSponsorTempPublicKey() {
		return sponsorTempPublicKey;
	}

	public void setSponsorTempPublicKey(ASN1SM9EncMasterPublicKey sponsorTempPublicKey) {
		this.sponsorTempPublicKey = sponsorTempPublicKey;
	}
}
