/*
 * Holds the inputs for an ECC key agreement request. These are a session handle, the responder's
 * ID as octets, its public key, its temporary public key, and an agreement handle. There are no
 * accessors, so only code in this package can read the package-private fields.
 */
package com.rentetia.sdf.api.codec;

import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * 
 * 密钥协商值对象
 *
 */
public class GenerateKeyWithECCRequest extends Request{

    ASN1Integer sessionHandle;
    ASN1OctetString responseID;
    ASN1ECCPublicKey responsePublicKey;
    ASN1ECCPublicKey responseTmpPublicKey;
    ASN1Integer agreementHandle;
    
    /**
     * The two ASN1ECCPublicKey parameters are next to each other. Swapping responsePublicKey and
     * responseTmpPublicKey still compiles, so callers must keep this order.
     */
    public GenerateKeyWithECCRequest(ASN1Integer sessionHandle,
            ASN1OctetString responseID, ASN1ECCPublicKey responsePublicKey,
            ASN1ECCPublicKey responseTmpPublicKey, ASN1Integer agreementHandle) {
        this.sessionHandle = sessionHandle;
        this.responseID = responseID;
        this.responsePublicKey = responsePublicKey;
        this.responseTmpPublicKey = responseTmpPublicKey;
        this.agreementHandle = agreementHandle;
    }

    
}
