package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Request to sign data with the internal key at the given index.
 */
public class InternalSignECCRequest extends Request {
	// hSessionHandle
	private ASN1Integer sessionHandle;
	//uiISKIndex
	private ASN1Integer keyIndex;
	//pucData
	private ASN1OctetString data;

	/**
	 * The parameter is named iskIndex but is stored in keyIndex. The getter and setter use
	 * keyIndex.
	 */
	public InternalSignECCRequest(ASN1Integer sessionHandle,ASN1Integer iskIndex,ASN1OctetString data) {
		this.sessionHandle=sessionHandle;
		this.keyIndex=iskIndex;
		this.data=data;
	}

	/**
	 * @return the sessionHandle
	 */
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	/**
	 * @param sessionHandle the sessionHandle to set
	 */
	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	/**
	 * @return the keyIndex
	 */
	public ASN1Integer getKeyIndex() {
		return keyIndex;
	}

	/**
	 * @param keyIndex the keyIndex to set
	 */
	public void setKeyIndex(ASN1Integer keyIndex) {
		this.keyIndex = keyIndex;
	}

	/**
	 * @return the data
	 */
	public ASN1OctetString getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(ASN1OctetString data) {
		this.data = data;
	}

	
	
}
