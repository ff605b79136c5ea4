/*
 * Holds the four ASN.1 values of an ECC agreement data generation request. The constructor sets
 * them together, and the setters replace them one at a time.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class GenerateAgreementDataWithECCRequest extends Request {
	/**
	 * The fields are package-private, so code in this package can change them without going
	 * through the setters.
	 */
	ASN1Integer sessionHandle;
	ASN1Integer iskIndex;
	ASN1Integer keyBits;
	ASN1OctetString sponsorID;

	/**
	 * The first three parameters are all ASN1Integer, so their order must follow the signature.
	 * Only sponsorID is told apart by its type.
	 */
	public GenerateAgreementDataWithECCRequest(ASN1Integer sessionHandle, ASN1Integer iskIndex, ASN1Integer keyBits, ASN1OctetString sponsorID) {
		this.sessionHandle = sessionHandle;
		this.iskIndex = iskIndex;
		this.keyBits = keyBits;
		this.sponsorID = sponsorID;
	}

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}
	
	public void setSessionHandle(final ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
	
	public ASN1Integer getIskIndex() {
		return iskIndex;
	}
	
	public void setIskIndex(final ASN1Integer iskIndex) {
		this.iskIndex = iskIndex;
	}
	
	public ASN1Integer getKeyBits() {
		return keyBits;
	}
	
	public void setKeyBits(final ASN1Integer keyBits) {
		this.keyBits = keyBits;
	}
	
	public ASN1OctetString getSponsorID() {
		return sponsorID;
	}
	
	public void setSponsorID(final ASN1OctetString sponsorID) {
		this.sponsorID = sponsorID;
	}
}
