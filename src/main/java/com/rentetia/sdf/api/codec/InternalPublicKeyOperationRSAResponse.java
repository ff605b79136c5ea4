package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Reply with the return value and the output data. The private-key response inherits these
 * package-private fields unchanged.
 */
public class InternalPublicKeyOperationRSAResponse {
	
	//RV
	ASN1Integer respValue;
	//outData
	ASN1OctetString outData;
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
	 * @return the outData
	 */
	public ASN1OctetString getOutData() {
		return outData;
	}
	/**
	 * @param outData the outData to set
	 */
	public void setOutData(ASN1OctetString outData) {
		this.outData = outData;
	}
}
