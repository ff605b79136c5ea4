package com.rentetia.sdf.asn1;

import java.io.IOException;

/**
 * Parser interface for application specific objects.
 */
public interface ASN1ApplicationSpecificParser
    extends ASN1Encodable, InMemoryRepresentable
{
    /**
     * Reads the next object from the application-specific content.
     */
    ASN1Encodable readObject() throws IOException;
}
