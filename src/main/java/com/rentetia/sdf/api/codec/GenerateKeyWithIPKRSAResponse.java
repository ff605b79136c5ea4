/*
 * Holds the result of generating a key based on an indexed RSA public key: a response value, the
 * key as an ASN1OctetString, and a key handle. All three are null until set.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * 
 * 生成密钥数据响应值对象
 *
 */
public class GenerateKeyWithIPKRSAResponse {

    ASN1Integer respValue;
    /**
     * key is a plain octet string here. The indexed ECC response instead returns an ASN1ECCCipher
     * structure.
     */
    ASN1OctetString key;
    ASN1Integer keyHandle;
    
    public ASN1Integer getRespValue() {
        return respValue;
    }
    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }
    public ASN1OctetString getKey() {
        return key;
    }
    public void setKey(ASN1OctetString key) {
        this.key = key;
    }
    public ASN1Integer getKeyHandle() {
        return keyHandle;
    }
    public void setKeyHandle(ASN1Integer keyHandle) {
        this.keyHandle = keyHandle;
    }

    

}
