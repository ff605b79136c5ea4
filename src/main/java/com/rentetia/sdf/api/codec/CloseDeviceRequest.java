/*
 * Request carrying only the ASN.1 device handle to close; the constructor stores it unchecked and
 * the setter can replace it.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class CloseDeviceRequest extends Request{
	private  ASN1Integer  deviceHandle;

	public CloseDeviceRequest(ASN1Integer deviceHandle) {
		this.deviceHandle = deviceHandle;
	}

	public ASN1Integer getDeviceHandle() {
		return deviceHandle;
	}

	public void setDeviceHandle(ASN1Integer deviceHandle) {
		this.deviceHandle = deviceHandle;
	}
}
