/*
 * Gathers the ASN.1 fields of a convert-encrypt request within a session. Source settings
 * (algorithm, key index, symmetric key and IV) are paired with aim settings of the same four
 * kinds, alongside a keyType and three kinds of key material: symKey, an RSA private key and an
 * ECC private key. The constructor sets only the six integer fields. All octet strings and both
 * private-key structures stay null until their setters run, so a caller must fill the ones the
 * call needs before sending it.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPrivateKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ConverEncryptRequest  extends Request {
	private  ASN1Integer  sessionHandle;
	private  ASN1Integer  sourceEncAlgID;
	private  ASN1Integer  sourceEncKeyIndex;
	private  ASN1OctetString  sourceEncSymKey;
	private  ASN1OctetString  sourceIV;
	private  ASN1Integer  keyType;
	private  ASN1OctetString  symKey;
	/**
	 * rsaPrivateKey and eccPrivateKey are independent fields; nothing here links them to keyType
	 * or ensures that only one is set.
	 */
	private  ASN1RSAPrivateKey  rsaPrivateKey;
	private  ASN1ECCPrivateKey  eccPrivateKey;
	private  ASN1Integer  aimAlgID;
	private  ASN1Integer  aimKeyIndex;
	private  ASN1OctetString  aimSymKey;
	private  ASN1OctetString  aimIV;
	/**
	 * Arguments are stored unchecked. Their order is session, source algorithm, source index,
	 * keyType, aim algorithm and aim index, which places keyType between the source and aim
	 * values, unlike the field order above.
	 */
	public ConverEncryptRequest(ASN1Integer sessionHandle, ASN1Integer sourceEncAlgID, ASN1Integer sourceEncKeyIndex, ASN1Integer keyType,ASN1Integer aimAlgID,ASN1Integer aimKeyIndex)
	{
		this.sessionHandle = sessionHandle;
		this.sourceEncAlgID = sourceEncAlgID;
		this.sourceEncKeyIndex = sourceEncKeyIndex;
		this.keyType = keyType;
		this.aimAlgID = aimAlgID;
		this.aimKeyIndex = aimKeyIndex;
	}
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}
	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}
	public ASN1Integer getSourceEncAlgID() {
		return sourceEncAlgID;
	}
	public void setSourceEncAlgID(ASN1Integer sourceEncAlgID) {
		this.sourceEncAlgID = sourceEncAlgID;
	}
	public ASN1Integer getSourceEncKeyIndex() {
		return sourceEncKeyIndex;
	}
	public void setSourceEncKeyIndex(ASN1Integer sourceEncKeyIndex) {
		this.sourceEncKeyIndex = sourceEncKeyIndex;
	}
	public ASN1OctetString getSourceEncSymKey() {
		return sourceEncSymKey;
	}
	public void setSourceEncSymKey(ASN1OctetString sourceEncSymKey) {
		this.sourceEncSymKey = sourceEncSymKey;
	}
	public ASN1OctetString getSourceIV() {
		return sourceIV;
	}
	public void setSourceIV(ASN1OctetString sourceIV) {
		this.sourceIV = sourceIV;
	}
	public ASN1Integer getKeyType() {
		return keyType;
	}
	public void setKeyType(ASN1Integer keyType) {
		this.keyType = keyType;
	}
	public ASN1OctetString getSymKey() {
		return symKey;
	}
	public void setSymKey(ASN1OctetString symKey) {
		this.symKey = symKey;
	}
	public ASN1RSAPrivateKey getRsaPrivateKey() {
		return rsaPrivateKey;
	}
	public void setRsaPrivateKey(ASN1RSAPrivateKey rsaPrivateKey) {
		this.rsaPrivateKey = rsaPrivateKey;
	}
	public ASN1ECCPrivateKey getEccPrivateKey() {
		return eccPrivateKey;
	}
	public void setEccPrivateKey(ASN1ECCPrivateKey eccPrivateKey) {
		this.eccPrivateKey = eccPrivateKey;
	}
	public ASN1Integer getAimAlgID() {
		return aimAlgID;
	}
	public void setAimAlgID(ASN1Integer aimAlgID) {
		this.aimAlgID = aimAlgID;
	}
	public ASN1Integer getAimKeyIndex() {
		return aimKeyIndex;
	}
	public void setAimKeyIndex(ASN1Integer aimKeyIndex) {
		this.aimKeyIndex = aimKeyIndex;
	}
	public ASN1OctetString getAimSymKey() {
		return aimSymKey;
	}
	public void setAimSymKey(ASN1OctetString aimSymKey) {
		this.aimSymKey = aimSymKey;
	}
	public ASN1OctetString getAimIV() {
		return aimIV;
	}
	public void setAimIV(ASN1OctetString aimIV) {
		this.aimIV = aimIV;
	}
}
