package com.rentetia.sdf.api.sdk;
import com.rentetia.sdf.api.codec.DestroyKeyRequest;
import com.rentetia.sdf.api.codec.DestroyKeyResponse;
import com.rentetia.sdf.api.codec.ExchangeDigitEnvelopeBaseOnECCRequest;
import com.rentetia.sdf.api.codec.ExchangeDigitEnvelopeBaseOnECCResponse;
import com.rentetia.sdf.api.codec.GenerateAgreementDataAndKeyWithECCRequest;
import com.rentetia.sdf.api.codec.GenerateAgreementDataAndKeyWithECCResponse;
import com.rentetia.sdf.api.codec.GenerateAgreementDataWithECCRequest;
import com.rentetia.sdf.api.codec.GenerateAgreementDataWithECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithECCRequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithKEKRequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithKEKResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.ImportKeyWithKEKRequest;
import com.rentetia.sdf.api.codec.ImportKeyWithKEKResponse;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.ECCCipher;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;

/*
 * Key agreement, key generation, envelope exchange, KEK-based key
 * generation and import, and key destruction operations.
 * Each operation builds an HSM request, sends it, and maps the response
 * back into the caller's key or output objects.
 */
public class ZaykSDF {
	/**
	 * Sponsor side of the agreement. Only the key index, key length and sponsor ID are sent. Both
	 * public key objects are outputs filled from the reply, so their incoming contents are
	 * ignored. Returns false on bad arguments, no HSM, an undecodable reply or a device error.
	 */
	public boolean SDF_GenerateAgreementDataWithECC(
			int isk_index, 					// secret key index
			int uiKeyBits, 					// key len (bits)
			byte[] pucSponsorID, 			// sponsor ID
			ECCrefPublicKey pucSponsorPublicKey, 		// sponsor public key
			ECCrefPublicKey pucSponsorTmpPublicKey, 	// sponsor temp public key
			ZaykKey phAgreementHandle) {		// agreement key handle
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataWithECC() => start", 0);
		if (null == pucSponsorID || null == pucSponsorPublicKey || null == pucSponsorTmpPublicKey || null == phAgreementHandle) {
			return false;
		}
		// Index 0 and below are rejected, and the key length must be whole bytes: 128 passes, 130
		// fails.
		if (isk_index < 1 || 0 != (uiKeyBits % 8)) {
			return false;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			// The returned rv is the HSM index. It picks the session handle and open time for this
			// request, and it is stored in the key handle so that later calls can address the same
			// HSM.
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithECC ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return false;
			}
			GenerateAgreementDataWithECCRequest request = new GenerateAgreementDataWithECCRequest(
					session.sessionHandle[rv], new ASN1Integer(isk_index), new ASN1Integer(uiKeyBits), new DEROctetString(pucSponsorID));
			// 23 is the request type for this operation. It must match the response class the
			// reply is parsed into below.
			HsmRequest reqData = new HsmRequest(23, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			// null here means the reply could not be decoded as this response type.
			GenerateAgreementDataWithECCResponse response = Response.buildResponse(asn1cipher, GenerateAgreementDataWithECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithECC() => buildResponse Error!", 0);
				return false;
			}
			// Any nonzero code from the device fails the call before any output is written.
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithECC() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
			//  Transferring sponsor public key to out
			pucSponsorPublicKey.bits = response.getSponsorPublicKey().getBits().getPositiveValue().intValue();
			pucSponsorPublicKey.x = response.getSponsorPublicKey().getX().getOctets();
			pucSponsorPublicKey.y = response.getSponsorPublicKey().getY().getOctets();
			//  Transferring sponsor temp public key to out
			pucSponsorTmpPublicKey.bits = response.getSponsorTmpPublicKey().getBits().getPositiveValue().intValue();
			pucSponsorTmpPublicKey.x = response.getSponsorTmpPublicKey().getX().getOctets();
			pucSponsorTmpPublicKey.y = response.getSponsorTmpPublicKey().getY().getOctets();
			// The handle is written only after both keys are copied, so on any failure
			// phAgreementHandle keeps its old contents.
			phAgreementHandle.handle = response.getAgreementHandle();
			phAgreementHandle.hsmIndex = rv;
		} catch (Exception exp) {
			// Network, encoding and missing-field errors all end here and reach the caller only as
			// false.
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithECC => Error! exp=", exp, 0);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataWithECC() => end", 0);
		return true;
	}

