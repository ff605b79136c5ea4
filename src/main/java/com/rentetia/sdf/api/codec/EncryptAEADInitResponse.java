/*
 * Holds two ASN.1 integers, a response value and a handle. With no constructor, each stays null
 * until its setter is called.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class EncryptAEADInitResponse {
	private ASN1Integer			respValue;  	
	private ASN1Integer	handle;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

	public ASN1Integer getHandle() {
		return handle;
	}

	public void setHandle(ASN1Integer handle) {
		this.handle = handle;
	}
}
