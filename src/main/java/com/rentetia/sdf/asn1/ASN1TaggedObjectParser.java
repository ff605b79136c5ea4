package com.rentetia.sdf.asn1;

import java.io.IOException;

/**
 * Parser interface for a tagged object.
 */
public interface ASN1TaggedObjectParser
    extends ASN1Encodable, InMemoryRepresentable
{
    int getTagNo();

    /**
     * isExplicit selects explicit or implicit tagging when interpreting the content.
     */
    ASN1Encodable getObjectParser(int tag, boolean isExplicit)
        throws IOException;
}
