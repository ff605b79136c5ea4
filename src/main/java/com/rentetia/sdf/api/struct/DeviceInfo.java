/*
 * Plain holder of device name bytes, version numbers, algorithm ability values and a buffer size,
 * all null or zero until set.
 */
package com.rentetia.sdf.api.struct;

public class DeviceInfo {
	public byte[] issuerName;
	public byte[] deviceName;
	public byte[] deviceSerial;
	public int deviceVersion;
	public int standardVersion;
	public int[] asymAlgAbility;
	public int symAlgAbility;
	public int hashAlgAbility;
	public int bufferSize;
	
}
