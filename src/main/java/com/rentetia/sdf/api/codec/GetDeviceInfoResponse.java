/*
 * Response pair for the device-info call: the respValue integer and an ASN1DeviceInfo structure.
 * Both are null until set, since the class has only the default constructor.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1DeviceInfo;
import org.bouncycastle.asn1.ASN1Integer;

public class GetDeviceInfoResponse {

    private ASN1Integer respValue;
    private ASN1DeviceInfo deviceInfo;

    public ASN1Integer getRespValue() {
        return respValue;
    }

    public void setRespValue(ASN1Integer respValue) {
        this.respValue = respValue;
    }

    public ASN1DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(ASN1DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
