/*
 * Holds the inputs that start a multi-part AEAD decryption as BouncyCastle ASN.1 values: a session
 * handle, key index, algorithm identifier, external key bytes, IV, certificate data,
 * authentication tags and the total data length. The constructor fills every field at once.
 * Getters and setters then read or replace single fields with no checks.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DecryptAEADInitRequest extends Request {
    /**
     * @param sessionHandle 会话句柄
     * @param keyIndex 密钥索引
     * @param algID 密钥算法标识，指定使用的密钥类型
     * @param key 外部密钥
     * @param iv 初始化向量
     * @param certificateData 解密证书
     * @param tags 认证标签
     * @param dataTotalLen 待解密的总数据长度
     */
    public DecryptAEADInitRequest(ASN1Integer sessionHandle
            , ASN1Integer keyIndex
            , ASN1Integer algID
            , ASN1OctetString key
            , ASN1OctetString iv
            , ASN1OctetString certificateData
            , ASN1OctetString tags
            , ASN1Integer dataTotalLen) {
        // key, iv, certificateData and tags share one type, so swapping two of them still compiles
        // and call sites must keep this order. Every argument is stored by reference as given,
        // with no null, length or range check.
        this.sessionHandle = sessionHandle;
        this.keyIndex = keyIndex;
        this.algID = algID;
        this.key = key;
        this.iv = iv;
        this.certificateData = certificateData;
        this.tags = tags;
        this.dataTotalLen = dataTotalLen;
    }

    private ASN1Integer sessionHandle;

    private ASN1Integer keyIndex;

    private ASN1Integer algID;

    private ASN1OctetString key;

    private ASN1OctetString iv;

    private ASN1OctetString certificateData;

    private ASN1OctetString tags;

    /**
     * An ASN1Integer holds a value of any size, and nothing here keeps it within int range or
     * compares it with the data sent later.
     */
    private ASN1Integer dataTotalLen;

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    /**
     * Each setter replaces one reference in place, so a request object can be changed after it is
     * built without building a new one.
     */
    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(ASN1Integer keyIndex) {
        this.keyIndex = keyIndex;
    }

    public ASN1Integer getAlgID() {
        return algID;
    }

    public void setAlgID(ASN1Integer algID) {
        this.algID = algID;
    }

    public ASN1OctetString getKey() {
        return key;
    }

    public void setKey(ASN1OctetString key) {
        this.key = key;
    }

    public ASN1OctetString getIv() {
        return iv;
    }

    public void setIv(ASN1OctetString iv) {
        this.iv = iv;
    }

    public ASN1OctetString getCertificateData() {
        return certificateData;
    }

    public void setCertificateData(ASN1OctetString certificateData) {
        this.certificateData = certificateData;
    }

    public ASN1OctetString getTags() {
        return tags;
    }

    public void setTags(ASN1OctetString tags) {
        this.tags = tags;
    }

    public ASN1Integer getDataTotalLen() {
        return dataTotalLen;
    }

    public void setDataTotalLen(ASN1Integer dataTotalLen) {
        this.dataTotalLen = dataTotalLen;
    }
}
