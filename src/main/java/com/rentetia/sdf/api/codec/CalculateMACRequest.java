/*
 * Holds the ASN.1 fields of a MAC calculation request: session and key handles, algorithm
 * identifier, IV and input data. The constructor sets all five fields together, and a setter can
 * replace each one afterwards.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class CalculateMACRequest extends Request {
	private  ASN1Integer  sessionHandle;
	private  ASN1Integer  keyHandle;
	private  ASN1Integer  algID;
	private  ASN1OctetString  iv;
	private  ASN1OctetString  data;
	/**
	 * No argument is checked, so null values are stored as given and pass on to whatever reads the
	 * getters.
	 */
	public CalculateMACRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle, ASN1Integer algID, ASN1OctetString iv,ASN1OctetString data) {
		this.sessionHandle = sessionHandle;
		this.keyHandle = keyHandle;
		this.algID = algID;
		this.iv = iv;
		this.data = data;
	}
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}
	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
	public ASN1Integer getKeyHandle() {
		return keyHandle;
	}
	public void setKeyHandle(ASN1Integer keyHandle) {
		this.keyHandle = keyHandle;
	}
	public ASN1Integer getAlgID() {
		return algID;
	}
	public void setAlgID(ASN1Integer algID) {
		this.algID = algID;
	}
	public ASN1OctetString getIv() {
		return iv;
	}
	public void setIv(ASN1OctetString iv) {
		this.iv = iv;
	}
	public ASN1OctetString getData() {
		return data;
	}
	public void setData(ASN1OctetString data) {
		this.data = data;
	}
}
