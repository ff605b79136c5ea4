/*
 * Request carrying a session handle, a temporary master key index, an SM9 enc enveloped key and a
 * user key index.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncEnvelopedKey;
import org.bouncycastle.asn1.ASN1Integer;

public class ImportEncUserKeySM9Request extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer tempMasterKeyIndex;
    private ASN1SM9EncEnvelopedKey encEnvelopedKey;
    private ASN1Integer userKeyIndex;

    /**
     * Arguments follow the field order: session handle, temporary master key index, enveloped key,
     * then user key index. Three parameters share the ASN1Integer type, so the compiler will not
     * catch the two indexes or the handle being swapped.
     */
    public ImportEncUserKeySM9Request(ASN1Integer sessionHandle, ASN1Integer tempMasterKeyIndex, ASN1SM9EncEnvelopedKey encEnvelopedKey, ASN1Integer userKeyIndex) {
        this.sessionHandle = sessionHandle;
        this.tempMasterKeyIndex = tempMasterKeyIndex;
        this.encEnvelopedKey = encEnvelopedKey;
        this.userKeyIndex = userKeyIndex;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getTempMasterKeyIndex() {
        return tempMasterKeyIndex;
    }

    public void setTempMasterKeyIndex(ASN1Integer tempMasterKeyIndex) {
        this.tempMasterKeyIndex = tempMasterKeyIndex;
    }

    public ASN1SM9EncEnvelopedKey getEncEnvelopedKey() {
        return encEnvelopedKey;
    }

    public void setEncEnvelopedKey(ASN1SM9EncEnvelopedKey encEnvelopedKey) {
        this.encEnvelopedKey = encEnvelopedKey;
    }

    public ASN1Integer getUserKeyIndex() {
        return userKeyIndex;
    }

    public void setUserKeyIndex(ASN1Integer userKeyIndex) {
        this.userKeyIndex = userKeyIndex;
    }

}
