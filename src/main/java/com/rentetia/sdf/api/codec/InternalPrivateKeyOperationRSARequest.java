/*
 * Carries a session handle, key index and input bytes, adding no fields and storing all three
 * through the inherited constructor.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class InternalPrivateKeyOperationRSARequest extends InternalPublicKeyOperationRSARequest {

	public InternalPrivateKeyOperationRSARequest(ASN1Integer sessionHandle, ASN1Integer keyIndex,
			ASN1OctetString inData) {
		super(sessionHandle, keyIndex, inData);
	}

}
