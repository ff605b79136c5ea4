/*
 * Adds nothing to ASN1EncodableVector; offers it under this package.
 */
package com.rentetia.sdf.asn1;

import org.bouncycastle.asn1.ASN1EncodableVector;

public class DEREncodableVector
    extends ASN1EncodableVector
{

}
