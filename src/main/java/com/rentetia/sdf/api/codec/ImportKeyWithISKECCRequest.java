/*
 * Request carrying a session handle, an index and the key, each fixed at construction and
 * replaceable through its setter.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import org.bouncycastle.asn1.ASN1Integer;

public class ImportKeyWithISKECCRequest extends Request{
    private ASN1Integer sessionHandle;
    private ASN1Integer index;
    /**
     * The key is held as an ASN1ECCCipher structure, whereas the RSA request in this package holds
     * its key as a plain octet string.
     */
    private ASN1ECCCipher key;

    public ImportKeyWithISKECCRequest(ASN1Integer sessionHandle,
                                      ASN1Integer index,
                                      ASN1ECCCipher key) {
        this.sessionHandle = sessionHandle;
        this.index = index;
        this.key = key;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getIndex() {
        return index;
    }

    public void setIndex(ASN1Integer index) {
        this.index = index;
    }

    public ASN1ECCCipher getKey() {
        return key;
    }

    public void setKey(ASN1ECCCipher key) {
        this.key = key;
    }
}
