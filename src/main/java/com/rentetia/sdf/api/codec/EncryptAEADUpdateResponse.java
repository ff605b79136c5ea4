/*
 * Holds an integer response value and an octet string of encrypted data, with no tag field.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptAEADUpdateResponse {

	/**
	 * Both fields stay null until their setters are called.
	 */
	private ASN1Integer			respValue;  	
	private ASN1OctetString 	encData;		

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

}
