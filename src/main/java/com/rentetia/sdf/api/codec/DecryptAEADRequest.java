/*
 * Holds the inputs for a one-call AEAD decryption. It has the same session, key, algorithm, IV,
 * certificate and tag fields as DecryptAEADInitRequest, but carries encData instead of
 * dataTotalLen. The constructor fills all eight fields. Accessors read or replace them one at a
 * time without validation.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DecryptAEADRequest extends Request {
    private ASN1Integer sessionHandle;

    private ASN1Integer keyIndex;

    private ASN1Integer algID;

    private ASN1OctetString key;

    private ASN1OctetString iv;

    private ASN1OctetString certificateData;

    /**
     * The bytes are kept as an ASN1OctetString with no length limit or emptiness check at this
     * level.
     */
    private ASN1OctetString encData;

    private ASN1OctetString tags;

    /**
     * Five parameters are ASN1OctetString and three are ASN1Integer, so swapped arguments of the
     * same type compile silently. Keep this order, which matches the field order. References are
     * stored unchecked, and null is accepted.
     */
    public DecryptAEADRequest(ASN1Integer sessionHandle, ASN1Integer keyIndex
            , ASN1Integer algID, ASN1OctetString key, ASN1OctetString iv
            , ASN1OctetString certificateData, ASN1OctetString encData
            , ASN1OctetString tags) {
        this.sessionHandle = sessionHandle;
        this.keyIndex = keyIndex;
        this.algID = algID;
        this.key = key;
        this.iv = iv;
        this.certificateData = certificateData;
        this.encData = encData;
        this.tags = tags;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(ASN1Integer keyIndex) {
        this.keyIndex = keyIndex;
    }

    public ASN1Integer getAlgID() {
        return algID;
    }

    public void setAlgID(ASN1Integer algID) {
        this.algID = algID;
    }

    public ASN1OctetString getKey() {
        return key;
    }

    public void setKey(ASN1OctetString key) {
        this.key = key;
    }

    public ASN1OctetString getIv() {
        return iv;
    }

    public void setIv(ASN1OctetString iv) {
        this.iv = iv;
    }

    public ASN1OctetString getCertificateData() {
        return certificateData;
    }

    public void setCertificateData(ASN1OctetString certificateData) {
        this.certificateData = certificateData;
    }

    public ASN1OctetString getEncData() {
        return encData;
    }

    public void setEncData(ASN1OctetString encData) {
        this.encData = encData;
    }

    public ASN1OctetString getTags() {
        return tags;
    }

    public void setTags(ASN1OctetString tags) {
        this.tags = tags;
    }
}
