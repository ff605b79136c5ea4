/*
 * Carries the outcome of ECC agreement data generation: a response value, two public keys named
 * for the sponsor, and an agreement handle. Each field is null until its setter runs.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateAgreementDataWithECCResponse {
	/**
	 * The fields are package-private, so code in the same package can also assign them directly.
	 */
	ASN1Integer respValue;
	/**
	 * Both public keys share ASN1ECCPublicKey, so setSponsorPublicKey and setSponsorTmpPublicKey
	 * accept each other's values, and the caller must pick the right one.
	 */
	ASN1ECCPublicKey sponsorPublicKey;
	ASN1ECCPublicKey sponsorTmpPublicKey;
	ASN1Integer agreementHandle;
	
	public ASN1Integer getRespValue() {
		return this.respValue;
	}
	
	public void setRespValue(final ASN1Integer respValue) {
		this.respValue = respValue;
	}
	
	public ASN1ECCPublicKey getSponsorPublicKey() {
		return this.sponsorPublicKey;
	}
	
	public void setSponsorPublicKey(final ASN1ECCPublicKey sponsorPublicKey) {
		this.sponsorPublicKey = sponsorPublicKey;
	}
	
	public ASN1ECCPublicKey getSponsorTmpPublicKey() {
		return this.sponsorTmpPublicKey;
	}
	
	public void setSponsorTmpPublicKey(final ASN1ECCPublicKey sponsorTmpPublicKey) {
		this.sponsorTmpPublicKey = sponsorTmpPublicKey;
	}
	
	public ASN1Integer getAgreementHandle() {
		return this.agreementHandle;
	}
	
	public void setAgreementHandle(final ASN1Integer agreementHandle) {
		this.agreementHandle = agreementHandle;
	}
}
