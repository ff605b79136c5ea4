/*
 * Holds an integer response value, the encrypted data and the tags, with the data and tags as
 * separate octet strings.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptAEADResponse {

	/**
	 * There is no constructor, so all three fields read as null until their setters are called.
	 */
	private ASN1Integer			respValue;  	
	private ASN1OctetString 	encData;		
	private ASN1OctetString 	tags;			


    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

	public ASN1OctetString getEncData() {
		return encData;
	}

	public void setEncData(ASN1OctetString encData) {
		this.encData = encData;
	}

	public ASN1OctetString getTags() {
		return tags;
	}

	public void setTags(ASN1OctetString tags) {
		this.tags = tags;
	}

	
}
