/*
 * Request carrying a session handle, an index and the key as an octet string. It is the RSA
 * counterpart of the ECC request, which takes a cipher structure.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class ImportKeyWithISKRSARequest extends Request{

    /**
     * These fields have package access rather than private, so other classes in the codec package
     * can read or change them without going through the accessors.
     */
    ASN1Integer sessionHandle;
    ASN1Integer iskIndex;
    ASN1OctetString key;
    public ImportKeyWithISKRSARequest(ASN1Integer sessionHandle,
                                      ASN1Integer iskIndex,
                                      ASN1OctetString key) {
        this.sessionHandle = sessionHandle;
        this.iskIndex = iskIndex;
        this.key = key;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getIskIndex() {
        return iskIndex;
    }

    public void setIskIndex(ASN1Integer iskIndex) {
        this.iskIndex = iskIndex;
    }

    public ASN1OctetString getKey() {
        return key;
    }

    public void setKey(ASN1OctetString key) {
        this.key = key;
    }
}
