/*
 * Envelope that wraps any ASN1 request object together with a version, a request type and a
 * timestamp.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.DERTaggedObject;

import java.util.Date;

public class HsmRequest extends Request {

    /**
     * Every instance starts with the version from the JCEVERSION constant, and no constructor here
     * changes it.
     */
    ASN1Integer version=new ASN1Integer(ZaykJceGlobal.JCEVERSION);
    ASN1Integer reqType;
    ASN1Object request;
    ASN1GeneralizedTime reqTime;

    public HsmRequest(int reqType, ASN1Object request, Date reqTime) {
        this.reqType = new ASN1Integer(reqType);
        // Tags the request implicitly with the type number itself, so reqType 7 yields context tag
        // [7]. The request argument must not be null, since toASN1Primitive is called on it.
        this.request = new DERTaggedObject(false, reqType, request.toASN1Primitive());
        this.reqTime = new ASN1GeneralizedTime(reqTime);
    }

    public HsmRequest(int reqType, ASN1Object request, ASN1GeneralizedTime reqTime) {
        this.reqType = new ASN1Integer(reqType);
        this.request = new DERTaggedObject(false, reqType, request.toASN1Primitive());
        this.reqTime = reqTime;
    }


}
