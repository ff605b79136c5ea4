/*
 * Target bean for Response.buildResponse, which fills respValue and then buffer from a reply
 * sequence in declaration order, or sets only respValue when the reply is a bare INTEGER.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ReadFileResponse {

	private ASN1Integer respValue;
	private ASN1OctetString buffer;
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1OctetString getBuffer() {
		return buffer;
	}
	public void setBuffer(ASN1OctetString buffer) {
		this.buffer = buffer;
	}

	
}
