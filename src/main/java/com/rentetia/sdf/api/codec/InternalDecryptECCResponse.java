package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Reply with the return value and the decrypted plain text as an octet string. Both are null until
 * set.
 */
public class InternalDecryptECCResponse {
	//RV
	private ASN1Integer respValue;
	//pucPlainText
	private ASN1OctetString data;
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
	 * @return the data
	 */
	public ASN1OctetString getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(ASN1OctetString data) {
		this.data = data;
	}
}
