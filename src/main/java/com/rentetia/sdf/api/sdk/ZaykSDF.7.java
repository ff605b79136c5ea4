package com.rentetia.sdf.api.sdk;

import com.rentetia.sdf.api.codec.ExportUserIDSM9Request;
import com.rentetia.sdf.api.codec.ExportUserIDSM9Response;
import com.rentetia.sdf.api.codec.GenerateEncMasterKeyPairSM9Request;
import com.rentetia.sdf.api.codec.GenerateEncMasterKeyPairSM9Response;
import com.rentetia.sdf.api.codec.GenerateEncUserKeyWithEMKSM9Request;
import com.rentetia.sdf.api.codec.GenerateEncUserKeyWithEMKSM9Response;
import com.rentetia.sdf.api.codec.GenerateSignUserKeyWithEMKSM9Request;
import com.rentetia.sdf.api.codec.GenerateSignUserKeyWithEMKSM9Response;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.ImportSignUserKeySM9Request;
import com.rentetia.sdf.api.codec.ImportSignUserKeySM9Response;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.sm9.SM9EncEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9SignEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1KeyPackage;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignMasterPublicKey;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;
import com.rentetia.test.SDFTest;

/**
 * Each method follows the same sequence: pick an HSM, wrap the request with that HSM's session
 * handle and session-open time, send it, parse the reply, and check the reply code before reading
 * any payload. Failures are logged and reported through the return value; no method throws checked
 * exceptions.
 */
public class ZaykSDF {

