/*
 * Carries the result of a MAC call as ASN.1 values: a respValue integer, an IV and the MAC bytes.
 * No constructor is declared, so each field is null until its setter runs.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class CalculateMACResponse {
	private  ASN1Integer  respValue;
	private  ASN1OctetString  iv;
	private  ASN1OctetString  mac;
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1OctetString getIv() {
		return iv;
	}
	public void setIv(ASN1OctetString iv) {
		this.iv = iv;
	}
	public ASN1OctetString getMac() {
		return mac;
	}
	public void setMac(ASN1OctetString mac) {
		this.mac = mac;
	}
}
