package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * Reply with the server result and the index of the user private key.
 */
public class ImportSignUserKeySM9Response {

  // 服务器返回的结果
  private ASN1Integer respValue;
  // 用户私钥的索引
  private ASN1Integer userKeyIndex;

  /**
   * Both fields start null and are filled through the setters.
   */
  public ImportSignUserKeySM9Response() {

  }

  /**
   * @return the respValue
   */
  public ASN1Integer getRespValue() {
    return respValue;
  }

  /**
   * @param respValue the respValue to set
   */
  public void setRespValue(ASN1Integer respValue) {
    this.respValue = respValue;
  }

  /**
   * @return the userKeyIndex
   */
  public ASN1Integer getUserKeyIndex() {
    return userKeyIndex;
  }

  /**
   * @param userKeyIndex the userKeyIndex to set
   */
  public void setUserKeyIndex(ASN1Integer userKeyIndex) {
    this.userKeyIndex = userKeyIndex;
  }

}
