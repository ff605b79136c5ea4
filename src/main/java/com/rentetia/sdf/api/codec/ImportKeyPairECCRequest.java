/*
 * Request carrying an ECC key pair together with a session handle, an index and an algorithm ID.
 * All five values are set by the single constructor.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;

public class ImportKeyPairECCRequest extends Request {
    
    private ASN1Integer sessionHandle;
    private ASN1Integer index;
    private ASN1Integer algID;
    private ASN1ECCPrivateKey privateKey;
    private ASN1ECCPublicKey publicKey;

    /**
     * Takes the public key before the private key, the reverse of the field declaration order.
     * Swapping the two keys fails to compile because their types differ. The three leading
     * ASN1Integer parameters (session handle, index, algorithm ID) can, however, be mixed up
     * silently.
     */
    public ImportKeyPairECCRequest(ASN1Integer sessionHandle,
                                   ASN1Integer index,
                                   ASN1Integer algID,
                                   ASN1ECCPublicKey publicKey,
                                   ASN1ECCPrivateKey privateKey) {
        this.sessionHandle = sessionHandle;
        this.index = index;
        this.algID = algID;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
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

    public ASN1Integer getAlgID() {
        return algID;
    }

    public void setAlgID(ASN1Integer algID) {
        this.algID = algID;
    }

    public ASN1ECCPublicKey getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(ASN1ECCPublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public ASN1ECCPrivateKey getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(ASN1ECCPrivateKey privateKey) {
        this.privateKey = privateKey;
    }
}
