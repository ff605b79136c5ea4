/*
 * Request subtype that bundles a session handle, key index, algorithm integer, ECC public key and
 * ECC cipher as ASN.1 objects, all set once by the constructor.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class ExchangeDigitEnvelopeBaseOnECCRequest extends Request{

	/**
	 * These fields are package-private and have no accessors, so after construction only code in
	 * this package can read them.
	 */
	ASN1Integer sessionHandle;
	ASN1Integer keyIndex;
	ASN1Integer alg;
	ASN1ECCPublicKey publicKey;
	ASN1ECCCipher encDataIn;

	public ExchangeDigitEnvelopeBaseOnECCRequest(ASN1Integer sessionHandle,
			ASN1Integer keyIndex, ASN1Integer alg,
			ASN1ECCPublicKey publicKey, ASN1ECCCipher encDataIn) {
		super();
		this.sessionHandle = sessionHandle;
		this.keyIndex = keyIndex;
		this.alg = alg;
		this.publicKey = publicKey;
		this.encDataIn = encDataIn;
	}
	
	
	
}
