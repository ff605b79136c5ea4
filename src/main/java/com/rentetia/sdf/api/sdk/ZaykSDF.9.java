package com.rentetia.sdf.api.sdk;
import com.rentetia.sdf.api.codec.EncryptWithMasterEPKSM9Request;
import com.rentetia.sdf.api.codec.EncryptWithMasterEPKSM9Response;
import com.rentetia.sdf.api.codec.GenerateAgreementDataAndKeyWithSM9Request;
import com.rentetia.sdf.api.codec.GenerateAgreementDataAndKeyWithSM9Response;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.InternalSignWithMasterEPKSM9Request;
import com.rentetia.sdf.api.codec.InternalSignWithMasterEPKSM9Response;
import com.rentetia.sdf.api.codec.InternalSignWithMasterIPKSM9Request;
import com.rentetia.sdf.api.codec.InternalSignWithMasterIPKSM9Response;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.codec.VerifyWithMasterEPKSM9Request;
import com.rentetia.sdf.api.codec.VerifyWithMasterEPKSM9Response;
import com.rentetia.sdf.api.codec.VerifyWithMasterIPKSM9Request;
import com.rentetia.sdf.api.codec.VerifyWithMasterIPKSM9Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.sm9.SM9Cipher;
import com.rentetia.sdf.api.struct.sm9.SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9SignMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9Signature;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Signature;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;

/**
 * Wraps SM9 operations done inside an HSM. Each method picks a device, builds an ASN.1 request,
 * sends it with its own request code (134 to 139) and parses a matching response class. Any
 * failure is logged and reported as null or false, never thrown.
 */
public class ZaykSDF{

