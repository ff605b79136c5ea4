package com.rentetia.sdf.asn1;

import org.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

/**
 * Carrier interface for an encodable that may be able to avoid copying if it
 * is already in memory in primitive form.
 */
public interface InMemoryRepresentable
{
    /**
     * Returns the fully parsed primitive; may throw while reading the remaining content.
     */
    ASN1Primitive getLoadedObject() throws IOException;
}
