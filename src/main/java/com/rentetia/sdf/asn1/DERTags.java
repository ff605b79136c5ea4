package com.rentetia.sdf.asn1;

import org.bouncycastle.asn1.BERTags;

/**
 * this defines DER encoding constants.
 */
public interface DERTags
    extends BERTags
{

}
