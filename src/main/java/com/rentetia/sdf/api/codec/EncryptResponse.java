/*
 * Holds an integer response value, an IV and output data. Because there is no constructor, each is
 * null until set.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class EncryptResponse {
	private ASN1Integer				respValue;  	
	/**
	 * The IV comes back in the response as its own octet string, separate from the data.
	 */
	private ASN1OctetString 	iv;			
	private ASN1OctetString 	data;		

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

	public ASN1OctetString getData() {
		return data;
	}

	public void setData(ASN1OctetString data) {
		this.data = data;
	}

}
