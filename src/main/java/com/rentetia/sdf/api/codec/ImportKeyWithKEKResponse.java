package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * Reply holding the return value and the handle of the imported key. The fields stay null until
 * the setters run.
 */
public class ImportKeyWithKEKResponse{

	//RV
	private ASN1Integer respValue;
	//phKeyHandle
	private ASN1Integer keyHandle;
	/**
	 * @return the respValue
	 */
	public ASN1Integer getRespValue() {
		return respValue;
	}
	/**
	 * @param respValue the respValue to set
	 */
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	/**
	 * @return the keyHandle
	 */
	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}
	/**
	 * @param keyHandle the keyHandle to set
	 */
	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}
}
