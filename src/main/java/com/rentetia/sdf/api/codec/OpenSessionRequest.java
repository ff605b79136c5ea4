/*
 * Wraps a single integer device handle, set by the constructor or the setter and read through the
 * getter; the class holds no other field.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class OpenSessionRequest  extends Request{

	private ASN1Integer deviceHandle;

	public OpenSessionRequest(ASN1Integer deviceHandle) {
		this.deviceHandle=deviceHandle;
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
