package com.rentetia.sdf.api.sdk;
import com.rentetia.sdf.api.codec.ConverEncryptRequest;
import com.rentetia.sdf.api.codec.ConverEncryptResponse;
import com.rentetia.sdf.api.codec.DecryptAEADFinalRequest;
import com.rentetia.sdf.api.codec.DecryptAEADFinalResponse;
import com.rentetia.sdf.api.codec.DecryptAEADInitRequest;
import com.rentetia.sdf.api.codec.DecryptAEADInitResponse;
import com.rentetia.sdf.api.codec.EncryptAEADFinalRequest;
import com.rentetia.sdf.api.codec.EncryptAEADFinalResponse;
import com.rentetia.sdf.api.codec.EncryptAEADUpdateRequest;
import com.rentetia.sdf.api.codec.EncryptAEADUpdateResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.ECCrefPrivateKey;
import com.rentetia.sdf.api.struct.RSArefPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPrivateKey;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;

/**
 * Issues AEAD and key-conversion commands to an HSM through ZaykSocketService, using the global
 * session. No method here throws on device or transport failure: each logs the failure and returns
 * null or false.
 */
public class ZaykSDF {

	/**
	 * GCM encryption uses command codes 144, 145 and 146 and passes a total length of 0.
	 */
	public ZaykKey SDF_Encrypt_GCM_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData) {
		return SDF_Encrypt_AEAD_Init(keyIndex, algID, key, iv,
				certificateData, 0, 144);
	}

	/**
	 * CCM encryption uses command codes 152, 153 and 154 and passes dataTotalLen through.
	 */
	public ZaykKey SDF_Encrypt_CCM_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, int dataTotalLen) {
		return SDF_Encrypt_AEAD_Init(keyIndex, algID, key, iv,
				certificateData, dataTotalLen, 152);
	}

	private byte[] SDF_Encrypt_AEAD_Update(ZaykKey key, byte[] data, int cmd) {

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Update() => begain",
				0);

		// A null key or data returns null without contacting any HSM.
		if (key != null && data != null) {

			ZaykSession session = ZaykJceGlobal.sessionG;

			// The HSM is chosen again on every call. The session's sessionHandle and
			// openSessionTime arrays are indexed by it, so both must have an entry for every
			// non-negative index ZAYK_SelectHsm returns.
			int hsmIndex = ZaykSocketService.ZAYK_SelectHsm();
			// A negative result is an error code, not an index.
			if (hsmIndex < 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Encrypt_AEAD_Update ZAYK_SelectHsm=> Error! rv="
								+ hsmIndex, 0);
				return null;

			}

			EncryptAEADUpdateRequest sdfRequest = new EncryptAEADUpdateRequest(
					session.sessionHandle[hsmIndex], key.handle,
					new DEROctetString(data));

			HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
					session.openSessionTime[hsmIndex]);

			byte[] sdfResponseEncode = null;
			try {
				sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
						hsmIndex, hsmRequest.getEncoded());

			} catch (Exception e) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Encrypt_AEAD_Update => Error! exp=", e,
						0);
				return null;
			}

			EncryptAEADUpdateResponse response = Response.buildResponse(
					sdfResponseEncode, EncryptAEADUpdateResponse.class);

			if (response == null) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Encrypt_AEAD_Update() => buildResponse Error!",
						0);
				return null;
			}

			// A nonzero device code is logged at level 1, unlike transport and decode failures,
			// but the caller still sees only null.
			int rv = response.getRespValue().getValue().intValue();
			if (rv != 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Encrypt_AEAD_Update() => Error! Get ErrCode="
								+ rv, 1);
				return null;
			}

			ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Update() => end",
					0);

			return response.getEncData().getOctets();

		}

		return null;

	}

	public byte[] SDF_Encrypt_GCM_Update(ZaykKey key, byte[] data) {
		return SDF_Encrypt_AEAD_Update(key, data,
				145);
	}

	public byte[] SDF_Encrypt_CCM_Update(ZaykKey key, byte[] data) {
		return SDF_Encrypt_AEAD_Update(key, data,
				153);
	}

	private byte[] SDF_Encrypt_AEAD_Final(ZaykKey key, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Final() => begain",
				0);

		// A null key returns null before any HSM is selected.
		if (key == null) {
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIndex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIndex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Encrypt_AEAD_Final ZAYK_SelectHsm=> Error! rv="
							+ hsmIndex, 0);
			return null;

		}

		EncryptAEADFinalRequest sdfRequest = new EncryptAEADFinalRequest(
				session.sessionHandle[hsmIndex], key.handle);

		HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
				session.openSessionTime[hsmIndex]);

		byte[] sdfResponseEncode = null;
		try {
			sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
					hsmIndex, hsmRequest.getEncoded());

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Final => Error! exp=",
					e, 0);
			return null;
		}

		EncryptAEADFinalResponse response = Response.buildResponse(
				sdfResponseEncode, EncryptAEADFinalResponse.class);

		if (response == null) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Encrypt_AEAD_Final() => buildResponse Error!",
					0);
			return null;
		}

		int rv = response.getRespValue().getValue().intValue();
		if (rv != 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Encrypt_AEAD_Final() => Error! Get ErrCode="
							+ rv, 1);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Final() => end",
				0);

		// Encrypt final yields only the tag; the encrypted data came back from the update calls.
		return response.getTags().getOctets();

	}

	public byte[] SDF_Encrypt_GCM_Final(ZaykKey key) {
		return SDF_Encrypt_AEAD_Final(key,
				146);
	}

	public byte[] SDF_Encrypt_CCM_Final(ZaykKey key) {
		return SDF_Encrypt_AEAD_Final(key,
				154);
	}

	/**
	 * keyIndex 0 means the key travels in key, and negative indexes are rejected. certificateData
	 * must be non-null, and a null iv is sent as an empty one.
	 */
	private ZaykKey SDF_Decrypt_AEAD_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] tags,
			int dataTotalLen, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Init() => begain",
				0);

		if (keyIndex < 0) {
			return null;
		}

		if (keyIndex == 0 && key == null) {
			return null;
		}
		if (certificateData == null || dataTotalLen < 0) {
			return null;
		}

		if (iv == null) {
			iv = new byte[0];
		}

		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIndex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIndex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Init ZAYK_SelectHsm=> Error! rv="
							+ hsmIndex, 0);
			return null;

		}

		DecryptAEADInitRequest sdfRequest = new DecryptAEADInitRequest(
				session.sessionHandle[hsmIndex], new ASN1Integer(keyIndex),
				new ASN1Integer(algID), new DEROctetString(key),
				new DEROctetString(iv), new DEROctetString(certificateData),
				new DEROctetString(tags), null);
		// Zero leaves the field out of the request, which is how a GCM init, always passing 0,
		// differs on the wire from CCM. Negative values were rejected above.
		if (dataTotalLen > 0) {
			sdfRequest.setDataTotalLen(new ASN1Integer(dataTotalLen));
		}

		HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
				session.openSessionTime[hsmIndex]);

		byte[] sdfResponseEncode = null;
		try {
			sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
					hsmIndex, hsmRequest.getEncoded());

		} catch (Exception e) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Init => Error! exp=", e,
					0);
			return null;
		}

		DecryptAEADInitResponse response = Response.buildResponse(
				sdfResponseEncode, DecryptAEADInitResponse.class);

		if (response == null) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Init() => buildResponse Error!",
					0);
			return null;
		}

		int rv = response.getRespValue().getValue().intValue();
		if (rv != 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Init() => Error! Get ErrCode="
							+ rv, 1);
			return null;
		}

		ZaykKey handle = new ZaykKey();

		handle.handle = response.getHandle();
		// Without a device handle, the later update and final calls would have nothing to refer
		// to, so this returns null.
		if (handle.handle == null)
			return null;
		// Records which HSM issued the handle.
		handle.hsmIndex = hsmIndex;

		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Init() => end",
				0);

		return handle;

	}

	/**
	 * GCM decryption uses command codes 147, 148 and 149 and passes a total length of 0.
	 */
	public ZaykKey SDF_Decrypt_GCM_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] tags) {
		return SDF_Decrypt_AEAD_Init(keyIndex, algID, key, iv,
				certificateData, tags, 0, 147);
	}

	/**
	 * CCM decryption uses command codes 155, 156 and 157 and sends dataTotalLen when it is above
	 * zero.
	 */
	public ZaykKey SDF_Decrypt_CCM_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] tags,
			int dataTotalLen) {
		return SDF_Decrypt_AEAD_Init(keyIndex, algID, key, iv,
				certificateData, tags, dataTotalLen,
				155);
	}

	private byte[] SDF_Decrypt_AEAD_Update(ZaykKey key, byte[] data, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Update() => begain",
				0);

		if (key != null && data != null) {

			ZaykSession session = ZaykJceGlobal.sessionG;

			int hsmIndex = ZaykSocketService.ZAYK_SelectHsm();
			if (hsmIndex < 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Decrypt_AEAD_Update ZAYK_SelectHsm=> Error! rv="
								+ hsmIndex, 0);
				return null;

			}

			// Decryption reuses the encrypt-update request and response types; only the command
			// code tells the device which direction is meant.
			EncryptAEADUpdateRequest sdfRequest = new EncryptAEADUpdateRequest(
					session.sessionHandle[hsmIndex], key.handle,
					new DEROctetString(data));

			HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
					session.openSessionTime[hsmIndex]);

			byte[] sdfResponseEncode = null;
			try {
				sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
						hsmIndex, hsmRequest.getEncoded());

			} catch (Exception e) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Decrypt_AEAD_Update => Error! exp=", e,
						0);
				return null;
			}

			EncryptAEADUpdateResponse response = Response.buildResponse(
					sdfResponseEncode, EncryptAEADUpdateResponse.class);

			if (response == null) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Decrypt_AEAD_Update() => buildResponse Error!",
						0);
				return null;
			}

			int rv = response.getRespValue().getValue().intValue();
			if (rv != 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Decrypt_AEAD_Update() => Error! Get ErrCode="
								+ rv, 1);
				return null;
			}

			ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Update() => end",
					0);

			return response.getEncData().getOctets();
		}

		return null;

	}

	public byte[] SDF_Decrypt_GCM_Update(ZaykKey key, byte[] data) {
		return SDF_Decrypt_AEAD_Update(key, data,
				148);
	}

	public byte[] SDF_Decrypt_CCM_Update(ZaykKey key, byte[] data) {
		return SDF_Decrypt_AEAD_Update(key, data,
				156);
	}

	/**
	 * false covers an unreachable device, an undecodable reply and a nonzero device code alike.
	 * The result cannot tell them apart.
	 */
	private boolean SDF_Decrypt_AEAD_Final(ZaykKey key, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Final() => begain",
				0);

		if (key == null) {
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIndex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIndex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Final ZAYK_SelectHsm=> Error! rv="
							+ hsmIndex, 0);
			return false;

		}

		DecryptAEADFinalRequest sdfRequest = new DecryptAEADFinalRequest(
				session.sessionHandle[hsmIndex], key.handle);

		HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
				session.openSessionTime[hsmIndex]);

		byte[] sdfResponseEncode = null;
		try {
			sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
					hsmIndex, hsmRequest.getEncoded());

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD_Final => Error! exp=",
					e, 0);
			return false;
		}

		DecryptAEADFinalResponse response = Response.buildResponse(
				sdfResponseEncode, DecryptAEADFinalResponse.class);

		if (response == null) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Final() => buildResponse Error!",
					0);
			return false;
		}

		int rv = response.getRespValue().getValue().intValue();
		if (rv != 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Final() => Error! Get ErrCode="
							+ rv, 1);
			return false;
		}

		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Final() => end",
				0);

		return true;
	}

	public boolean SDF_Decrypt_GCM_Final(ZaykKey key) {
		return SDF_Decrypt_AEAD_Final(key,
				149);
	}

	public boolean SDF_Decrypt_CCM_Final(ZaykKey key) {
		return SDF_Decrypt_AEAD_Final(key,
				157);
	}

	/**
	 * type picks what is converted: 1 uses the RSA keys, 2 the ECC keys, 3 the symmetric key
	 * bytes. A key index of 0 means the matching key bytes must be supplied.
	 */
	public boolean SDF_ConverEncrypt(int ulSrcAlgID, int uiSrcKeyIndex,
			byte[] pucSrcEncKey, byte[] pucSrcIV, int type, byte[] pucSymKey,
			RSArefPrivateKey pucRsaPrivateKey,
			ECCrefPrivateKey pucEccPrivateKey, int ulAimAlgID,
			int uiAimKeyIndex, byte[] pucAimSymKey, byte[] pucAimIV,
			byte[] pucResultSymKey, RSArefPrivateKey pucResultRsaPrivateKey,
			ECCrefPrivateKey pucResultEccPrivateKey) {

		ZaykLog.JCE_LOG("******>> SDF_ConverEncrypt() => begain",
				0);

		if (uiSrcKeyIndex == 0 && pucSrcEncKey == null) {
			return false;
		}
		if (uiAimKeyIndex == 0 && pucAimSymKey == null) {
			return false;
		}

		// type: 1 = RSA, 2 = ECC, 3 = symmetric key
		if (type == 1
				&& (pucRsaPrivateKey == null || pucResultRsaPrivateKey == null)) {
			return false;
		}

		if (type == 2
				&& (pucEccPrivateKey == null || pucResultEccPrivateKey == null)) {
			return false;
		}
		// The lengths must match because the converted key is copied into the caller's
		// pucResultSymKey rather than returned.
		if (type == 3
				&& (pucSymKey == null || pucResultSymKey == null ||
						pucSymKey.length != pucResultSymKey.length)) {
			return false;
		}

		// This range check runs after the per-type checks, so an out-of-range type skips them all
		// and is rejected here.
		if (type < 1 || type > 3) {
			return false;
		}

		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIndex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIndex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_ConverEncrypt ZAYK_SelectHsm=> Error! rv="
							+ hsmIndex, 0);
			return false;

		}

		ConverEncryptRequest sdfRequest = new ConverEncryptRequest(
				session.sessionHandle[hsmIndex], new ASN1Integer(ulSrcAlgID),
				new ASN1Integer(uiSrcKeyIndex), new ASN1Integer(type),
				new ASN1Integer(ulAimAlgID), new ASN1Integer(uiAimKeyIndex));

		if (uiSrcKeyIndex == 0) {
			sdfRequest.setSourceEncSymKey(new DEROctetString(pucSrcEncKey));
		}

		if (uiAimKeyIndex == 0) {
			sdfRequest.setAimSymKey(new DEROctetString(pucAimSymKey));
		}

		if (type == 1) {
			ASN1RSAPrivateKey rsaPrivateKey = new ASN1RSAPrivateKey(
					new ASN1Integer(pucRsaPrivateKey.bits),
					new DEROctetString(pucRsaPrivateKey.m),
					new DEROctetString(pucRsaPrivateKey.e),
					new DEROctetString(pucRsaPrivateKey.d),
					new DEROctetString(pucRsaPrivateKey.prime),
					new DEROctetString(pucRsaPrivateKey.pexp),
					new DEROctetString(pucRsaPrivateKey.coef));
			sdfRequest.setRsaPrivateKey(rsaPrivateKey);
		}

		if (type == 2) {
			ASN1ECCPrivateKey eccPrivateKey = new ASN1ECCPrivateKey(
					new ASN1Integer(pucEccPrivateKey.bits),
					new DEROctetString(pucEccPrivateKey.D));
			sdfRequest.setEccPrivateKey(eccPrivateKey);
		}
		if (type == 3) {
			sdfRequest.setSymKey(new DEROctetString(pucSymKey));
		}

		// fill every absent field with an empty value
		if (pucSrcEncKey == null) {
			pucSrcEncKey = new byte[0];
			sdfRequest.setSourceEncSymKey(new DEROctetString(pucSrcEncKey));
		}
		if (pucSrcIV == null) {
			pucSrcIV = new byte[0];
			sdfRequest.setSourceIV(new DEROctetString(pucSrcIV));
		}
		if (pucSymKey == null) {
			pucSymKey = new byte[0];
			sdfRequest.setSymKey(new DEROctetString(pucSymKey));
		}

		// With type 1 or 2 the other key kind is usually null, so a default-constructed key of
		// that kind is encoded in its place.
		if (pucRsaPrivateKey == null) {
			RSArefPrivateKey rsaPrivateKey = new RSArefPrivateKey();
			ASN1RSAPrivateKey rsaPrivateKeyObj = new ASN1RSAPrivateKey(
					new ASN1Integer(rsaPrivateKey.bits),
					new DEROctetString(rsaPrivateKey.m),
					new DEROctetString(rsaPrivateKey.e),
					new DEROctetString(rsaPrivateKey.d),
					new DEROctetString(rsaPrivateKey.prime),
					new DEROctetString(rsaPrivateKey.pexp),
					new DEROctetString(rsaPrivateKey.coef));
			sdfRequest.setRsaPrivateKey(rsaPrivateKeyObj);
		}

		if (pucEccPrivateKey == null) {
			ECCrefPrivateKey eccPrivateKey = new ECCrefPrivateKey();
			ASN1ECCPrivateKey eccPrivateKeyObj = new ASN1ECCPrivateKey(
					new ASN1Integer(eccPrivateKey.bits),
					new DEROctetString(eccPrivateKey.D));
			sdfRequest.setEccPrivateKey(eccPrivateKeyObj);
		}

		if (pucAimSymKey == null) {
			pucAimSymKey = new byte[0];
			sdfRequest.setAimSymKey(new DEROctetString(pucAimSymKey));
		}

		if (pucAimIV == null) {
			pucAimIV = new byte[0];
			sdfRequest.setAimIV(new DEROctetString(pucAimIV));
		}

		// Command code 159 identifies the key conversion to the device.
		HsmRequest hsmRequest = new HsmRequest(
				159, sdfRequest,
				session.openSessionTime[hsmIndex]);

		byte[] sdfResponseEncode = null;
		try {
			sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
					hsmIndex, hsmRequest.getEncoded());

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ConverEncrypt => Error! exp=", e,
					0);
			return false;
		}

		ConverEncryptResponse response = Response.buildResponse(
				sdfResponseEncode, ConverEncryptResponse.class);

		if (response == null) {
			ZaykLog.JCE_LOG(
					"------>> SDF_ConverEncrypt() => buildResponse Error!",
					0);
			return false;
		}

		int rv = response.getRespValue().getValue().intValue();
		if (rv != 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_ConverEncrypt() => Error! Get ErrCode=" + rv,
					1);
			return false;
		}

		// Result objects are written only after a zero return value, so on any earlier false the
		// caller's outputs keep their previous contents.
		if (type == 1) {
			pucResultRsaPrivateKey.bits = response.getOutRsaPrivateKey()
					.getBits().getValue().intValue();
			pucResultRsaPrivateKey.m = response.getOutRsaPrivateKey().getM()
					.getOctets();
			pucResultRsaPrivateKey.e = response.getOutRsaPrivateKey().getE()
					.getOctets();
			pucResultRsaPrivateKey.d = response.getOutRsaPrivateKey().getD()
					.getOctets();
			pucResultRsaPrivateKey.prime = response.getOutRsaPrivateKey()
					.getPrime().getOctets();
			pucResultRsaPrivateKey.coef = response.getOutRsaPrivateKey()
					.getCoef().getOctets();
		}

		if (type == 2) {
			pucResultEccPrivateKey.bits = response.getOutEccPrivateKey()
					.getBits().getValue().intValue();
			// The reply's K field is stored into D.
			pucResultEccPrivateKey.D = response.getOutEccPrivateKey().getK()
					.getOctets();
		}
		if (type == 3) {
			byte[] accdata;
			accdata = response.getOutSymKey().getOctets();
			// The copy length is the reply's length, not the buffer's. With a 16-byte
			// pucResultSymKey, a 24-byte reply makes arraycopy throw IndexOutOfBoundsException,
			// and a 12-byte reply leaves the buffer's last 4 bytes as they were.
			System.arraycopy(accdata, 0, pucResultSymKey, 0, accdata.length);
		}

		ZaykLog.JCE_LOG("******>> SDF_ConverEncrypt() => end",
				0);

		return true;

	}

}
