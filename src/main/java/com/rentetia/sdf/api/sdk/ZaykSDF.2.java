package com.rentetia.sdf.api.sdk;
import com.rentetia.sdf.api.codec.ExchangeDigitEnvelopeBaseOnRSARequest;
import com.rentetia.sdf.api.codec.ExchangeDigitEnvelopeBaseOnRSAResponse;
import com.rentetia.sdf.api.codec.ExportEncPublicKeyECCRequest;
import com.rentetia.sdf.api.codec.ExportEncPublicKeyECCResponse;
import com.rentetia.sdf.api.codec.ExportSignPublicKeyECCRequest;
import com.rentetia.sdf.api.codec.ExportSignPublicKeyECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyPairECCRequest;
import com.rentetia.sdf.api.codec.GenerateKeyPairECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithEPKECCRequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithEPKECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithIPKECCRequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithIPKECCResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.ImportKeyWithISKECCRequest;
import com.rentetia.sdf.api.codec.ImportKeyWithISKECCResponse;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.ECCCipher;
import com.rentetia.sdf.api.struct.ECCrefPrivateKey;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import com.rentetia.sdf.api.struct.RSArefPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;

/**
 * Wraps HSM key operations. Each method picks an HSM, builds a request from the session handle and
 * open time for that HSM, sends it and decodes the reply. Any failure is reported only as null or
 * false, and the cause goes only to the log.
 */
public class ZaykSDF {

	/**
	 * Sends the key index, the RSA public key and the input to the HSM and
	 * returns the exchanged envelope.
	 * 
	 * @param pIndex key index on the HSM
	 * @param RSApk RSA public key
	 * @param Sym_pk input data
	 * @return the output returned by the HSM, or null on any error
	 */
	public byte[] SDF_ExchangeDigitEnvelopeBaseOnRSA(int pIndex, RSArefPublicKey RSApk,
			byte[] Sym_pk) {

		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_RSA() => begain", 0);
		
		// Key indices start at 1, so 0 and negative values are rejected before any HSM is
		// contacted.
		if (null == RSApk|| pIndex < 1 || null == Sym_pk ) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => publicKey Error!", 0);
			return null;
		}
		
		byte[] SymKey_encABCD = null;
		ZaykSession session = ZaykJceGlobal.sessionG;

		try {
			
			// A negative value means no HSM could be chosen. Every array lookup below depends on
			// nHsm being a valid index.
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return null;
			}
			ASN1RSAPublicKey PublicKey = new ASN1RSAPublicKey(new ASN1Integer(RSApk.bits),
					new DEROctetString(RSApk.m), new DEROctetString(RSApk.e));

			// The handle and the open time must come from the same nHsm slot the request is later
			// sent to, or the HSM would see a session that does not belong to it.
			ExchangeDigitEnvelopeBaseOnRSARequest Content = new ExchangeDigitEnvelopeBaseOnRSARequest(
					session.sessionHandle[nHsm], new ASN1Integer(pIndex), PublicKey, new DEROctetString(Sym_pk));
			
