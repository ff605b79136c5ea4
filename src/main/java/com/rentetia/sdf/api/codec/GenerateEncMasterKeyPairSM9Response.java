/*
 * Carries the result of a GenerateEncMasterKeyPairSM9 call: a response value, a key index and an
 * ASN1SM9EncMasterPublicKey. All three are null until their setters run.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateEncMasterKeyPairSM9Response {
	private ASN1Integer respValue;
	/**
	 * keyIndex is an ASN1Integer like respValue, so each of the two setters takes the other's
	 * value without a type error.
	 */
	private ASN1Integer keyIndex;
	private ASN1SM9EncMasterPublicKey publicKey;

	public ASN1Integer getRespValue() {
		return this.respValue;
	}

	public void setRespValue(final ASN1Integer respValue) {
		this.respValue = respValue;
	}

	public ASN1Integer getKeyIndex() {
		return this.keyIndex;
	}

	public void setKeyIndex(final ASN1Integer keyIndex) {
		this.keyIndex = keyIndex;
	}

	public ASN1SM9EncMasterPublicKey getPublicKey() {
		return this.publicKey;
	}

	public void setPublicKey(final ASN1SM9EncMasterPublicKey publicKey) {
		this.publicKey = publicKey;
	}
}
