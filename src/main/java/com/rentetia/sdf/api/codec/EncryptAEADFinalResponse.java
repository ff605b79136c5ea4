/*
 * Holds an integer response value and an octet string of tags, with no ciphertext field.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptAEADFinalResponse {

	/**
	 * Fields are null until the matching setters are called.
	 */
	private ASN1Integer			respValue;  					
	private ASN1OctetString 	tags;	


    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

	public ASN1OctetString getTags() {
		return tags;
	}

	public void setTags(ASN1OctetString tags) {
		this.tags = tags;
	}


}
