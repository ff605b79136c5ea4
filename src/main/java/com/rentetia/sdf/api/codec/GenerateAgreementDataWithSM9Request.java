/*
 * Holds six ASN.1 values for an SM9 agreement data generation request. Four are integers
 * (sessionHandle, masterKeyIndex, iskIndex, keyBits) and two are octet string identifiers. The
 * constructor fills them in signature order, and each setter later replaces a single reference.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class GenerateAgreementDataWithSM9Request extends Request {
	private ASN1Integer sessionHandle;
	private ASN1Integer masterKeyIndex;
	private ASN1Integer iskIndex;
	private ASN1Integer keyBits;
	private ASN1OctetString responseID;
	private ASN1OctetString sponsorID;


	/**
	 * No checks are made, so null arguments are stored as given. The four integers share a type
	 * and the two identifiers share another, so a swapped pair within either group still compiles.
	 */
	public GenerateAgreementDataWithSM9Request(ASN1Integer sessionHandle, ASN1Integer masterKeyIndex, ASN1Integer iskIndex, ASN1Integer keyBits, ASN1OctetString responseID, ASN1OctetString sponsorID) {
		this.sessionHandle = sessionHandle;
		this.masterKeyIndex = masterKeyIndex;
		this.iskIndex = iskIndex;
		this.keyBits = keyBits;
		this.responseID = responseID;
		this.sponsorID = sponsorID;
	}

	public ASN1Integer getSessionHandle() {
		return this.sessionHandle;
	}

	public void setSessionHandle(final ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getMasterKeyIndex() {
		return this.masterKeyIndex;
	}

	public void setMasterKeyIndex(final ASN1Integer masterKeyIndex) {
		this.masterKeyIndex = masterKeyIndex;
	}

	public ASN1Integer getIskIndex() {
		return this.iskIndex;
	}

	public void setIskIndex(final ASN1Integer iskIndex) {
		this.iskIndex = iskIndex;
	}

	public ASN1Integer getKeyBits() {
		return this.keyBits;
	}

	public void setKeyBits(final ASN1Integer keyBits) {
		this.keyBits = keyBits;
	}

	public ASN1OctetString getResponseID() {
		return this.responseID;
	}

	public void setResponseID(final ASN1OctetString responseID) {
		this.responseID = responseID;
	}

	public ASN1OctetString getSponsorID() {
		return this.sponsorID;
	}

	public void setSponsorID(final ASN1OctetString sponsorID) {
		this.sponsorID = sponsorID;
	}
}
