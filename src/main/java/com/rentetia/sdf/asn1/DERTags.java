package com.rentetia.sdf.asn1;

/**
 * this defines DER encoding constants.
 */
public interface DERTags
    extends BERTags
{

}