	/**
	 * Completes an agreement from the peer's ID and both peer keys, plus the agreement handle,
	 * which is sent as is. Returns a new key handle, or null on any failure. None of the inputs
	 * are modified.
	 */
	public ZaykKey SDF_GenerateKeyWithECC(
			byte[] pucResponseID, 				// response ID
			ECCrefPublicKey pucResponsePublicKey, 		// response public key
			ECCrefPublicKey pucResponseTmpPublicKey, 	// response temp public key
			ZaykKey hAgreementHandle) {			// agreement key handle
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithECC() => start", 0);
		if (null == pucResponseID || null == pucResponsePublicKey
				|| null == pucResponseTmpPublicKey || null == hAgreementHandle) {
			return null;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithECC ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return null;
			}
			ASN1ECCPublicKey apk = new ASN1ECCPublicKey(new ASN1Integer(pucResponsePublicKey.bits),
					new DEROctetString(pucResponsePublicKey.x), new DEROctetString(pucResponsePublicKey.y));
			ASN1ECCPublicKey atpk = new ASN1ECCPublicKey(new ASN1Integer(pucResponseTmpPublicKey.bits),
					new DEROctetString(pucResponseTmpPublicKey.x), new DEROctetString(pucResponseTmpPublicKey.y));
			GenerateKeyWithECCRequest request = new GenerateKeyWithECCRequest(
					session.sessionHandle[rv], new DEROctetString(pucResponseID),
					apk, atpk, hAgreementHandle.handle);
			// 24 must match the response class used below, like the request type in each method
			// here.
			HsmRequest reqData = new HsmRequest(24, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			GenerateKeyWithECCResponse response = Response.buildResponse(asn1cipher, GenerateKeyWithECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithECC() => buildResponse Error!", 0);
				return null;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithECC() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}
			ZaykKey hKeyHandle = new ZaykKey();
			hKeyHandle.handle = response.getKeyHandle();
			// hsmIndex records the HSM that returned this key handle. SDF_DestoryKey sends its
			// request to that index.
			hKeyHandle.hsmIndex = rv;
			ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithECC() => end", 0);
			return hKeyHandle;
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithECC() => Error! exp=", exp, 1);
			return null;
		}
	}

