package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Request to import an encrypted key under the key-encryption key at the given index, using the
 * given algorithm ID.
 */
public class ImportKeyWithKEKRequest extends Request {
	// hSessionHandle
	private ASN1Integer sessionHandle;
	// uiAlgID
	private ASN1Integer algID ;
	// uiKEKIndex
	private ASN1Integer index ;
	// byteEncryptedKey
	private ASN1OctetString key;
	
	/**
	 * The order is session, algorithm ID, index, key. Both middle parameters are ASN1Integer, so
	 * swapping them still compiles.
	 */
	public ImportKeyWithKEKRequest(ASN1Integer sessionHandle,ASN1Integer algID,ASN1Integer index,ASN1OctetString key) {
		this.sessionHandle=sessionHandle;
		this.algID=algID;
		this.index=index;
		this.key=key;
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
	 * @return the index
	 */
	public ASN1Integer getIndex() {
		return index;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(ASN1Integer index) {
		this.index = index;
	}
	/**
	 * @return the key
	 */
	public ASN1OctetString getKey() {
		return key;
	}
	/**
	 * @param key the key to set
	 */
	public void setKey(ASN1OctetString key) {
		this.key = key;
	}
	
}
