/*
 * Reuses the parent's result code and output bytes unchanged.
 */
package com.rentetia.sdf.api.codec;

public class InternalPrivateKeyOperationRSAResponse extends InternalPublicKeyOperationRSAResponse {

}
