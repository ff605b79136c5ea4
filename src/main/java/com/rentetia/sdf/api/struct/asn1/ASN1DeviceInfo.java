/*
 * Holds a device information record as BouncyCastle ASN.1 objects on a Request subclass. Text
 * values such as issuer, name and serial are DERUTF8String, and the versions, algorithm abilities
 * and buffer size are ASN1Integer. Getter and setter pairs are the only methods, so each field
 * stays null until its setter runs. The class itself does no encoding or decoding.
 */
package com.rentetia.sdf.api.struct.asn1;

import com.rentetia.sdf.api.codec.Request;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERUTF8String;

/**
 * Because it extends Request, an instance can be passed wherever a Request is expected. No field
 * is final, so any of them can be replaced after construction.
 */
public class ASN1DeviceInfo extends Request {
    // 发行者信息
    private DERUTF8String issuerName;
    // 设备名称
    private DERUTF8String deviceName;
    // 设备序列号
    private DERUTF8String deviceSerial;
    // 设备版本
    private ASN1Integer deviceVersion;
    // 标准版本
    private ASN1Integer standardVersion;
    // 非对称算法能力
    private ASN1Integer asymAlgAbility_0;
    // 非对称算法能力
    private ASN1Integer asymAlgAbility_1;
    // 对称算法能力
    private ASN1Integer symAlgAbility;
    /**
     * This is the only field here without its own note. Its accessors keep the hashAlgbility
     * spelling, so a rename must change the field, getHashAlgbility and setHashAlgbility together.
     */
    private ASN1Integer hashAlgbility;
    // 设备缓冲区大小
    private ASN1Integer bufferSize;

    public DERUTF8String getIssuerName() {
        return this.issuerName;
    }

    /**
     * Setters store the reference as passed, with no null check. An ASN.1 object set here is the
     * same instance the getter later returns.
     */
    public void setIssuerName(DERUTF8String issuerName) {
        this.issuerName = issuerName;
    }

    public DERUTF8String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(DERUTF8String deviceName) {
        this.deviceName = deviceName;
    }

    public DERUTF8String getDeviceSerial() {
        return this.deviceSerial;
    }

    public void setDeviceSerial(DERUTF8String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public ASN1Integer getDeviceVersion() {
        return this.deviceVersion;
    }

    public void setDeviceVersion(ASN1Integer deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public ASN1Integer getStandardVersion() {
        return this.standardVersion;
    }

    public void setStandardVersion(ASN1Integer standardVersion) {
        this.standardVersion = standardVersion;
    }

    public ASN1Integer getAsymAlgAbility_0() {
        return this.asymAlgAbility_0;
    }

    public void setAsymAlgAbility_0(ASN1Integer asymAlgAbility_0) {
        this.asymAlgAbility_0 = asymAlgAbility_0;
    }

    public ASN1Integer getAsymAlgAbility_1() {
        return this.asymAlgAbility_1;
    }

    public void setAsymAlgAbility_1(ASN1Integer asymAlgAbility_1) {
        this.asymAlgAbility_1 = asymAlgAbility_1;
    }

    public ASN1Integer getSymAlgAbility() {
        return this.symAlgAbility;
    }

    public void setSymAlgAbility(ASN1Integer symAlgAbility) {
        this.symAlgAbility = symAlgAbility;
    }

    public ASN1Integer getHashAlgbility() {
        return this.hashAlgbility;
    }

    public void setHashAlgbility(ASN1Integer hashAlgbility) {
        this.hashAlgbility = hashAlgbility;
    }

    public ASN1Integer getBufferSize() {
        return this.bufferSize;
    }

    public void setBufferSize(ASN1Integer bufferSize) {
        this.bufferSize = bufferSize;
    }
}
