/*
 * Carries the result of an RSA key-pair generation: a response value plus ASN1RSAPublicKey and
 * ASN1RSAPrivateKey structures. There is no constructor, so each field is null until its setter is
 * called.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1RSAPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * 
 * 生成密钥对响应值对象
 *
 */
public class GenerateKeyPairRSAResponse {

    /**
     * The fields are package-private as well as exposed through getters and setters, so
     * same-package code can bypass the accessors.
     */
    ASN1Integer respValue;
    ASN1RSAPublicKey publicKey;
    ASN1RSAPrivateKey privateKey;
    
    public ASN1Integer getRespValue() {
        return respValue;
    }
    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }
    public ASN1RSAPublicKey getPublicKey() {
        return publicKey;
    }
    public void setPublicKey(ASN1RSAPublicKey publicKey) {
        this.publicKey = publicKey;
    }
    public ASN1RSAPrivateKey getPrivateKey() {
        return privateKey;
    }
    public void setPrivateKey(ASN1RSAPrivateKey privateKey) {
        this.privateKey = privateKey;
    }
    
    

    
}
