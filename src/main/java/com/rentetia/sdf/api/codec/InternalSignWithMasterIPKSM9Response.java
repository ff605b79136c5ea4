package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Signature;
import org.bouncycastle.asn1.ASN1Integer;

/**
 * Reply with the server result and the SM9 signature.
 */
public class InternalSignWithMasterIPKSM9Response {

	// 服务器返回的结果
	private ASN1Integer respValue;
	// 签名值
	private ASN1SM9Signature signature;

	/**
	 * Both fields start null and are filled through the setters.
	 */
	public InternalSignWithMasterIPKSM9Response() {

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
	 * @return the signature
	 */
	public ASN1SM9Signature getSignature() {
		return signature;
	}

	/**
	 * @param signature the signature to set
	 */
	public void setSignature(ASN1SM9Signature signature) {
		this.signature = signature;
	}

}
