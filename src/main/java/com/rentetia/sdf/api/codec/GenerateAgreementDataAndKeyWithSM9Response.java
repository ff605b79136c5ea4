/*
 * Carries the result of SM9 agreement data and key generation: a response value, the
 * responseTempPublicKey and a key handle. All three are null until set, because no constructor is
 * declared.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateAgreementDataAndKeyWithSM9Response {
	private ASN1Integer respValue;
	private ASN1SM9EncMasterPublicKey responseTempPublicKey;
	/**
	 * keyHandle has the same ASN1Integer type as respValue, so each of the two setters accepts the
	 * other's value without complaint.
	 */
	private ASN1Integer keyHandle;

	public ASN1Integer getRespValue() {
		return respValue;
	}

	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}

	public ASN1SM9EncMasterPublicKey getResponseTempPublicKey() {
		return responseTempPublicKey;
	}

	public void setResponseTempPublicKey(ASN1SM9EncMasterPublicKey responseTempPublicKey) {
		this.responseTempPublicKey = responseTempPublicKey;
	}

	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}

	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}
}
