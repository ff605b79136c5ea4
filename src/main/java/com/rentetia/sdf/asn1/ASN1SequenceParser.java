package com.rentetia.sdf.asn1;

import java.io.IOException;

/**
 * Parser interface for a SEQUENCE.
 */
public interface ASN1SequenceParser
    extends ASN1Encodable, InMemoryRepresentable
{
    /**
     * Reads the next element of the SEQUENCE in encoding order.
     */
    ASN1Encodable readObject() throws IOException;
}
