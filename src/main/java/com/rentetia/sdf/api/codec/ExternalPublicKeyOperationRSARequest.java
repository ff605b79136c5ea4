/*
 * Request subtype carrying a session handle, RSA public key and octet-string inData, all assigned
 * once in the constructor. With no accessors, only same-package code can read the package-private
 * fields.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ExternalPublicKeyOperationRSARequest extends Request {

	ASN1Integer sessionHandle;
	ASN1RSAPublicKey publicKey;
	ASN1OctetString inData;
	
	public ExternalPublicKeyOperationRSARequest(ASN1Integer sessionHandle,
			ASN1RSAPublicKey publicKey, ASN1OctetString inData) {
		super();
		this.sessionHandle = sessionHandle;
		this.publicKey = publicKey;
		this.inData = inData;
	}

	
	
}