	/**
	 * Returns the user ID held at uiKeyIndex, or null if HSM selection, transport, parsing, the
	 * device reply code or the returned octets fail.
	 */
	public byte[] SDF_ExportUserID_SM9(int uiKeyIndex) {
		ZaykLog.JCE_LOG("******>> SDF_ExportUserID_SM9() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		// A negative index means no HSM is available. It must be checked before indexing
		// sessionHandle and openSessionTime, or those array reads throw.
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> engineVerify ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		ExportUserIDSM9Request request = new ExportUserIDSM9Request(session.sessionHandle[hsmIdex],
				new ASN1Integer(uiKeyIndex), new ASN1Integer(32L));
		// The session handle and open time must both come from the same hsmIdex as the send below,
		// because each HSM keeps its own session.
		HsmRequest hsmRequest = new HsmRequest(123, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ExportUserID_SM9 => Error! exp=", e, 0);
			return null;
		}
		ExportUserIDSM9Response response = Response.buildResponse(asn1,
				ExportUserIDSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_ExportUserID_SM9() => buildResponse Error!", 0);
			return null;
		}
		// Payload fields are read only after the device reports 0, so an error reply is never
		// decoded as data.
		int errCode = response.getRespValue().getValue().intValue();
		if (errCode != 0) {
			ZaykLog.JCE_LOG("------>> SDF_ExportUserID_SM9() => Error! Get ErrCode=" + errCode, 1);
			return null;
		}
		byte[] userID = null;
		userID = response.getUserID().getOctets();
		if (userID == null) {
			ZaykLog.JCE_LOG("------>> SDF_ExportUserID_SM9() => Error!  Get userID ERR", 1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_ExportUserID_SM9() => end", 0);
		return userID;
	}

	/**
	 * Returns the master key index reported by the device on success. On failure it returns the
	 * device's nonzero error code, 4129 when the reply cannot be parsed, or 0 for a null holder,
	 * no HSM or a transport exception. The public key is written into pEncMasterPuclicKey only on
	 * success.
	 */
	public int SDF_GenerateEncMasterKeyPair_SM9(int uiAlgID, int masterKeyIndex,
			SM9EncMasterPublicKey pEncMasterPuclicKey) {
		ZaykLog.JCE_LOG("******>> SDF_GenerateEncMasterKeyPair_SM9() => begain", 0);
		// A null output holder is rejected before any HSM is contacted.
		if (pEncMasterPuclicKey == null) {
			return 0;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> engineVerify ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return 0;
		}
		GenerateEncMasterKeyPairSM9Request request = new GenerateEncMasterKeyPairSM9Request(
				session.sessionHandle[hsmIdex], new ASN1Integer(uiAlgID),
				new ASN1Integer(masterKeyIndex));
		HsmRequest hsmRequest = new HsmRequest(124, request,
				session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateEncMasterKeyPair_SM9 => Error! exp=", e, 0);
			return 0;
		}
		SDFTest.showHex("response:", asn1);
		GenerateEncMasterKeyPairSM9Response response = Response
				.buildResponse(asn1, GenerateEncMasterKeyPairSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateEncMasterKeyPair_SM9() => buildResponse Error!", 0);
			return 4129;
		} else {
			int respValue = response.getRespValue().getValue().intValue();
			if (respValue != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateEncMasterKeyPair_SM9() => Error! Get ErrCode=" + respValue, 1);
				return respValue;
			} else {
				// The holder is filled only after respValue is 0, so on any failure it keeps its
				// previous contents.
				int mkidex = response.getKeyIndex().getValue().intValue();
				pEncMasterPuclicKey.bits = response.getPublicKey().getBits().getValue().intValue();
				pEncMasterPuclicKey.x = response.getPublicKey().getX().getOctets();
				pEncMasterPuclicKey.y = response.getPublicKey().getY().getOctets();
				ZaykLog.JCE_LOG("******>> SDF_GenerateEncMasterKeyPair_SM9() => end", 0);
				return mkidex;
			}
		}
	}

	/**
	 * Returns null without logging or contacting an HSM when pucUserID or pEncMastPublicKey is
	 * null. Otherwise it returns null on any selection, transport, parse or device error.
	 */
	public SM9SignEnvelopedKey SDF_GenerateSignUserKeyWithEMK_SM9(int uiMasterKeyIndex, byte[] pucUserID,
			SM9EncMasterPublicKey pEncMastPublicKey) {
		ZaykLog.JCE_LOG("****************>> SDF_GenerateSignUserKeyWithEMK_SM9() => begain", 0);
		if (pucUserID != null && pEncMastPublicKey != null) {
			ZaykSession session = ZaykJceGlobal.sessionG;
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateSignUserKeyWithEMK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex,
						0);
				return null;
			}
			// The caller's plain key struct is converted to its ASN.1 form so it can be encoded
			// inside the request.
			ASN1SM9EncMasterPublicKey encMasterKey = new ASN1SM9EncMasterPublicKey();
			encMasterKey.setBits(new ASN1Integer(pEncMastPublicKey.bits));
			encMasterKey.setX(new DEROctetString(pEncMastPublicKey.x));
			encMasterKey.setY(new DEROctetString(pEncMastPublicKey.y));
			GenerateSignUserKeyWithEMKSM9Request request = new GenerateSignUserKeyWithEMKSM9Request(
					session.sessionHandle[hsmIdex], new ASN1Integer(uiMasterKeyIndex),
					new DEROctetString(pucUserID), encMasterKey);
			HsmRequest hsmRequest = new HsmRequest(125, request,
					session.openSessionTime[hsmIdex]);
			byte[] asn1 = null;
			try {
				asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			} catch (Exception e) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateSignUserKeyWithEMK_SM9 => Error! exp=", e, 0);
				return null;
			}
			GenerateSignUserKeyWithEMKSM9Response response = Response
					.buildResponse(asn1, GenerateSignUserKeyWithEMKSM9Response.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateSignUserKeyWithEMK_SM9() => buildResponse Error!", 0);
				return null;
			} else {
				int respValue = response.getRespValue().getValue().intValue();
				if (respValue != 0) {
					ZaykLog.JCE_LOG("------>> SDF_GenerateSignUserKeyWithEMK_SM9() => Error! Get ErrCode=" + respValue,
							1);
					return null;
				} else {
					// The nested keyPackage, signMastPubKey and tmpMastPubKey are written field by
					// field, so the SM9SignEnvelopedKey constructor must already have created
					// them. Otherwise these assignments throw NullPointerException.
					SM9SignEnvelopedKey pSignEnvelopedKey = new SM9SignEnvelopedKey();
					ASN1SM9SignEnvelopedKey ek = response.getSignEnvelopedKey();
					pSignEnvelopedKey.bits = ek.getBits().getValue().intValue();
					pSignEnvelopedKey.encryptedPriKey = ek.getEncryptedPriKey().getOctets();
					pSignEnvelopedKey.keyLen = ek.getKeyLen().getValue().intValue();
					pSignEnvelopedKey.ulSymmAlgID = ek.getUlSymmAlgID().getValue().intValue();
					pSignEnvelopedKey.userID = ek.getUserID().getOctets();
					pSignEnvelopedKey.userIDLen = ek.getUserIDLen().getValue().intValue();
					pSignEnvelopedKey.version = ek.getVersion().getValue().intValue();
					pSignEnvelopedKey.keyPackage.x = ek.getKeyPackage().getX().getOctets();
					pSignEnvelopedKey.keyPackage.y = ek.getKeyPackage().getY().getOctets();
					pSignEnvelopedKey.signMastPubKey.bits = ek.getSignMastPubKey().getBits().getValue().intValue();
					pSignEnvelopedKey.signMastPubKey.xa = ek.getSignMastPubKey().getXa().getOctets();
					pSignEnvelopedKey.signMastPubKey.xb = ek.getSignMastPubKey().getXb().getOctets();
					pSignEnvelopedKey.signMastPubKey.ya = ek.getSignMastPubKey().getYa().getOctets();
					pSignEnvelopedKey.signMastPubKey.yb = ek.getSignMastPubKey().getYb().getOctets();
					pSignEnvelopedKey.tmpMastPubKey.bits = ek.getTmpMastPubKey().getBits().getValue().intValue();
					pSignEnvelopedKey.tmpMastPubKey.x = ek.getTmpMastPubKey().getX().getOctets();
					pSignEnvelopedKey.tmpMastPubKey.y = ek.getTmpMastPubKey().getY().getOctets();
					ZaykLog.JCE_LOG("******>> SDF_GenerateSignUserKeyWithEMK_SM9() => end", 0);
					return pSignEnvelopedKey;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Same contract as the sign variant: null inputs give null with no request sent, and every
	 * failure after that also gives null.
	 */
	public SM9EncEnvelopedKey SDF_GenerateEncUserKeyWithEMK_SM9(int uiKeyIndex, byte[] pucUserID,
			SM9EncMasterPublicKey pEncMasterPublicKey) {
		ZaykLog.JCE_LOG("******>> SDF_GenerateEncUserKeyWithEMK_SM9() => begain", 0);
		if (pucUserID != null && pEncMasterPublicKey != null) {
			ZaykSession session = ZaykJceGlobal.sessionG;
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateEncUserKeyWithEMK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex,
						0);
				return null;
			}
			ASN1SM9EncMasterPublicKey encMasterKey = new ASN1SM9EncMasterPublicKey();
			encMasterKey.setBits(new ASN1Integer(pEncMasterPublicKey.bits));
			encMasterKey.setX(new DEROctetString(pEncMasterPublicKey.x));
			encMasterKey.setY(new DEROctetString(pEncMasterPublicKey.y));
			GenerateEncUserKeyWithEMKSM9Request request = new GenerateEncUserKeyWithEMKSM9Request(
					session.sessionHandle[hsmIdex], new ASN1Integer(uiKeyIndex), new DEROctetString(pucUserID),
					encMasterKey);
			HsmRequest hsmRequest = new HsmRequest(126, request,
					session.openSessionTime[hsmIdex]);
			byte[] asn1 = null;
			try {
				asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			} catch (Exception e) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateEncUserKeyWithEMK_SM9 => Error! exp=", e, 0);
				return null;
			}
			GenerateEncUserKeyWithEMKSM9Response response = Response
					.buildResponse(asn1, GenerateEncUserKeyWithEMKSM9Response.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateEncUserKeyWithEMK_SM9() => buildResponse Error!", 0);
				return null;
			} else {
				int respValue = response.getRespValue().getValue().intValue();
				if (respValue != 0) {
					ZaykLog.JCE_LOG("------>> SDF_GenerateEncUserKeyWithEMK_SM9() => Error! Get ErrCode=" + respValue,
							1);
					return null;
				} else {
					// Relies on SM9EncEnvelopedKey creating keyPackage, encMastPubKey and
					// tmpMastPubKey in its constructor, since their fields are assigned directly.
					SM9EncEnvelopedKey pEncEnvelopedKey = new SM9EncEnvelopedKey();
					ASN1SM9EncEnvelopedKey ek = response.getEncEnvelopedKey();
					pEncEnvelopedKey.bits = ek.getBits().getValue().intValue();
					pEncEnvelopedKey.encryptedPriKey = ek.getEncryptedPriKey().getOctets();
					pEncEnvelopedKey.keyLen = ek.getKeyLen().getValue().intValue();
					pEncEnvelopedKey.ulSymmAlgID = ek.getUlSymmAlgID().getValue().intValue();
					pEncEnvelopedKey.userID = ek.getUserID().getOctets();
					pEncEnvelopedKey.userIDLen = ek.getUserIDLen().getValue().intValue();
					pEncEnvelopedKey.version = ek.getVersion().getValue().intValue();
					pEncEnvelopedKey.keyPackage.x = ek.getKeyPackage().getX().getOctets();
					pEncEnvelopedKey.keyPackage.y = ek.getKeyPackage().getY().getOctets();
					pEncEnvelopedKey.encMastPubKey.bits = ek.getEncMastPubKey().getBits().getValue().intValue();
					pEncEnvelopedKey.encMastPubKey.x = ek.getEncMastPubKey().getX().getOctets();
					pEncEnvelopedKey.encMastPubKey.y = ek.getEncMastPubKey().getY().getOctets();
					pEncEnvelopedKey.tmpMastPubKey.bits = ek.getTmpMastPubKey().getBits().getValue().intValue();
					pEncEnvelopedKey.tmpMastPubKey.x = ek.getTmpMastPubKey().getX().getOctets();
					pEncEnvelopedKey.tmpMastPubKey.y = ek.getTmpMastPubKey().getY().getOctets();
					ZaykLog.JCE_LOG("******>> SDF_GenerateEncUserKeyWithEMK_SM9() => end", 0);
					return pEncEnvelopedKey;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * pSignEnvelpoedKey is not null-checked and must be non-null. A null value throws
	 * NullPointerException while the request is built, after an HSM has already been selected.
	 * Returns the user key index from the device, or 0 on any failure.
	 */
	public int SDF_ImportSignUserKey_SM9(int uiTempMasterKeyIndex, SM9SignEnvelopedKey pSignEnvelpoedKey,
			int userKeyIndex) {
		ZaykLog.JCE_LOG("******>> SDF_ImportSignUserKey_SM9() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_ImportSignUserKey_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return 0;
		}
		// Every field of the envelope is copied into its ASN.1 counterpart, so each byte array in
		// the struct and its nested keys must be set before calling.
		ASN1SM9SignEnvelopedKey ek = new ASN1SM9SignEnvelopedKey();
		ek.setBits(new ASN1Integer(pSignEnvelpoedKey.bits));
		ek.setKeyLen(new ASN1Integer(pSignEnvelpoedKey.keyLen));
		ek.setUlSymmAlgID(new ASN1Integer(pSignEnvelpoedKey.ulSymmAlgID));
		ek.setVersion(new ASN1Integer(pSignEnvelpoedKey.version));
		ek.setUserIDLen(new ASN1Integer(pSignEnvelpoedKey.userIDLen));
		ek.setEncryptedPriKey(new DEROctetString(pSignEnvelpoedKey.encryptedPriKey));
		ek.setUserID(new DEROctetString(pSignEnvelpoedKey.userID));
		ASN1KeyPackage kp = new ASN1KeyPackage();
		kp.setX(new DEROctetString(pSignEnvelpoedKey.keyPackage.x));
		kp.setY(new DEROctetString(pSignEnvelpoedKey.keyPackage.y));
		ek.setKeyPackage(kp);
		ASN1SM9SignMasterPublicKey smpk = new ASN1SM9SignMasterPublicKey();
		smpk.setBits(new ASN1Integer(pSignEnvelpoedKey.signMastPubKey.bits));
		smpk.setXa(new DEROctetString(pSignEnvelpoedKey.signMastPubKey.xa));
		smpk.setXb(new DEROctetString(pSignEnvelpoedKey.signMastPubKey.xb));
		smpk.setYa(new DEROctetString(pSignEnvelpoedKey.signMastPubKey.ya));
		smpk.setYb(new DEROctetString(pSignEnvelpoedKey.signMastPubKey.yb));
		ek.setSignMastPubKey(smpk);
		// The temporary master public key is sent in the same x/y form as an encryption master
		// public key.
		ASN1SM9EncMasterPublicKey empk = new ASN1SM9EncMasterPublicKey();
		empk.setBits(new ASN1Integer(pSignEnvelpoedKey.bits));
		empk.setX(new DEROctetString(pSignEnvelpoedKey.tmpMastPubKey.x));
		empk.setY(new DEROctetString(pSignEnvelpoedKey.tmpMastPubKey.y));
		ek.setTmpMastPubKey(empk);
		ImportSignUserKeySM9Request request = new ImportSignUserKeySM9Request(session.sessionHandle[hsmIdex],
				new ASN1Integer(uiTempMasterKeyIndex), ek, new ASN1Integer(userKeyIndex));
		HsmRequest hsmRequest = new HsmRequest(127, request,
				session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ImportSignUserKey_SM9 => Error! exp=", e, 0);
			return 0;
		}
		ImportSignUserKeySM9Response response = Response.buildResponse(asn1,
				ImportSignUserKeySM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_ImportSignUserKey_SM9() => buildResponse Error!", 0);
			return 0;
		} else {
			int respValue = response.getRespValue().getValue().intValue();
			if (respValue != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportSignUserKey_SM9() => Error! Get ErrCode=" + respValue, 1);
				return 0;
			} else {
				ZaykLog.JCE_LOG("******>> SDF_ImportSignUserKey_SM9() => end", 0);
				// The result comes from the device reply rather than from userKeyIndex, so it
				// reflects where the device actually stored the key.
				return response.getUserKeyIndex().getValue().intValue();
			}
		}
	}

}
