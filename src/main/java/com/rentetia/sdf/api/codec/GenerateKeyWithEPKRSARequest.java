/*
 * Holds the inputs for generating a key under a supplied RSA public key: a session handle, the
 * ASN1RSAPublicKey and a keyBits value. The constructor sets all three, and the setters can
 * replace them individually.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥请求值对象
 *
 */
public class GenerateKeyWithEPKRSARequest extends Request{

    /**
     * The fields are package-private, so same-package code can change them without calling the
     * setters.
     */
    ASN1Integer sessionHandle;
    ASN1RSAPublicKey publicKey;
    ASN1Integer keyBits;
    
    /**
     * The public key sits between the two integers in this order: sessionHandle, publicKey,
     * keyBits. The types therefore prevent swapping the key with either ASN1Integer argument.
     */
    public GenerateKeyWithEPKRSARequest(ASN1Integer sessionHandle,
            ASN1RSAPublicKey publicKey, ASN1Integer keyBits) {
        this.sessionHandle = sessionHandle;
        this.publicKey = publicKey;
        this.keyBits = keyBits;
    }
    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }
    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }
    public ASN1RSAPublicKey getPublicKey() {
        return publicKey;
    }
    public void setPublicKey(ASN1RSAPublicKey publicKey) {
        this.publicKey = publicKey;
    }
    public ASN1Integer getKeyBits() {
        return keyBits;
    }
    public void setKeyBits(ASN1Integer keyBits) {
        this.keyBits = keyBits;
    }
    
    
}
