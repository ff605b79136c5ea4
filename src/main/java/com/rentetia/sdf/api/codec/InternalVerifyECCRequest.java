package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCSignature;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Request to verify an ECC signature over the data with the internal key at the given index.
 */
public class InternalVerifyECCRequest extends Request {
	// hSessionHandle
	private ASN1Integer sessionHandle;
	//uiISKIndex
	private ASN1Integer keyIndex;
	//pucData
	private ASN1OctetString data;
	//ECCSignature
	private ASN1ECCSignature signature;
	
	/**
	 * Data comes before signature. The constructor keeps the references without checking for null.
	 */
	public InternalVerifyECCRequest(ASN1Integer sessionHandle,ASN1Integer keyIndex,ASN1OctetString data,ASN1ECCSignature signature) {
		this.sessionHandle=sessionHandle;
		this.keyIndex=keyIndex;
		this.data=data;
		this.signature=signature;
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

	/**
	 * @return the signature
	 */
	public ASN1ECCSignature getSignature() {
		return signature;
	}

	/**
	 * @param signature the signature to set
	 */
	public void setSignature(ASN1ECCSignature signature) {
		this.signature = signature;
	}

}
