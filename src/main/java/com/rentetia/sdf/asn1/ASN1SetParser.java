package com.rentetia.sdf.asn1;

import java.io.IOException;

/**
 * Parser interface for a SET.
 */
public interface ASN1SetParser
    extends ASN1Encodable, InMemoryRepresentable
{
    /**
     * Reads the next element of the SET as it is encoded.
     */
    ASN1Encodable readObject() throws IOException;
}
