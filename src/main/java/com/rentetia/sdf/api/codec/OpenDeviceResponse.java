package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * Reply with the return value and the device handle, which is the type that OpenSessionRequest
 * takes.
 */
public class OpenDeviceResponse  {
	
	//RV
	private ASN1Integer respValue;
	//phDeviceHandle
	private ASN1Integer deviceHandle;

	/**
	 * @return the respValue
	 */
	public ASN1Integer getRespValue() {
		return respValue;
	}

	/**
	 * @param respValue the respValue to set
	 */
	public void setRespValue(ASN1Integer respValue) {
		this.respValue = respValue;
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
