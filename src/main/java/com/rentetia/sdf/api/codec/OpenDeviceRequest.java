/*
 * Wraps one integer as the device handle; the constructor and the setter both write the same
 * field, which the getter reads back.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class OpenDeviceRequest extends Request  {

	private ASN1Integer deviceHandle;
	
	public OpenDeviceRequest(ASN1Integer value) {
		this.deviceHandle=value;
	}

	/**
	 * @return the deviceHandle
	 */
	public ASN1Integer getDeviceHandle() {
		return deviceHandle;
	}

	/**
	 * @param deviceHandle the deviceHandle to set
	 */
	public void setDeviceHandle(ASN1Integer deviceHandle) {
		this.deviceHandle = deviceHandle;
	}
	
}
