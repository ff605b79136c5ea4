/*
 * Holds the ten fields of an SM9 signature private-key envelope. The layout is the same as the
 * encryption envelope, except that the master public key is an ASN1SM9SignMasterPublicKey while
 * the temporary key keeps the encryption master key type. Values go in through setters and come
 * out through getters on a Request subclass, and each field is null until set. No setter checks
 * sizes or cross-field agreement, so lengths and counts depend on the caller.
 */
package com.rentetia.sdf.api.struct.sm9.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/***
 * ASN1 SEQUENCE
 * 签名私钥信封格式数据结构
 * SM9SignEnvelopedKey ::= SEQUENCE {
 *         version INTEGER,                           -- 版本号
 *         ulSymmAlgID INTEGER,                       -- 私钥加密密钥对称算法标识
 *         bits INTEGER,                              -- 模长(Bits)，固定为256
 *         encryptedPriKey OCTET STRING,              -- 签名私钥密文
 *         signMastPubKey SM9SignMasterPublicKey,     -- 签名主公钥
 *         tmpMastPubKey SM9EncMasterPublicKey,       -- 临时加密主公钥
 *         userIDLen INTEGER,                         -- USER_ID长度（Byte）
 *         userID OCTET STRING,                       -- USER_ID,USER_ID_MAX_LEN = 64
 *         keyLen INTEGER,                            -- 加密私钥封装密钥长度
 *         keyPackage KEYPACKAGE                      -- 加密私钥封装密钥
 * }
 */
public class ASN1SM9SignEnvelopedKey extends Request {

    /**
     * version
     */
    private ASN1Integer version;

    /**
     * ulSymmAlgID
     */
    private ASN1Integer ulSymmAlgID;

    /**
     * bits
     */
    private ASN1Integer bits;

    /**
     * encryptedPriKey
     */
    private ASN1OctetString encryptedPriKey;

    /**
     * signMastPubKey
     */
    private ASN1SM9SignMasterPublicKey signMastPubKey;

    /**
     * tmpMastPubKey
     */
    private ASN1SM9EncMasterPublicKey tmpMastPubKey;

    /**
     * userIDLen
     */
    private ASN1Integer userIDLen;

    /**
     * userID
     */
    private ASN1OctetString userID;

    /**
     * keyLen
     */
    private ASN1Integer keyLen;

    /**
     * keyPackage
     */
    private ASN1KeyPackage keyPackage;

    public ASN1Integer getVersion() {
        return version;
    }

    public void setVersion(ASN1Integer version) {
        this.version = version;
    }

    public ASN1Integer getUlSymmAlgID() {
        return ulSymmAlgID;
    }

    public void setUlSymmAlgID(ASN1Integer ulSymmAlgID) {
        this.ulSymmAlgID = ulSymmAlgID;
    }

    /**
     * Returns the stored modulus length; 256 is what the schema fixes, but no check here enforces
     * it.
     */
    public ASN1Integer getBits() {
        return bits;
    }

    public void setBits(ASN1Integer bits) {
        this.bits = bits;
    }

    public ASN1OctetString getEncryptedPriKey() {
        return encryptedPriKey;
    }

    public void setEncryptedPriKey(ASN1OctetString encryptedPriKey) {
        this.encryptedPriKey = encryptedPriKey;
    }

    /**
     * Returns the nested signature master key, whose own toASN1Primitive writes its five parts in
     * the order bits, xa, xb, ya, yb.
     */
    public ASN1SM9SignMasterPublicKey getSignMastPubKey() {
        return signMastPubKey;
    }

    public void setSignMastPubKey(ASN1SM9SignMasterPublicKey signMastPubKey) {
        this.signMastPubKey = signMastPubKey;
    }

    /**
     * Returns the temporary encryption master key itself, so its setters change what this envelope
     * holds.
     */
    public ASN1SM9EncMasterPublicKey getTmpMastPubKey() {
        return tmpMastPubKey;
    }

    public void setTmpMastPubKey(ASN1SM9EncMasterPublicKey tmpMastPubKey) {
        this.tmpMastPubKey = tmpMastPubKey;
    }

    public ASN1Integer getUserIDLen() {
        return userIDLen;
    }

    /**
     * Stores the user ID byte count separately from setUserID, e.g. a userID at the 64-byte
     * maximum needs userIDLen 64 set alongside it.
     */
    public void setUserIDLen(ASN1Integer userIDLen) {
        this.userIDLen = userIDLen;
    }

    public ASN1OctetString getUserID() {
        return userID;
    }

    public void setUserID(ASN1OctetString userID) {
        this.userID = userID;
    }

    public ASN1Integer getKeyLen() {
        return keyLen;
    }

    /**
     * Stores the key package length; setKeyPackage does not change it, so both are set together.
     */
    public void setKeyLen(ASN1Integer keyLen) {
        this.keyLen = keyLen;
    }

    public ASN1KeyPackage getKeyPackage() {
        return keyPackage;
    }

    public void setKeyPackage(ASN1KeyPackage keyPackage) {
        this.keyPackage = keyPackage;
    }
}