	/**
	 * Responder side of the agreement. Both IDs and both sponsor keys are sent. Both response key
	 * objects are outputs, so their incoming contents are ignored. Returns false on any failure.
	 */
	public boolean SDF_GenerateAgreementDataAndKeyWithECC(
			int isk_index, 					// secret key index
			int uiKeyBits, 					// key len (bits)
			byte[] pucResponseID,				// response ID
			byte[] pucSponsorID, 			// sponsor ID
			ECCrefPublicKey pucSponsorPublicKey, 		// sponsor public key
			ECCrefPublicKey pucSponsorTmpPublicKey, 	// sponsor temp public key
			ECCrefPublicKey pucResponsePublicKey, 		// response public key
			ECCrefPublicKey pucResponseTmpPublicKey, 	// response temp public key
			ZaykKey phKeyHandle) {			// key handle
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataAndKeyWithECC() => start", 0);
		if (isk_index < 1 || (0 != (uiKeyBits % 8)) 
				|| null == pucResponseID || null == pucSponsorID
				|| null == pucSponsorPublicKey || null == pucSponsorTmpPublicKey
				|| null == pucResponsePublicKey || null == pucResponseTmpPublicKey || null == phKeyHandle) {
			return false;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataAndKeyWithECC ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return false;
			}
			ASN1ECCPublicKey apk = new ASN1ECCPublicKey(new ASN1Integer(pucSponsorPublicKey.bits),
					new DEROctetString(pucSponsorPublicKey.x), new DEROctetString(pucSponsorPublicKey.y));
			ASN1ECCPublicKey atpk = new ASN1ECCPublicKey(new ASN1Integer(pucSponsorTmpPublicKey.bits),
					new DEROctetString(pucSponsorTmpPublicKey.x), new DEROctetString(pucSponsorTmpPublicKey.y));
			GenerateAgreementDataAndKeyWithECCRequest request = new GenerateAgreementDataAndKeyWithECCRequest(
					session.sessionHandle[rv], new ASN1Integer(isk_index), new ASN1Integer(uiKeyBits),
					new DEROctetString(pucResponseID), new DEROctetString(pucSponsorID), apk, atpk);
			HsmRequest reqData = new HsmRequest(25, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			GenerateAgreementDataAndKeyWithECCResponse response = Response.buildResponse(asn1cipher, GenerateAgreementDataAndKeyWithECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataAndKeyWithECC() => buildResponse Error!", 0);
				return false;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataAndKeyWithECC() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
			// The key handle is written before the response keys. If copying them throws,
			// phKeyHandle is already set even though false is returned.
			phKeyHandle.handle = response.getKeyHandle();
			phKeyHandle.hsmIndex = rv;
			//  Transferring response public key to out
			pucResponsePublicKey.bits = response.getResponsePublicKey().getBits().getPositiveValue().intValue();
			pucResponsePublicKey.x = response.getResponsePublicKey().getX().getOctets();
			pucResponsePublicKey.y = response.getResponsePublicKey().getY().getOctets();
			//  Transferring response temp public key to out
			pucResponseTmpPublicKey.bits = response.getResponseTmpPublicKey().getBits().getPositiveValue().intValue();
			pucResponseTmpPublicKey.x = response.getResponseTmpPublicKey().getX().getOctets();
			pucResponseTmpPublicKey.y = response.getResponseTmpPublicKey().getY().getOctets();
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataAndKeyWithECC() => Error! exp=", exp, 1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataAndKeyWithECC() => end", 0);
		return true;
	}

	/**
	 * Sends pucEncDataIn together with the key index, algorithm ID and pucPublicKey. The result
	 * comes back as a new ECCCipher and the input cipher is not modified. Returns null on any
	 * failure.
	 */
	public ECCCipher SDF_ExchangeDigitEnvelopeBaseOnECC(
			int uiKeyIndex, 				// key index
			int uiAlgID, 					// algorithm ID
			ECCrefPublicKey pucPublicKey, 		// public key
			ECCCipher pucEncDataIn) {			// input ecc cipher
		ZaykLog.JCE_LOG("******>> SDF_ExchangeDigitEnvelopeBaseOnECC() => start", 0);
		if (uiKeyIndex < 1 || null == pucPublicKey || null == pucEncDataIn) {
			return null;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		ECCCipher pucEncDataOut;
		try{
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_ExchangeDigitEnvelopeBaseOnECC ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return null;
			}
			ASN1ECCPublicKey apk = new ASN1ECCPublicKey(new ASN1Integer(pucPublicKey.bits),
					new DEROctetString(pucPublicKey.x), new DEROctetString(pucPublicKey.y));
			// Every field of the input cipher is copied into the request, L as an integer and the
			// rest as octet strings.
			ASN1ECCCipher inData = new ASN1ECCCipher();
			inData.setC(new DEROctetString(pucEncDataIn.C));
			inData.setL(new ASN1Integer(pucEncDataIn.L));
			inData.setM(new DEROctetString(pucEncDataIn.M));
			inData.setX(new DEROctetString(pucEncDataIn.x));
			inData.setY(new DEROctetString(pucEncDataIn.y));
			ExchangeDigitEnvelopeBaseOnECCRequest request = new ExchangeDigitEnvelopeBaseOnECCRequest(
					session.sessionHandle[rv], new ASN1Integer(uiKeyIndex), new ASN1Integer(uiAlgID), apk, inData);
			HsmRequest reqData = new HsmRequest(26, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			ExchangeDigitEnvelopeBaseOnECCResponse response = Response.buildResponse(asn1cipher, ExchangeDigitEnvelopeBaseOnECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ExchangeDigitEnvelopeBaseOnECC() => buildResponse Error!", 0);
				return null;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ExchangeDigitEnvelopeBaseOnECC() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}
			pucEncDataOut = new ECCCipher();
			pucEncDataOut.C = response.getEncDataOut().getC().getOctets();
			pucEncDataOut.L = response.getEncDataOut().getL().getPositiveValue().intValue();
			pucEncDataOut.M = response.getEncDataOut().getM().getOctets();
			pucEncDataOut.x = response.getEncDataOut().getX().getOctets();
			pucEncDataOut.y = response.getEncDataOut().getY().getOctets();
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_ExchangeDigitEnvelopeBaseOnECC() => Error! exp=", exp, 1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_ExchangeDigitEnvelopeBaseOnECC() => end", 0);
		return pucEncDataOut;
	}

	/**
	 * Returns the new key both as a handle and as ciphertext copied into pucKey. Bits, algorithm
	 * and KEK index must each be at least 1. Unlike the ECC calls, the bit count need not be a
	 * multiple of 8.
	 */
	public boolean SDF_GenerateKeyWithKEK(
			int uiKeyBits, 			
			int uiAlgID, 			
			int uiKEKIndex, 		
			byte[] pucKey, 				
			ZaykKey phKeyHandle) {			
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithKEK() => start", 0);
		if ( null == pucKey || null == phKeyHandle) {
			return false;
		}
		if (uiAlgID < 1 || uiKeyBits < 1 || uiKEKIndex < 1) {
			return false;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return false;
			}
			GenerateKeyWithKEKRequest request = new GenerateKeyWithKEKRequest(
					session.sessionHandle[rv], new ASN1Integer(uiKeyBits), new ASN1Integer(uiAlgID), new ASN1Integer(uiKEKIndex));
			HsmRequest reqData = new HsmRequest(27, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			GenerateKeyWithKEKResponse response = Response.buildResponse(asn1cipher, GenerateKeyWithKEKResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK() => buildResponse Error!", 0);
				return false;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
			byte[] cipherData = response.getKey().getOctets();
			if (null == cipherData) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK() =>Get cipherData ERR", 1);
				return false;
			} else {
				// pucKey must be at least as long as the returned cipher. A shorter array makes
				// arraycopy throw, the call returns false, and phKeyHandle stays unset. Bytes past
				// the cipher keep their old values, and the cipher length is not reported back to
				// the caller.
				System.arraycopy(cipherData, 0, pucKey, 0, cipherData.length);
			}
			phKeyHandle.handle = response.getKeyHandle();
			phKeyHandle.hsmIndex = rv;
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK() => Error! exp=", exp, 1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithKEK() => end", 0);
		return true;
	}

	/**
	 * Sends pucKey unchanged with the algorithm ID and KEK index. Returns a new key handle bound
	 * to the chosen HSM, or null on bad arguments or any failure.
	 */
	public ZaykKey SDF_ImportKeyWithKEK(
			int uiAlgID, // standard algorithm ID
			int uiKEKIndex, // KEK index
			byte[] pucKey) { // key cipher
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithKEK() => start", 0);
		if (null == pucKey) {
			return null;
		}
		if (uiAlgID < 1 || uiKEKIndex < 1) {
			return null;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithKEK ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return null;
			}
			ImportKeyWithKEKRequest request = new ImportKeyWithKEKRequest(
					session.sessionHandle[rv], new ASN1Integer(uiAlgID), new ASN1Integer(uiKEKIndex),
					new DEROctetString(pucKey));
			HsmRequest reqData = new HsmRequest(28, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			ImportKeyWithKEKResponse response = Response.buildResponse(asn1cipher, ImportKeyWithKEKResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithKEK() => buildResponse Error!", 0);
				return null;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithKEK() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}
			ZaykKey key = new ZaykKey();
			key.handle = response.getKeyHandle();
			key.hsmIndex = rv;
			ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithKEK() => end", 0);
			return key;
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithKEK() => Error! exp=", exp, 1);
			return null;
		}
	}

	/**
	 * No HSM is selected here. The request goes to the index stored in the key, the one recorded
	 * when the handle was created. On success the ZaykKey object itself is left as it was.
	 */
	public boolean SDF_DestoryKey(ZaykKey phKeyHandle) {
		ZaykLog.JCE_LOG("******>> SDF_DestoryKey() => start", 0);
		if (null == phKeyHandle) {
			return false;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			// hsmIndex must lie inside the session arrays. A negative value fails without sending,
			// and a value past the end throws and ends as false.
			rv = phKeyHandle.hsmIndex;
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_DestoryKey ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return false;
			}
			DestroyKeyRequest request = new DestroyKeyRequest(
					session.sessionHandle[rv], phKeyHandle.handle);
			HsmRequest reqData = new HsmRequest(30, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			DestroyKeyResponse response = Response.buildResponse(asn1cipher, DestroyKeyResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_DestoryKey() => buildResponse Error!", 0);
				return false;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_DestoryKey() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_DestoryKey() => Error! exp=", exp, 1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_DestoryKey() => end", 0);
		return true;
	}

}
