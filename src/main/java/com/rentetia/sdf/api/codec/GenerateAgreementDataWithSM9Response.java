/*
 * Carries the outcome of SM9 agreement data generation: a response value, two
 * ASN1SM9EncMasterPublicKey values and an agreement handle. Each is null until set, since no
 * constructor is declared.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateAgreementDataWithSM9Response {
	private ASN1Integer respValue;
	private ASN1SM9EncMasterPublicKey publicKey;
	private ASN1SM9EncMasterPublicKey sponsorTempPublicKey;
	private ASN1Integer agreementHandle;

	public ASN1Integer getRespValue() {
		return this.respValue;
	}

	public void setRespValue(final ASN1Integer respValue) {
		this.respValue = respValue;
	}

	public ASN1SM9EncMasterPublicKey getPublicKey() {
		return this.publicKey;
	}

	/**
	 * The parameter is named sponsorPublicKey but is stored in publicKey, which is the field
	 * getPublicKey returns.
	 */
	public void setPublicKey(final ASN1SM9EncMasterPublicKey sponsorPublicKey) {
		this.publicKey = sponsorPublicKey;
	}

	public ASN1SM9EncMasterPublicKey getSponsorTempPublicKey() {
		return this.sponsorTempPublicKey;
	}

	/**
	 * In the same way, the parameter sponsorTmpPublicKey is stored in sponsorTempPublicKey and
	 * read back through getSponsorTempPublicKey.
	 */
	public void setSponsorTempPublicKey(final ASN1SM9EncMasterPublicKey sponsorTmpPublicKey) {
		this.sponsorTempPublicKey = sponsorTmpPublicKey;
	}

	public ASN1Integer getAgreementHandle() {
		return this.agreementHandle;
	}

	public void setAgreementHandle(final ASN1Integer agreementHandle) {
		this.agreementHandle = agreementHandle;
	}
}
