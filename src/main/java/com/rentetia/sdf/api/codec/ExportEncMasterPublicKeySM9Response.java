/*
 * Holder for an ASN.1 integer respValue and an SM9 encryption master public key structure, filled
 * through setters. Both private fields are null until their setters are called.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class ExportEncMasterPublicKeySM9Response {

	
	
	private ASN1Integer respValue;
	private ASN1SM9EncMasterPublicKey publicKey;
	
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1SM9EncMasterPublicKey getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(ASN1SM9EncMasterPublicKey publicKey) {
		this.publicKey = publicKey;
	}
	
	
	
	
}
