/*
 * Holds the four ASN.1 values of an external ECC signing request: a session handle, an algorithm
 * identifier, a private key and the data to sign. The constructor sets all four together, and each
 * setter can later replace one of them.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ExternalSignECCRequest extends Request {
	private ASN1Integer			sessionHandle;
	private ASN1Integer			algID;	
	private ASN1ECCPrivateKey	privateKey;
	private ASN1OctetString		data;
	
	/**
	 * Each argument is stored by reference as given, with no null or range check. Because
	 * sessionHandle and algID are both ASN1Integer, passing them in the wrong order still
	 * compiles.
	 */
	public ExternalSignECCRequest(final ASN1Integer sessionHandle, final ASN1Integer algID, final ASN1ECCPrivateKey privateKey, final ASN1OctetString data) {
		this.sessionHandle 	= sessionHandle;
		this.algID 			= algID;
		this.privateKey 	= privateKey;
		this.data 			= data;
	}
	
	public ASN1Integer getSessionHandle() {
		return this.sessionHandle;
	}
	
	public void setSessionHandle(final ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
	
	public ASN1Integer getAlgID() {
		return this.algID;
	}
	
	public void setAlgID(final ASN1Integer algID) {
		this.algID = algID;
	}
	
	public ASN1ECCPrivateKey getPrivateKey() {
		return this.privateKey;
	}
	
	public void setPrivateKey(final ASN1ECCPrivateKey privateKey) {
		this.privateKey = privateKey;
	}
	
	public ASN1OctetString getData() {
		return this.data;
	}
	
	public void setData(final ASN1OctetString data) {
		this.data = data;
	}
}