	/**
	 * Runs SM9 key agreement on the HSM as the responder. Returns a key handle tied to the chosen
	 * HSM, or null on any failure. pResponseTempPublicKey is an output: its fields are replaced by
	 * the device's values, so it must be non-null even though its contents are not sent.
	 */
	public ZaykKey SDF_GenerateAgreementDataAndKeyWithSM9(int uiMasterKeyIndex,
			int uiISKIndex, int uiKeyBits, byte[] pResponseID,
			byte[] pSponsorID, SM9EncMasterPublicKey pPublicKey,
			SM9EncMasterPublicKey pSponsorTempPublicKey,
			SM9EncMasterPublicKey pResponseTempPublicKey){
		ZaykLog.JCE_LOG("****************>> SDF_GenerateAgreementDataAndKeyWithSM9() => begain", 0);
		// Null arguments return null without a log entry. Only the begin line shows that the call
		// happened.
		if( pResponseID == null || pSponsorID == null || pPublicKey == null || pSponsorTempPublicKey == null || pResponseTempPublicKey == null ) {
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		// A negative result means no device could be selected. The value is logged as the error
		// code.
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------------------->> SDF_GenerateAgreementDataAndKeyWithSM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		ASN1SM9EncMasterPublicKey pk = new ASN1SM9EncMasterPublicKey();
		pk.setBits(new ASN1Integer(pPublicKey.bits));
		pk.setX(new DEROctetString(pPublicKey.x));
		pk.setY(new DEROctetString(pPublicKey.y));

		ASN1SM9EncMasterPublicKey stpk = new ASN1SM9EncMasterPublicKey();
		stpk.setBits(new ASN1Integer(pSponsorTempPublicKey.bits));
		stpk.setX(new DEROctetString(pSponsorTempPublicKey.x));
		stpk.setY(new DEROctetString(pSponsorTempPublicKey.y));

		// The session handle and open time must come from the same index as the device the request
		// is sent to. Both arrays are indexed by hsmIdex.
		GenerateAgreementDataAndKeyWithSM9Request request = new GenerateAgreementDataAndKeyWithSM9Request(session.sessionHandle[hsmIdex], new ASN1Integer(uiMasterKeyIndex), new ASN1Integer(uiISKIndex), new ASN1Integer(uiKeyBits), new DEROctetString(pResponseID), new DEROctetString(pSponsorID), pk, stpk);
		HsmRequest hsmRequest = new HsmRequest(134, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			// Any exception from the socket layer is caught here, so callers only ever see null.
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------------------->> SDF_GenerateAgreementDataAndKeyWithSM9 => Error! exp=", e, 0);
			return null;
		}

		GenerateAgreementDataAndKeyWithSM9Response response = Response.buildResponse(asn1, GenerateAgreementDataAndKeyWithSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("----->> SDF_GenerateAgreementDataAndKeyWithSM9() => buildResponse Error!", 0);
			return null;
		}
		// Zero means success. Any other device code is logged at level 1 and turned into null.
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------------------->> SDF_GenerateAgreementDataAndKeyWithSM9() => Error! Get ErrCode=" + respValue, 1);
			return null;
		}

		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		// The handle was issued by the HSM at hsmIdex, so that index is kept with it.
		keyHandle.hsmIndex = hsmIdex;

		// Filled only after a successful response. On any earlier failure the caller's object
		// keeps its old contents.
		pResponseTempPublicKey.bits = response.getResponseTempPublicKey().getBits().getValue().intValue(); 
		pResponseTempPublicKey.x    = response.getResponseTempPublicKey().getX().getOctets();
		pResponseTempPublicKey.y    = response.getResponseTempPublicKey().getY().getOctets();

		ZaykLog.JCE_LOG("****************>> SDF_GenerateAgreementDataAndKeyWithSM9() => end", 0);
		
		return keyHandle;
	}
	/**
	 * Verifies an SM9 signature against a master public key supplied by the caller. False covers a
	 * rejected signature and also null input, no device, a transport error or an unparsable reply.
	 * Callers cannot tell these apart.
	 */
	public boolean SDF_VerifyWithMasterEPK_SM9(SM9SignMasterPublicKey pSignPublicKey, byte[] pucUserID, byte[] pucData, SM9Signature pSignature ){
		ZaykLog.JCE_LOG("******>> SDF_VerifyWithMasterEPK_SM9() => begain", 0);
		if( pSignPublicKey == null || pucUserID == null || pucData == null || pSignature == null ) {
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterEPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return false;
		}
		ASN1SM9SignMasterPublicKey spk = new ASN1SM9SignMasterPublicKey();
		spk.setBits(new ASN1Integer(pSignPublicKey.bits));
		spk.setXa(new DEROctetString(pSignPublicKey.xa));
		spk.setXb(new DEROctetString(pSignPublicKey.xb));
		spk.setYa(new DEROctetString(pSignPublicKey.ya));
		spk.setYb(new DEROctetString(pSignPublicKey.yb));

		ASN1SM9Signature ss = new ASN1SM9Signature();
		ss.setH(new DEROctetString(pSignature.h));
		ss.setX(new DEROctetString(pSignature.x));
		ss.setY(new DEROctetString(pSignature.y));

		VerifyWithMasterEPKSM9Request request = new VerifyWithMasterEPKSM9Request(session.sessionHandle[hsmIdex], spk, new DEROctetString(pucUserID), new DEROctetString(pucData), ss);
		HsmRequest hsmRequest = new HsmRequest(135, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterEPK_SM9 => Error! exp=", e, 0);
			return false;
		}

		VerifyWithMasterEPKSM9Response response = Response.buildResponse(asn1, VerifyWithMasterEPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterEPK_SM9() => buildResponse Error!", 0);
			return false;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterEPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return false;
		}
		
		ZaykLog.JCE_LOG("******>> SDF_VerifyWithMasterEPK_SM9() => end", 0);
		
		return true;
	}
	/**
	 * Verifies an SM9 signature against the master public key stored in the HSM at
	 * uiSignMasterKeyIndex. False has the same mixed meaning as in SDF_VerifyWithMasterEPK_SM9.
	 */
	public boolean SDF_VerifyWithMasterIPK_SM9(int uiSignMasterKeyIndex, byte[] pucUserID, byte[] pucData, SM9Signature pSignature ){
		ZaykLog.JCE_LOG("******>> SDF_VerifyWithMasterIPK_SM9() => begain", 0);
		if( pucUserID == null || pucData == null || pSignature == null ) {
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterIPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return false;
		}

		ASN1SM9Signature ss = new ASN1SM9Signature();
		ss.setH(new DEROctetString(pSignature.h));
		ss.setX(new DEROctetString(pSignature.x));
		ss.setY(new DEROctetString(pSignature.y));

		VerifyWithMasterIPKSM9Request request = new VerifyWithMasterIPKSM9Request(session.sessionHandle[hsmIdex], new ASN1Integer(uiSignMasterKeyIndex), new DEROctetString(pucUserID), new DEROctetString(pucData), ss);
		HsmRequest hsmRequest = new HsmRequest(136, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterIPK_SM9 => Error! exp=", e, 0);
			return false;
		}

		VerifyWithMasterIPKSM9Response response = Response.buildResponse(asn1, VerifyWithMasterIPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterIPK_SM9() => buildResponse Error!", 0);
			return false;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterIPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return false;
		}
		
		ZaykLog.JCE_LOG("******>> SDF_VerifyWithMasterIPK_SM9() => end", 0);
		
		return true;
	}
	/**
	 * Signs pucData with the internal key at uiISKIndex, using a master public key supplied by the
	 * caller. Returns a new signature, or null on null input or any failure.
	 */
	public SM9Signature SDF_InternalSignWithMasterEPK_SM9(SM9SignMasterPublicKey pSignPublicKey, int uiISKIndex, byte[] pucData ){
		ZaykLog.JCE_LOG("******>> SDF_InternalSignWithMasterEPK_SM9() => begain", 0);
		if(  pSignPublicKey == null || pucData == null ) {
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterEPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		ASN1SM9SignMasterPublicKey spk = new ASN1SM9SignMasterPublicKey();
		spk.setBits(new ASN1Integer(pSignPublicKey.bits));
		spk.setXa(new DEROctetString(pSignPublicKey.xa));
		spk.setXb(new DEROctetString(pSignPublicKey.xb));
		spk.setYa(new DEROctetString(pSignPublicKey.ya));
		spk.setYb(new DEROctetString(pSignPublicKey.yb));

		InternalSignWithMasterEPKSM9Request request = new InternalSignWithMasterEPKSM9Request(session.sessionHandle[hsmIdex],  spk, new ASN1Integer(uiISKIndex), new DEROctetString(pucData));
		HsmRequest hsmRequest = new HsmRequest(137, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterEPK_SM9 => Error! exp=", e, 0);
			return null;
		}

		InternalSignWithMasterEPKSM9Response response = Response.buildResponse(asn1, InternalSignWithMasterEPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterEPK_SM9() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterEPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return null;
		}

		// A new object is built from the reply. The three parts are copied from the decoded octet
		// strings.
		SM9Signature pSignature = new SM9Signature(); 
		pSignature.h = response.getSignature().getH().getOctets();
		pSignature.x = response.getSignature().getX().getOctets();
		pSignature.y = response.getSignature().getY().getOctets();
		
		ZaykLog.JCE_LOG("******>> SDF_InternalSignWithMasterEPK_SM9() => end", 0);
		
		return pSignature;
	}
	/**
	 * Signs pucData using the master key at uiMasterKeyIndex and the internal key at uiISKIndex,
	 * both held in the HSM. Returns null on any failure.
	 */
	public SM9Signature SDF_InternalSignWithMasterIPK_SM9(int uiMasterKeyIndex, int uiISKIndex, byte[] pucData ){
		ZaykLog.JCE_LOG("*****>> SDF_InternalSignWithMasterIPK_SM9() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterIPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		InternalSignWithMasterIPKSM9Request request = new InternalSignWithMasterIPKSM9Request(session.sessionHandle[hsmIdex],  new ASN1Integer(uiMasterKeyIndex), new ASN1Integer(uiISKIndex), new DEROctetString(pucData));
		HsmRequest hsmRequest = new HsmRequest(138, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterIPK_SM9 => Error! exp=", e, 0);
			return null;
		}

		InternalSignWithMasterIPKSM9Response response = Response.buildResponse(asn1, InternalSignWithMasterIPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterIPK_SM9() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterIPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return null;
		}

		SM9Signature pSignature = new SM9Signature(); 
		pSignature.h = response.getSignature().getH().getOctets();
		pSignature.x = response.getSignature().getX().getOctets();
		pSignature.y = response.getSignature().getY().getOctets();
		
		ZaykLog.JCE_LOG("******>> SDF_InternalSignWithMasterIPK_SM9() => end", 0);
		
		return pSignature;
	}
	/**
	 * Encrypts pucData for pucUserID under a master public key supplied by the caller. ulAlgID and
	 * pucIV are passed through to the device. Returns null on null key, data or ID, or on any
	 * failure.
	 */
	public SM9Cipher SDF_EncryptWithMasterEPK_SM9(SM9EncMasterPublicKey pEncPublicKey, byte[] pucUserID, int ulAlgID, byte[] pucIV, byte[] pucData ){
		ZaykLog.JCE_LOG("******>> SDF_EncryptWithMasterEPK_SM9() => begain", 0);
		if( pEncPublicKey == null || pucData == null || pucUserID == null ) {
			return null;
		}
		// A missing IV is sent as an empty octet string, so the request always carries the field.
		if( pucIV == null ) {
			pucIV = new byte[0];
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterEPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		ASN1SM9EncMasterPublicKey epk = new ASN1SM9EncMasterPublicKey();
		epk.setBits(new ASN1Integer(pEncPublicKey.bits));
		epk.setX(new DEROctetString(pEncPublicKey.x));
		epk.setY(new DEROctetString(pEncPublicKey.y));

		EncryptWithMasterEPKSM9Request request = new EncryptWithMasterEPKSM9Request(session.sessionHandle[hsmIdex], epk, new DEROctetString(pucUserID), new ASN1Integer(ulAlgID), new DEROctetString(pucIV), new DEROctetString(pucData));
		HsmRequest hsmRequest = new HsmRequest(139, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterEPK_SM9 => Error! exp=", e, 0);
			return null;
		}

		EncryptWithMasterEPKSM9Response response = Response.buildResponse(asn1, EncryptWithMasterEPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterEPK_SM9() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterEPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return null;
		}

		SM9Cipher pEncData = new SM9Cipher(); 
		pEncData.encType = response.getEncData().getEncType().getValue().intValue();
		pEncData.x = response.getEncData().getX().getOctets();
		pEncData.y = response.getEncData().getY().getOctets();
		pEncData.h = response.getEncData().getH().getOctets();
		pEncData.C = response.getEncData().getC().getOctets();
		// L is taken from the returned ciphertext, not from the input. For example, a 32-byte C
		// gives L = 32.
		pEncData.L = pEncData.C.length;
		
		ZaykLog.JCE_LOG("******>> SDF_EncryptWithMasterEPK_SM9() => end", 0);
		
		return pEncData;
	}

}
