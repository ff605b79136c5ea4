/*
 * Mutable counterpart to the request envelope, holding version, response type, response object and
 * response time, each with its own getter and setter. Unlike HsmRequest, no field has a default
 * and no tagging is applied, so the response object is held exactly as set.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;

public class HsmResponse {
    ASN1Integer version;
    ASN1Integer respType;
    ASN1Object response;
    ASN1GeneralizedTime respTime;

    public ASN1Integer getVersion() {
        return version;
    }

    public void setVersion(ASN1Integer version) {
        this.version = version;
    }

    public ASN1Integer getRespType() {
        return respType;
    }

    public void setRespType(ASN1Integer respType) {
        this.respType = respType;
    }

    public ASN1Object getResponse() {
        return response;
    }

    public void setResponse(ASN1Object response) {
        this.response = response;
    }

    public ASN1GeneralizedTime getRespTime() {
        return respTime;
    }

    public void setRespTime(ASN1GeneralizedTime respTime) {
        this.respTime = respTime;
    }
}
