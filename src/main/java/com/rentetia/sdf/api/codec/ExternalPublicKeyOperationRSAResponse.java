/*
 * Holder pairing an ASN.1 integer respValue with an octet-string outData, filled through setters;
 * both package-private fields are null until set.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ExternalPublicKeyOperationRSAResponse {

	ASN1Integer respValue;
	ASN1OctetString outData;
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1OctetString getOutData() {
		return outData;
	}
	public void setOutData(ASN1OctetString outData) {
		this.outData = outData;
	}
	
	
}
