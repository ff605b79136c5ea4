/*
 * Carries the result of a GenerateEncUserKeyWithEMKSM9 call, a response value and an
 * ASN1SM9EncEnvelopedKey. Both stay null until set, since the class declares no constructor.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncEnvelopedKey;
import org.bouncycastle.asn1.ASN1Integer;

public class GenerateEncUserKeyWithEMKSM9Response {
  
  private ASN1Integer            respValue;
  /**
   * The enveloped key is held by reference, so a caller that changes the object returned by
   * getEncEnvelopedKey changes what this response holds.
   */
  private ASN1SM9EncEnvelopedKey encEnvelopedKey;

  public ASN1Integer getRespValue() {
    return this.respValue;
  }
  
  public void setRespValue(final ASN1Integer respValue) {
    this.respValue = respValue;
  }
  
  public ASN1SM9EncEnvelopedKey getEncEnvelopedKey() {
    return this.encEnvelopedKey;
  }
  
  public void setEncEnvelopedKey(final ASN1SM9EncEnvelopedKey encEnvelopedKey) {
    this.encEnvelopedKey = encEnvelopedKey;
  }  
}