			// Each method sends its own numeric code to HsmRequest. Reusing a code from another
			// method would make the reply fail to decode into the expected response class.
			HsmRequest opr = new HsmRequest(16, Content,
					session.openSessionTime[nHsm]);
			byte[] ntranXmlResponse = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());

			ExchangeDigitEnvelopeBaseOnRSAResponse response = Response.buildResponse(
					ntranXmlResponse, ExchangeDigitEnvelopeBaseOnRSAResponse.class);

			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => buildResponse Error!", 0);
				return null;
			}
			// A code of 0 means success. Any other value is logged and turned into a null return,
			// so the caller never sees the HSM's code.
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return null;
			}

			SymKey_encABCD = response.getOutput().getOctets();

		} catch (Exception exp) {

			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => Error! exp", exp, 0);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_RSA() => end", 0);

		return SymKey_encABCD;
	}
	
	public ECCrefPublicKey SDF_ExportSignPublicKey_ECC(int uiKeyIndex) {
		
		ZaykLog.JCE_LOG("******>> SDF_ExportSignPublicKey_ECC() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		// This object is allocated before the call but is only returned when every step succeeds.
		// On error the caller gets null, not a partly filled key.
		ECCrefPublicKey publicKey = new ECCrefPublicKey();
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> engineVerify ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return null;
			}
			
			ExportSignPublicKeyECCRequest Content = new ExportSignPublicKeyECCRequest(
					session.sessionHandle[nHsm], new ASN1Integer(uiKeyIndex));
			HsmRequest opr = new HsmRequest(17, Content,
					session.openSessionTime[nHsm]);
			byte[] ntranXmlResponse = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			ExportSignPublicKeyECCResponse response = Response.buildResponse(ntranXmlResponse,
					ExportSignPublicKeyECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> ExportSignPublicKey() => buildResponse Error!", 0);
				return null;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> ExportSignPublicKey() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return null;
			}
			
			// The bit length is always set to 256 and is not read from the response.
			publicKey.bits = 256;
			publicKey.x = response.getPublicKey().getX().getOctets();
			publicKey.y = response.getPublicKey().getY().getOctets();
			
		} catch (Exception exp) {

			ZaykLog.JCE_LOG("------>> SDF_ExportSignPublicKey_ECC() => Error! exp", exp, 0);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_ExportSignPublicKey_ECC() => end", 0);
		
		return publicKey;
	}
	
	public ECCrefPublicKey SDF_ExportEncPublicKey_ECC(int uiKeyIndex) {
		ZaykLog.JCE_LOG("******>> SDF_ExportEncPublicKey_ECC() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		ECCrefPublicKey publicKey = new ECCrefPublicKey();
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> engineVerify ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return null;
			}
			
			ExportEncPublicKeyECCRequest Content = new ExportEncPublicKeyECCRequest(
					session.sessionHandle[nHsm], new ASN1Integer(uiKeyIndex));
			HsmRequest opr = new HsmRequest(18, Content,
					session.openSessionTime[nHsm]);
			byte[] ntranXmlResponse = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			ExportEncPublicKeyECCResponse response = Response.buildResponse(ntranXmlResponse,
					ExportEncPublicKeyECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ExportEncPublicKey_ECC() => buildResponse Error!", 0);
				return null;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ExportEncPublicKey_ECC() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return null;
			}
			
			publicKey.bits = 256;
			publicKey.x = response.getPublicKey().getX().getOctets();
			publicKey.y = response.getPublicKey().getY().getOctets();
			
		} catch (Exception exp) {

			ZaykLog.JCE_LOG("------>> SDF_ExportEncPublicKey_ECC() => Error! exp", exp, 0);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_ExportEncPublicKey_ECC() => end", 0);
		return publicKey;
	}
	
	public boolean SDF_GenerateKeyPair_ECC(int uiAlgID, int uiKeyBits, ECCrefPublicKey pucPublicKey,
			ECCrefPrivateKey pucPrivateKey) {
		ZaykLog.JCE_LOG("******>> ZAYK_GenerateKeyPair() => begain", 0);
		
		// The keys are output parameters filled in place, so they must be allocated by the caller.
		if( null == pucPublicKey || null == pucPrivateKey) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyPair_ECC pucPublicKey == null || pucPrivateKey == null ", 0);
			return false;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> ZAYK_GenerateKeyPair ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return false;
			}
			
			// algorithm and key length come from the global SM2 settings, not from the arguments
			GenerateKeyPairECCRequest Content = new GenerateKeyPairECCRequest(session.sessionHandle[nHsm],
					new ASN1Integer(ZaykJceGlobal.SGD_SM2_1), new ASN1Integer(ZaykJceGlobal.SM2KeyLen));

			HsmRequest opr = new HsmRequest(19, Content,
					session.openSessionTime[nHsm]);
			byte[] ntranXmlResponse = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			GenerateKeyPairECCResponse response = Response.buildResponse(ntranXmlResponse,
					GenerateKeyPairECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyPair_ECC() => buildResponse Error!", 0);
				return false;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> generateKeyPair() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return false;
			}
			
			// If reading the response throws after this point, the keys may be left partly filled
			// while false is returned. Callers must check the return value before using them.
			pucPublicKey.bits = 256;
			pucPrivateKey.bits = 256;
			
			pucPublicKey.x = response.getPublicKey().getX().getOctets();
			
			pucPublicKey.y = response.getPublicKey().getY().getOctets();

			// The private key bytes come back from the HSM in clear in this response and are
			// stored in pucPrivateKey.D.
			pucPrivateKey.D = response.getPrivateKey().getK().getOctets();
		} catch (Exception exp) {

			ZaykLog.JCE_LOG("------>> ZAYK_GenerateKeyPair() => Error! exp", exp, 0);
			return false;
		}

		ZaykLog.JCE_LOG("******>> ZAYK_GenerateKeyPair() => end", 0);

		return true;
		
	}
	
	public boolean SDF_GenerateKeyWithIPK_ECC(int uiIPKIndex, int uiKeyBits, ECCCipher pucKey,
			ZaykKey keyHandle) {
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIPK_ECC() => start", 0);
		
		// These checks return false without logging, unlike the other early exits.
		if(null == pucKey || null == keyHandle)
			return false;
		
		if(uiIPKIndex < 1 || uiKeyBits < 1)
			return false;
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_ECC ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return false;
			}
			
			GenerateKeyWithIPKECCRequest Content = new GenerateKeyWithIPKECCRequest(
					session.sessionHandle[nHsm], new ASN1Integer(uiIPKIndex), new ASN1Integer(uiKeyBits));
			HsmRequest opr = new HsmRequest(20, Content,
					session.openSessionTime[nHsm]);
			byte[] ntranXmlResponse = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			GenerateKeyWithIPKECCResponse response = Response.buildResponse(ntranXmlResponse,
					GenerateKeyWithIPKECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_ECC() => buildResponse Error!", 0);
				return false;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_ECC() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return false;
			}
			
			// Every cipher field, including L, is copied from the response. A missing field throws
			// here, and the catch turns that into false.
			ASN1ECCCipher keyCipher = response.getKey();
			
			pucKey.x = keyCipher.getX().getOctets();
			pucKey.y = keyCipher.getY().getOctets();
			pucKey.M = keyCipher.getM().getOctets();
			pucKey.L = keyCipher.getL().getValue().intValue();
			pucKey.C = keyCipher.getC().getOctets();
			
			keyHandle.handle = response.getKeyHandle();
			// A key handle only has meaning on the HSM that issued it. The index is stored so
			// later operations on this key can be sent to the same HSM instead of calling
			// ZAYK_SelectHsm again.
			keyHandle.hsmIndex = nHsm;
			
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_ECC() => Error! exp=", exp, 1);
			return false;
		}

		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIPK_ECC() => end", 0);
		
		return true;
	}
	
	public boolean SDF_GenerateKeyWithEPK_ECC(int uiKeyBits, int uiAlgID, ECCrefPublicKey pucPublicKey,
			ECCCipher pucKey, ZaykKey keyHandle) {
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEPK_ECC() => start", 0);
		
		if(null == pucPublicKey || null == pucKey || null == keyHandle) {
			
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC data == null ", 0);
			return false;
		}
		
		// Both values must be positive. The public key's own bits field is forwarded as given and
		// is not checked.
		if( uiKeyBits  < 1 || uiAlgID < 1) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC data error ", 0);
			return false;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return false;
			}
			
			// The caller's key fields are wrapped without any length check. Their format must
			// match what the HSM expects.
			ASN1ECCPublicKey pk_ASN = new ASN1ECCPublicKey(new ASN1Integer(pucPublicKey.bits), 
					new DEROctetString(pucPublicKey.x), new DEROctetString(pucPublicKey.y));
			
			GenerateKeyWithEPKECCRequest Content = new GenerateKeyWithEPKECCRequest(session.sessionHandle[nHsm],
					new ASN1Integer(uiKeyBits), new ASN1Integer(uiAlgID), pk_ASN);
			HsmRequest opr = new HsmRequest(21, Content,
					session.openSessionTime[nHsm]);
			byte[] ntranXmlResponse = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			GenerateKeyWithEPKECCResponse response = Response.buildResponse(ntranXmlResponse,
					GenerateKeyWithEPKECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC() => buildResponse Error!", 0);
				return false;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return false;
			}
			
			ASN1ECCCipher keyCipher = response.getKey();
			
			pucKey.x = keyCipher.getX().getOctets();
			pucKey.y = keyCipher.getY().getOctets();
			pucKey.M = keyCipher.getM().getOctets();
			pucKey.L = keyCipher.getL().getValue().intValue();
			pucKey.C = keyCipher.getC().getOctets();
			
			keyHandle.handle = response.getKeyHandle();
			// The handle is tied to nHsm, as in SDF_GenerateKeyWithIPK_ECC.
			keyHandle.hsmIndex = nHsm;
			
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC() => Error! exp=", exp, 1);
			return false;
		}

		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEPK_ECC() => end", 0);
		
		return true;
	}
	
	public ZaykKey SDF_ImportKeyWithISK_ECC(int uiISKIndex, ECCCipher pucEncData) {
		
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_ECC() => start", 0);
		
		if (null == pucEncData)
			return null;
		
		if(uiISKIndex < 1)
			return null;
		
		ZaykSession session = ZaykJceGlobal.sessionG;

		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_ImportKeyWithISK_ECC ZAYK_SelectHsm=> Error! rv=" + nHsm, 0);
				return null;
			}
			
			ASN1ECCCipher keyCipher = new ASN1ECCCipher();
			keyCipher.setX(new DEROctetString(pucEncData.x));
			keyCipher.setY(new DEROctetString(pucEncData.y));
			keyCipher.setM(new DEROctetString(pucEncData.M));
			// L is sent as a separate integer and is not derived from the length of C. The caller
			// must keep the two consistent.
			keyCipher.setL(new ASN1Integer(pucEncData.L));
			keyCipher.setC(new DEROctetString(pucEncData.C));
			
			ImportKeyWithISKECCRequest Content = new ImportKeyWithISKECCRequest(session.sessionHandle[nHsm],
					new ASN1Integer(uiISKIndex), keyCipher);
			HsmRequest opr = new HsmRequest(22, Content,
					session.openSessionTime[nHsm]);
			byte[] ntranXmlResponse = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			ImportKeyWithISKECCResponse response = Response.buildResponse(ntranXmlResponse,
					ImportKeyWithISKECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_ECC() => buildResponse Error!",
						0);
				return null;
			}

			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_ECC() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return null;
			}
			
			// The returned ZaykKey holds only a handle and the HSM index. The imported key itself
			// stays on that HSM.
			ZaykKey PrivateKeyHandle = new ZaykKey();
			
			PrivateKeyHandle.handle = response.getKeyHandle();
			PrivateKeyHandle.hsmIndex = nHsm;
			
			// The end log is written only on success, because every failure returns earlier.
			ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_ECC() => end", 0);
			
			return PrivateKeyHandle;
			
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_ECC => Error! exp=", exp ,0);
			return null;
		}
			
	}
}
