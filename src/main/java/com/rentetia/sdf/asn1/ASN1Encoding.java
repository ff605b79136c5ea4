package com.rentetia.sdf.asn1;

/**
 * Names of the supported encoding formats.
 */
public interface ASN1Encoding
{
    /**
     * Well formed DER ENCODING object.
     */
    String DER = "DER";

    /**
     * Not necessarily well formed DER length object.
     */
    String DL = "DL";

    /**
     * Not necessarily well formed BER encoding.
     */
    String BER = "BER";
}
