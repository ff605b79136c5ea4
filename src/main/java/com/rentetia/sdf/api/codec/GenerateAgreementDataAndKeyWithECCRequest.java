/*
 * Bundles the seven ASN.1 values for generating ECC agreement data and a key, and sets them only
 * through the constructor.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class GenerateAgreementDataAndKeyWithECCRequest extends Request {
	/**
	 * These fields are package-private and have no accessors, so only code in this package can
	 * read or change them after construction.
	 */
	ASN1Integer sessionHandle;
	ASN1Integer iskIndex;
	ASN1Integer keyBits;
	ASN1OctetString responseID;
	ASN1OctetString sponsorID;
	ASN1ECCPublicKey sponsorPublicKey;
	ASN1ECCPublicKey sponsorTmpPublicKey;

	/**
	 * The first three parameters share ASN1Integer and the next two share ASN1OctetString, so the
	 * compiler does not catch a swap within either group.
	 */
	public GenerateAgreementDataAndKeyWithECCRequest(ASN1Integer sessionHandle, ASN1Integer iskIndex, ASN1Integer keyBits, ASN1OctetString responseID, ASN1OctetString sponsorID, ASN1ECCPublicKey sponsorPublicKey, ASN1ECCPublicKey sponsorTmpPublicKey) {
		this.sessionHandle = sessionHandle;
		this.iskIndex = iskIndex;
		this.keyBits = keyBits;
		this.responseID = responseID;
		this.sponsorID = sponsorID;
		this.sponsorPublicKey = sponsorPublicKey;
		this.sponsorTmpPublicKey = sponsorTmpPublicKey;
	}
}
