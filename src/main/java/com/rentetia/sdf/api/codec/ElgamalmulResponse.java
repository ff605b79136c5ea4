/*
 * Holds an integer response value and an octet-string output as ASN.1 objects, filled in field by
 * field.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ElgamalmulResponse {

	/**
	 * Both fields are null after construction until their setters run.
	 */
	private ASN1Integer respValue;  
	private ASN1OctetString outData;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1OctetString getOutData() {
        return outData;
    }

    public void setOutData(ASN1OctetString outData) {
        this.outData = outData;
    }
}
