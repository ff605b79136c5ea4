/*
 * Holds the result of an ECC key agreement: a response value and a key handle, both ASN1Integer.
 * Both fields stay null until their setters are called.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 密钥协商结果响应对象
 *
 */
public class GenerateKeyWithECCResponse {
    ASN1Integer respValue;
    ASN1Integer keyHandle;
    public ASN1Integer getRespValue() {
        return respValue;
    }
    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }
    public ASN1Integer getKeyHandle() {
        return keyHandle;
    }
    public void setKeyHandle(ASN1Integer keyHandle) {
        this.keyHandle = keyHandle;
    }
    
    
}
