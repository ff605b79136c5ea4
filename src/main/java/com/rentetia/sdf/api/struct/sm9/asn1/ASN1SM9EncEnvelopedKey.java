/*
 * Holds the ten fields of an SM9 encryption private-key envelope as separate Bouncy Castle objects
 * on a Request subclass. Callers fill it through the setters and read it back through the getters.
 * The two master-public-key fields share the ASN1SM9EncMasterPublicKey type, and keyPackage nests
 * an ASN1KeyPackage. Fields start null and nothing ties one field to another, so the caller must
 * keep each length field in step with its data.
 */
package com.rentetia.sdf.api.struct.sm9.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/***
 * ASN1 SEQUENCE
 * 加密私钥信封格式数据结构
 * SM9EncEnvelopedKey ::= SEQUENCE {
 *         version INTEGER,                           -- 版本号
 *         ulSymmAlgID INTEGER,                       -- 私钥加密密钥对称算法标识
 *         bits INTEGER,                              -- 模长(Bits)，固定为256
 *         encryptedPriKey OCTET STRING,              -- 加密私钥密文
 *         encMastPubKey SM9EncMasterPublicKey,       -- 加密主公钥
 *         tmpMastPubKey SM9EncMasterPublicKey,       -- 临时加密主公钥
 *         userIDLen INTEGER,                         -- USER_ID长度（Byte）
 *         userID OCTET STRING,                       -- USER_ID,USER_ID_MAX_LEN = 64
 *         keyLen INTEGER,                            -- 加密私钥封装密钥长度
 *         keyPackage KEYPACKAGE                      -- 加密私钥封装密钥
 * }
 */
public class ASN1SM9EncEnvelopedKey extends Request {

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
     * encMastPubKey
     */
    private ASN1SM9EncMasterPublicKey encMastPubKey;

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
     * Returns the stored modulus length; the schema fixes it at 256, but setBits accepts any
     * value, so keeping that rule is up to the caller.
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
     * Returns the encryption master public key, held as a nested mutable object.
     */
    public ASN1SM9EncMasterPublicKey getEncMastPubKey() {
        return encMastPubKey;
    }

    public void setEncMastPubKey(ASN1SM9EncMasterPublicKey encMastPubKey) {
        this.encMastPubKey = encMastPubKey;
    }

    /**
     * Returns the temporary key object itself, not a copy, so changes made through its setters
     * show through this envelope.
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
     * Stores the byte count of the user ID; setUserID does not update it, so both must be set
     * together, e.g. a 16-byte userID needs userIDLen 16.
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
     * Stores the length of the key package; setKeyPackage leaves it unchanged, so the caller sets
     * both.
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
