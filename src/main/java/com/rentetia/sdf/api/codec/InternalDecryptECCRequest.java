package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * Request to decrypt an ECC cipher with the internal key at the given index.
 */
public class InternalDecryptECCRequest extends Request {
	// hSessionHandle
	private ASN1Integer sessionHandle;
	//uiISKIndex
	private ASN1Integer keyIndex;
	//uiAlgID
	private ASN1Integer algID ;
	//ECCCipher
	private ASN1ECCCipher data;
	
	/**
	 * The key index comes before the algorithm ID. Both are ASN1Integer, so swapping them compiles
	 * but passes the wrong values.
	 */
	public InternalDecryptECCRequest(ASN1Integer sessionHandle,ASN1Integer keyIndex,ASN1Integer algID,ASN1ECCCipher data) {
		this.sessionHandle=sessionHandle;
		this.keyIndex=keyIndex;
		this.algID=algID;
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
	 * @return the algID
	 */
	public ASN1Integer getAlgID() {
		return algID;
	}

	/**
	 * @param algID the algID to set
	 */
	public void setAlgID(ASN1Integer algID) {
		this.algID = algID;
	}

	/**
	 * @return the data
	 */
	public ASN1ECCCipher getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(ASN1ECCCipher data) {
		this.data = data;
	}

}
