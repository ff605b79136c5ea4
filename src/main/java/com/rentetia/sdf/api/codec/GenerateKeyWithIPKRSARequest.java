/*
 * Holds the inputs for generating a key based on an indexed RSA public key: a session handle,
 * ipkIndex and keyBits, all as ASN1Integer. The constructor fills all three, and the setters can
 * change them afterwards.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥请求值对象
 *
 */
public class GenerateKeyWithIPKRSARequest extends Request{

    ASN1Integer sessionHandle;
    /**
     * ipkIndex selects the public key by number, whereas GenerateKeyWithEPKRSARequest passes an
     * ASN1RSAPublicKey. The fields are package-private, so this package can also set them
     * directly.
     */
    ASN1Integer ipkIndex;
    ASN1Integer keyBits;
    
    public GenerateKeyWithIPKRSARequest(ASN1Integer sessionHandle,
            ASN1Integer ipkIndex, ASN1Integer keyBits) {
        this.sessionHandle = sessionHandle;
        this.ipkIndex = ipkIndex;
        this.keyBits = keyBits;
    }
    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }
    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }
    public ASN1Integer getIpkIndex() {
        return ipkIndex;
    }
    public void setIpkIndex(ASN1Integer ipkIndex) {
        this.ipkIndex = ipkIndex;
    }
    public ASN1Integer getKeyBits() {
        return keyBits;
    }
    public void setKeyBits(ASN1Integer keyBits) {
        this.keyBits = keyBits;
    }
    
    
}
