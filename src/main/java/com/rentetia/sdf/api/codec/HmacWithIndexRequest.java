/*
 * Single request carrying every input of an HMAC call at once: session handle, key index,
 * algorithm, key octet string and the data to process. Unlike the init, update and final requests,
 * it involves no HMAC handle.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class HmacWithIndexRequest extends Request{

    private ASN1Integer sessionHandle;
    private ASN1Integer keyIndex;
    private ASN1Integer alg;
    private ASN1OctetString key;
    private ASN1OctetString data;


    /**
     * Parameter order is session handle, key index, algorithm, key, then data. The index comes
     * before the algorithm here, while HmacInitRequest takes the algorithm first. All three are
     * ASN1Integer, so a swap between the two styles compiles without error.
     */
    public HmacWithIndexRequest(ASN1Integer sessionHandle,
                                ASN1Integer keyIndex,
                                ASN1Integer alg,
                                ASN1OctetString key,
                                ASN1OctetString data) {
        this.sessionHandle = sessionHandle;
        this.keyIndex = keyIndex;
        this.alg = alg;
        this.key = key;
        this.data = data;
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

    public ASN1Integer getAlg() {
        return alg;
    }

    public void setAlg(ASN1Integer alg) {
        this.alg = alg;
    }

    public ASN1OctetString getKey() {
        return key;
    }

    public void setKey(ASN1OctetString key) {
        this.key = key;
    }

    public ASN1OctetString getData() {
        return data;
    }

    public void setData(ASN1OctetString data) {
        this.data = data;
    }
}
