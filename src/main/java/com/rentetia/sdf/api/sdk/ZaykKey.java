/*
 * Plain holder pairing an ASN.1 integer handle with the int hsmIndex.
 */
package com.rentetia.sdf.api.sdk;

import org.bouncycastle.asn1.ASN1Integer;

public class ZaykKey {
	public ASN1Integer handle;
	public int hsmIndex;
}
