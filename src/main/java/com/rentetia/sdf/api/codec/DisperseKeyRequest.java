/*
 * Holds a request made only of integer references: sessionHandle, keyHandle, algID and
 * keyDataHandle. No key bytes travel in this object.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

public class DisperseKeyRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1Integer keyHandle;
    private ASN1Integer algID;
    private ASN1Integer keyDataHandle;

    /**
     * All four parameters are ASN1Integer, so a misordered call compiles silently. Keep this
     * order, which matches the fields. Values are stored without checks.
     */
    public DisperseKeyRequest(ASN1Integer sessionHandle, ASN1Integer keyHandle, ASN1Integer algID, ASN1Integer keyDataHandle) {
        this.sessionHandle = sessionHandle;
        this.keyHandle = keyHandle;
        this.algID = algID;
        this.keyDataHandle = keyDataHandle;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1Integer getKeyHandle() {
        return keyHandle;
    }

    public void setKeyHandle(ASN1Integer keyHandle) {
        this.keyHandle = keyHandle;
    }

    public ASN1Integer getAlgID() {
        return algID;
    }

    public void setAlgID(ASN1Integer algID) {
        this.algID = algID;
    }

    public ASN1Integer getKeyDataHandle() {
        return keyDataHandle;
    }

    public void setKeyDataHandle(ASN1Integer keyDataHandle) {
        this.keyDataHandle = keyDataHandle;
    }
}
