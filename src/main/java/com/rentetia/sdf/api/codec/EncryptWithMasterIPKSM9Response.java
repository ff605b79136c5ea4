/*
 * Mutable holder pairing an ASN.1 integer respValue with an SM9 cipher structure encData, filled
 * through setters; both fields stay null until their setters run.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Cipher;
import org.bouncycastle.asn1.ASN1Integer;

public class EncryptWithMasterIPKSM9Response {

	private ASN1Integer respValue;
	private ASN1SM9Cipher encData;
	
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1SM9Cipher getEncData() {
		return encData;
	}
	public void setEncData(ASN1SM9Cipher encData) {
		this.encData = encData;
	}
	
	
	
}
