package com.rentetia.sdf.asn1;

import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Common base for anything that can yield an ASN1Primitive for encoding.
 */
public interface ASN1Encodable
{
    /**
     * Return the underlying ASN.1 object defining this encodable.
     *
     * @return a base ASN1Primitive.
     */
    ASN1Primitive toASN1Primitive();
}
