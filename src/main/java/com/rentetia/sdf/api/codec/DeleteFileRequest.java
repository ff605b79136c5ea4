/*
 * Holds a file deletion request for a session. fileName is an ASN1OctetString, so the name is
 * carried as raw bytes whose character encoding is left to the caller.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class DeleteFileRequest extends Request {
    private ASN1Integer sessionHandle;
    private ASN1OctetString fileName;

    /**
     * Both references are stored as passed, so an empty or null name reaches this object
     * unchanged.
     */
    public DeleteFileRequest(ASN1Integer sessionHandle, ASN1OctetString fileName) {
        this.sessionHandle = sessionHandle;
        this.fileName = fileName;
    }

    public ASN1Integer getSessionHandle() {
        return sessionHandle;
    }

    public void setSessionHandle(ASN1Integer sessionHandle) {
        this.sessionHandle = sessionHandle;
    }

    public ASN1OctetString getFileName() {
        return fileName;
    }

    public void setFileName(ASN1OctetString fileName) {
        this.fileName = fileName;
    }
}
