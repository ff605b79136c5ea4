/*
 * Holder for an ASN.1 integer respValue and an octet-string userID, filled through setters; both
 * private fields are null until set.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ExportUserIDSM9Response {

	private ASN1Integer respValue;
	private ASN1OctetString userID;
	
	
	public ASN1Integer getRespValue() {
		return respValue;
	}
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
	}
	public ASN1OctetString getUserID() {
		return userID;
	}
	public void setUserID(ASN1OctetString userID) {
		this.userID = userID;
	}
	
	

}
