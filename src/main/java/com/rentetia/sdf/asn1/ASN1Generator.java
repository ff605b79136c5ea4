/*
 * Base for generators that write ASN.1 to the stream kept in _out.
 */
package com.rentetia.sdf.asn1;

import java.io.OutputStream;

public abstract class ASN1Generator
{
    protected OutputStream _out;

    public ASN1Generator(
        OutputStream out)
    {
        _out = out;
    }

    public abstract OutputStream getRawOutputStream();
}
