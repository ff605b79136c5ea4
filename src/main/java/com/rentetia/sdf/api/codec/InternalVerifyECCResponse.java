package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * Carries only the return value; it has no other output field.
 */
public class InternalVerifyECCResponse  {
	
	//RV
	private ASN1Integer respValue;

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

	
}
