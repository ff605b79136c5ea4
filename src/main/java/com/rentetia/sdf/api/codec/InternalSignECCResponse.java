package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCSignature;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * Reply with the return value and the ECC signature. Both fields are null until the setters run.
 */
public class InternalSignECCResponse {
	//RV
	private ASN1Integer respValue;
	//pucSignature
	private ASN1ECCSignature signature;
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
	 * @return the signature
	 */
	public ASN1ECCSignature getSignature() {
		return signature;
	}
	/**
	 * @param signature the signature to set
	 */
	public void setSignature(ASN1ECCSignature signature) {
		this.signature = signature;
	}
}
