/*
 * Holds what a convert-encrypt call returns: a respValue integer plus output key material as a
 * symmetric-key octet string, an RSA private key or an ECC private key structure. No constructor
 * is declared, so all four fields start null. Nothing here enforces which of the outputs is
 * filled, so readers must check each one for null.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPrivateKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ConverEncryptResponse {
	private  ASN1Integer  respValue;
	private  ASN1OctetString  outSymKey;
	private  ASN1RSAPrivateKey  outRsaPrivateKey;
	private  ASN1ECCPrivateKey  outEccPrivateKey;
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1OctetString getOutSymKey() {
		return outSymKey;
	}
	public void setOutSymKey(ASN1OctetString outSymKey) {
		this.outSymKey = outSymKey;
	}
	public ASN1RSAPrivateKey getOutRsaPrivateKey() {
		return outRsaPrivateKey;
	}
	public void setOutRsaPrivateKey(ASN1RSAPrivateKey outRsaPrivateKey) {
		this.outRsaPrivateKey = outRsaPrivateKey;
	}
	public ASN1ECCPrivateKey getOutEccPrivateKey() {
		return outEccPrivateKey;
	}
	public void setOutEccPrivateKey(ASN1ECCPrivateKey outEccPrivateKey) {
		this.outEccPrivateKey = outEccPrivateKey;
	}
}
