/*
 * Holds a session handle, key index and input bytes as package-private fields with no accessors,
 * so only same-package code can read them.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class InternalPublicKeyOperationRSARequest extends Request {
	
	ASN1Integer sessionHandle;
	ASN1Integer keyIndex;
	ASN1OctetString inData;
	
	public InternalPublicKeyOperationRSARequest(ASN1Integer sessionHandle,ASN1Integer keyIndex,ASN1OctetString inData) {
		this.sessionHandle=sessionHandle;
		this.keyIndex=keyIndex;
		this.inData=inData;
	}

}
