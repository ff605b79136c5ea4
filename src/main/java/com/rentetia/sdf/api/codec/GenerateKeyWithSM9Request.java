/*
 * Holds the inputs that complete an SM9 key agreement: a session handle, an agreement handle and a
 * temporary public key. The constructor sets all three, and the setters can replace them.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateKeyWithSM9Request extends Request {

	private ASN1Integer sessionHandle;
	/**
	 * agreementHandle is kept as an ASN1Integer next to sessionHandle. The two share a type, so
	 * passing them in swapped order compiles.
	 */
	private ASN1Integer agreementHandle;
	/**
	 * tempPublicKey is declared as ASN1SM9EncMasterPublicKey, the same type
	 * GenerateKeyWithEMKSM9Request uses for its master public key.
	 */
	private ASN1SM9EncMasterPublicKey tempPublicKey;

	public GenerateKeyWithSM9Request(ASN1Integer sessionHandle,
			ASN1Integer agreementHandle,
			ASN1SM9EncMasterPublicKey tempPublicKey) {
		this.sessionHandle = sessionHandle;
		this.agreementHandle = agreementHandle;
		this.tempPublicKey = tempPublicKey;
	}

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getAgreementHandle() {
		return agreementHandle;
	}

	public void setAgreementHandle(ASN1Integer agreementHandle) {
		this.agreementHandle = agreementHandle;
	}

	public ASN1SM9EncMasterPublicKey getTempPublicKey() {
		return tempPublicKey;
	}

	public void setTempPublicKey(ASN1SM9EncMasterPublicKey tempPublicKey) {
		this.tempPublicKey = tempPublicKey;
	}

}
