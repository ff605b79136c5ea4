/*
 * Holds an RSA key-pair generation request: a session handle and a bits value, both as
 * ASN1Integer. The constructor fills both, and the setters can replace either one afterwards.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥对请求值对象
 *
 */
public class GenerateKeyPairRSARequest extends Request{

    /**
     * These fields have no access modifier, so other code in this package can read or change them
     * without going through the accessors.
     */
    ASN1Integer sessionHandle;
    ASN1Integer bits;
    
    public GenerateKeyPairRSARequest(ASN1Integer sessionHandle, ASN1Integer bits) {
        this.sessionHandle = sessionHandle;
        this.bits = bits;
    }
    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }
    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }
    public ASN1Integer getBits() {
        return bits;
    }
    public void setBits(ASN1Integer bits) {
        this.bits = bits;
    }
    
    
}
