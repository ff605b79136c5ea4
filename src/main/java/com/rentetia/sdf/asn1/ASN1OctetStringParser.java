package com.rentetia.sdf.asn1;

import java.io.InputStream;

/**
 * Parser interface for an OCTET STRING.
 */
public interface ASN1OctetStringParser
    extends ASN1Encodable, InMemoryRepresentable
{
    /**
     * Stream over the octet string's content bytes, not its tag or length.
     */
    InputStream getOctetStream();
}
