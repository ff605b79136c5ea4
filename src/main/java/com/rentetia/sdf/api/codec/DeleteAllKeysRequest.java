/*
 * Holds a key deletion request made of four ASN1Integer values: sessionHandle, keyType, keyIndex
 * and keyUsage. The constructor sets them, and accessors change them one by one.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class DeleteAllKeysRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer keyType;
    private ASN1Integer keyIndex;
    private ASN1Integer keyUsage;

    /**
     * All four parameters have the same type, so a swapped pair compiles unnoticed. Keep the order
     * session, type, index, usage. Nothing is range-checked or null-checked.
     */
    public DeleteAllKeysRequest(ASN1Integer sessionHandle,ASN1Integer keyType, ASN1Integer keyIndex, ASN1Integer keyUsage) {
        this.sessionHandle = sessionHandle;
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.keyUsage = keyUsage;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getKeyType() {
        return keyType;
    }

    public void setKeyType(ASN1Integer keyType) {
        this.keyType = keyType;
    }

    public ASN1Integer getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(ASN1Integer keyIndex) {
        this.keyIndex = keyIndex;
    }

    public ASN1Integer getKeyUsage() {
        return keyUsage;
    }

    public void setKeyUsage(ASN1Integer keyUsage) {
        this.keyUsage = keyUsage;
    }
}
