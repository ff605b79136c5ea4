/*
 * Holds a decryption request that names a session, an algorithm, a key index, key bytes, an IV and
 * data. In place of DecryptRequest's keyHandle, it carries keyIndex together with keyData.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DecryptExRequest extends Request{
    private ASN1Integer sessionHandle;
    private ASN1Integer algID;
    private ASN1Integer keyIndex;
    private ASN1OctetString keyData;
    private ASN1OctetString iv;
    private ASN1OctetString data;

    /**
     * algID comes before keyIndex here, the reverse of the AEAD requests. Both are ASN1Integer,
     * and keyData, iv and data are all octet strings, so a misordered call compiles. Values are
     * stored unchecked.
     */
    public DecryptExRequest(ASN1Integer sessionHandle, ASN1Integer algID, ASN1Integer keyIndex, ASN1OctetString keyData, ASN1OctetString iv, ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.algID = algID;
        this.keyIndex = keyIndex;
        this.keyData = keyData;
        this.iv = iv;
        this.data = data;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getAlgID() {
        return algID;
    }

    public void setAlgID(ASN1Integer algID) {
        this.algID = algID;
    }

    public ASN1Integer getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(ASN1Integer keyIndex) {
        this.keyIndex = keyIndex;
    }

    public ASN1OctetString getKeyData() {
        return keyData;
    }

    public void setKeyData(ASN1OctetString keyData) {
        this.keyData = keyData;
    }

    public ASN1OctetString getIv() {
        return iv;
    }

    public void setIv(ASN1OctetString iv) {
        this.iv = iv;
    }

    public ASN1OctetString getData() {
        return data;
    }

    public void setData(ASN1OctetString data) {
        this.data = data;
    }
}
