package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;

/**
 * Reply of an ISK RSA key import. Fields are package-private, so code in this package can set them
 * without the setters.
 */
public class ImportKeyWithISKRSAResponse {

		//RV
		ASN1Integer respValue;
		//hRKHandle
		ASN1Integer keyHandle;
		/**
		 * @return the respValue
		 */
		public ASN1Integer getRespValue() {
			return respValue;
		}
		/**
		 * @param respValue the respValue to set
		 */
		public void setRespValue(ASN1Integer respValue) {
			this.respValue = respValue;
		}
		/**
		 * @return the keyHandle
		 */
		public ASN1Integer getKeyHandle() {
			return keyHandle;
		}
		/**
		 * @param keyHandle the keyHandle to set
		 */
		public void setKeyHandle(ASN1Integer keyHandle) {
			this.keyHandle = keyHandle;
		}
}
