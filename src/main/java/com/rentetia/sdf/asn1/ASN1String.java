package com.rentetia.sdf.asn1;

/**
 * General interface for ASN.1 string types.
 */
public interface ASN1String
{
    /**
     * Returns the string form of the ASN.1 value.
     */
    String getString();
}
