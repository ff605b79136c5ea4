/*
 * Holds the session handle, algorithm identifier and key index for a GenerateEncMasterKeyPairSM9
 * request, each replaceable through its setter.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class GenerateEncMasterKeyPairSM9Request extends Request {
	private ASN1Integer	 sessionHandle;
	private ASN1Integer	 algID;
	private ASN1Integer  keyIndex;

	/**
	 * All three parameters are ASN1Integer, so only their position tells sessionHandle, algID and
	 * keyIndex apart. A reordered call compiles and stores each value in another field.
	 */
	public GenerateEncMasterKeyPairSM9Request(ASN1Integer sessionHandle, ASN1Integer algID, ASN1Integer keyIndex) {
		this.sessionHandle = sessionHandle;
		this.algID = algID;
		this.keyIndex = keyIndex;
	}

	public ASN1Integer getSessionHandle() {
		return this.sessionHandle;
	}

	public void setSessionHandle(final ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1Integer getAlgID() {
		return this.algID;
	}
	
	public void setAlgID(final ASN1Integer algID) {
		this.algID = algID;
	}

	public ASN1Integer getKeyIndex() {
		return this.keyIndex;
	}

	public void setKeyIndex(final ASN1Integer keyIndex) {
		this.keyIndex = keyIndex;
	}
}
