/*
 * Holds a random-number request: a session handle and a length, both as ASN1Integer. The
 * constructor sets them, and the setters can replace either later. Nothing limits length to a
 * range.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成随机数请求值对象
 *
 */
public class GenerateRandomRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer length;
    
    public GenerateRandomRequest(ASN1Integer sessionHandle, ASN1Integer length) {
        // The explicit super() call behaves the same as the implicit no-argument call in the other
        // Request subclasses here.
        super();
        this.sessionHandle = sessionHandle;
        this.length = length;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getLength() {
        return length;
    }

    public void setLength(ASN1Integer length) {
        this.length = length;
    }
    
}
