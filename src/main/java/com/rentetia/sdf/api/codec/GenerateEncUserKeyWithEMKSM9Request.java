/*
 * Holds the four values of a GenerateEncUserKeyWithEMKSM9 request: a session handle,
 * masterKeyIndex, a user identifier as an octet string, and an ASN1SM9EncMasterPublicKey. The
 * constructor sets all four, each setter later replaces one reference, and each getter returns the
 * stored object itself rather than a copy.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class GenerateEncUserKeyWithEMKSM9Request extends Request {
  private ASN1Integer             sessionHandle;
  private ASN1Integer             masterKeyIndex;
  private ASN1OctetString         userID;
  private ASN1SM9EncMasterPublicKey encMasterPublicKey;

  

  /**
   * super() runs the Request constructor with no arguments first. The arguments are then stored as
   * given with no null checks, and the two leading ASN1Integer parameters can be swapped without a
   * compile error.
   */
  public GenerateEncUserKeyWithEMKSM9Request(ASN1Integer sessionHandle, ASN1Integer masterKeyIndex, ASN1OctetString userID, ASN1SM9EncMasterPublicKey encMasterPublicKey) {
		super();
		this.sessionHandle = sessionHandle;
		this.masterKeyIndex = masterKeyIndex;
		this.userID = userID;
		this.encMasterPublicKey = encMasterPublicKey;
	}

	public ASN1Integer getSessionHandle() {
    return this.sessionHandle;
  }
  
  public void setSessionHandle(final ASN1Integer sessionHandle) {
    this.sessionHandle = sessionHandle;
  }
  
  public ASN1Integer getMasterKeyIndex() {
    return this.masterKeyIndex;
  }
  
  public void setMasterKeyIndex(final ASN1Integer masterKeyIndex) {
    this.masterKeyIndex = masterKeyIndex;
  }
  
  public ASN1OctetString getUserID() {
    return this.userID;
  }
  
  public void setUserID(final ASN1OctetString userID) {
    this.userID = userID;
  }
  
  public ASN1SM9EncMasterPublicKey getEncMasterPublicKey() {
    return this.encMasterPublicKey;
  }
  
  public void setEncMasterPublicKey(final ASN1SM9EncMasterPublicKey encMasterPublicKey) {
    this.encMasterPublicKey = encMasterPublicKey;
  }
  
}
