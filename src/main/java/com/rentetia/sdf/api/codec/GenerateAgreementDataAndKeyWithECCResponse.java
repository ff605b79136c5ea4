/*
 * Carries the result of generating ECC agreement data and a key: a response value, two
 * ASN1ECCPublicKey values and a key handle. Each field is null until its setter runs.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateAgreementDataAndKeyWithECCResponse {
	/**
	 * The fields are package-private, so code in this package may also assign them directly and
	 * bypass the setters.
	 */
	ASN1Integer respValue;
	ASN1ECCPublicKey responsePublicKey;
	/**
	 * Both public keys share one type, so setResponsePublicKey and setResponseTmpPublicKey accept
	 * each other's values, and the caller must pick the right one.
	 */
	ASN1ECCPublicKey responseTmpPublicKey;
	ASN1Integer keyHandle;

	public ASN1Integer getRespValue() {
		return this.respValue;
	}

	public void setRespValue(final ASN1Integer respValue) {
		this.respValue = respValue;
	}

	public ASN1ECCPublicKey getResponsePublicKey() {
		return this.responsePublicKey;
	}

	public void setResponsePublicKey(final ASN1ECCPublicKey responsePublicKey) {
		this.responsePublicKey = responsePublicKey;
	}

	public ASN1ECCPublicKey getResponseTmpPublicKey() {
		return this.responseTmpPublicKey;
	}

	public void setResponseTmpPublicKey(final ASN1ECCPublicKey responseTmpPublicKey) {
		this.responseTmpPublicKey = responseTmpPublicKey;
	}

	public ASN1Integer getKeyHandle() {
		return this.keyHandle;
	}

	public void setKeyHandle(final ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}
}
