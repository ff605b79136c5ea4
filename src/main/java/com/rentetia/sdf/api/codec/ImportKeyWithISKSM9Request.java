package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1KeyPackage;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Request carrying a session handle, ISK index, key length and SM9 encrypted key package. The key
 * length is an octet string, not an integer like the two handles.
 */
public class ImportKeyWithISKSM9Request extends Request {
	//hSessionHandle
	private ASN1Integer sessionHandle;
	//uiISKIndex
	private ASN1Integer iskIndex;
	//uiSymKeyLen
	private ASN1OctetString keyLen;
	//SM9ENCRYPTEDKEYPACKAGE
	private ASN1KeyPackage keyPackage;

	/**
	 * Keeps the given objects as they are, with no null or range check on any argument.
	 */
	public ImportKeyWithISKSM9Request(ASN1Integer sessionHandle,ASN1Integer iskIndex,ASN1OctetString keyLen,ASN1KeyPackage keyPackage) {
		this.sessionHandle=sessionHandle;
		this.iskIndex=iskIndex;
		this.keyLen=keyLen;
		this.keyPackage=keyPackage;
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
	 * @return the iskIndex
	 */
	public ASN1Integer getIskIndex() {
		return iskIndex;
	}

	/**
	 * @param iskIndex the iskIndex to set
	 */
	public void setIskIndex(ASN1Integer iskIndex) {
		this.iskIndex = iskIndex;
	}

	/**
	 * @return the keyLen
	 */
	public ASN1OctetString getKeyLen() {
		return keyLen;
	}

	/**
	 * @param keyLen the keyLen to set
	 */
	public void setKeyLen(ASN1OctetString keyLen) {
		this.keyLen = keyLen;
	}

	/**
	 * @return the keyPackage
	 */
	public ASN1KeyPackage getKeyPackage() {
		return keyPackage;
	}

	/**
	 * @param keyPackage the keyPackage to set
	 */
	public void setKeyPackage(ASN1KeyPackage keyPackage) {
		this.keyPackage = keyPackage;
	}

	
}
