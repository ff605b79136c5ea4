package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * Reply of the SM9 ISK key import: return value plus the handle of the imported key. Both stay
 * null until set.
 */
public class ImportKeyWithISKSM9Response {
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
