package com.rentetia.sdf.api.sdk;
import com.rentetia.sdf.api.codec.DecryptAEADRequest;
import com.rentetia.sdf.api.codec.DecryptAEADResponse;
import com.rentetia.sdf.api.codec.DecryptWithISKSM9Request;
import com.rentetia.sdf.api.codec.DecryptWithISKSM9Response;
import com.rentetia.sdf.api.codec.DisperseKeyRequest;
import com.rentetia.sdf.api.codec.DisperseKeyResponse;
import com.rentetia.sdf.api.codec.EncryptAEADInitRequest;
import com.rentetia.sdf.api.codec.EncryptAEADInitResponse;
import com.rentetia.sdf.api.codec.EncryptAEADRequest;
import com.rentetia.sdf.api.codec.EncryptAEADResponse;
import com.rentetia.sdf.api.codec.EncryptWithMasterIPKSM9Request;
import com.rentetia.sdf.api.codec.EncryptWithMasterIPKSM9Response;
import com.rentetia.sdf.api.codec.GetSymmKeyHandleRequest;
import com.rentetia.sdf.api.codec.GetSymmKeyHandleResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.AeadCipher;
import com.rentetia.sdf.api.struct.sm9.SM9Cipher;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Cipher;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;
import java.util.Arrays;

/**
 * Each public method makes one request and response round trip to a device chosen by
 * ZAYK_SelectHsm, using the global session. Failures are logged and returned as null or false, and
 * exceptions from the socket layer are not passed on.
 */
public class ZaykSDF {

	public SM9Cipher SDF_EncryptWithMasterIPK_SM9(int uiMasterKeyIndex,
			byte[] pucUserID, int ulAlgID, byte[] pIV, byte[] pucData)
	{
		ZaykLog.JCE_LOG("******>> SDF_EncryptWithMasterIPK_SM9() => begain",0);
		
		// Missing data or user ID returns null without logging. The IV is optional.
		if(pucData == null || pucUserID == null)
		{
			return null;
		}
		
		// A null IV becomes an empty array so DEROctetString always receives an array.
		if (pIV == null) {
			pIV = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		// A negative result is an error code. A non-negative one indexes the per-device arrays
		// sessionHandle and openSessionTime.
		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterIPK_SM9 ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		EncryptWithMasterIPKSM9Request request = new EncryptWithMasterIPKSM9Request(session.sessionHandle[hsmIdex], 
				new ASN1Integer(uiMasterKeyIndex), new DEROctetString(pucUserID), 
				new ASN1Integer(ulAlgID), new DEROctetString(pIV), new DEROctetString(pucData));
		// The session open time goes with the request alongside the session handle.
		HsmRequest hsmRequest = new HsmRequest(140,request,
				session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterIPK_SM9 => Error! exp=",e,0);
			return null;
		}

		// buildResponse returns null when the reply cannot be parsed into the expected response
		// type.
		EncryptWithMasterIPKSM9Response response = Response.buildResponse(asn1,EncryptWithMasterIPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterIPK_SM9() => buildResponse Error!",0);
			return null;
		}

		// Any nonzero value is a device error code, logged at level 1 rather than 0.
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterIPK_SM9() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		
		SM9Cipher pEncData = new SM9Cipher();
		pEncData.encType = response.getEncData().getEncType().getValue().intValue();
		pEncData.x = response.getEncData().getX().getOctets();
		pEncData.y = response.getEncData().getY().getOctets();
		pEncData.h = response.getEncData().getH().getOctets();
		pEncData.C = response.getEncData().getC().getOctets();
		// L is always taken from the length of the returned C, not read from the response, so the
		// two always agree. For example, a 32-byte C gives L = 32.
		pEncData.L = pEncData.C.length;

		ZaykLog.JCE_LOG("******>> SDF_EncryptWithMasterIPK_SM9() => end", 0);
		return pEncData;
	}

	public byte[] SDF_DecryptWithISK_SM9(int uiISKIndex, byte[] pucUserID,
			byte[] pucIV, SM9Cipher pEncData)
	{
		ZaykLog.JCE_LOG("******>> SDF_DecryptWithISK_SM9() => begain",0);
		
		// The IV may be null, but the user ID and ciphertext are both required.
		if(pucUserID == null || pEncData == null)
		{
			return null;
		}
		
		if (pucIV == null) {
			pucIV = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_DecryptWithISK_SM9 ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		ASN1SM9Cipher cipher = new ASN1SM9Cipher();
		cipher.setEncType(new ASN1Integer(pEncData.encType));
		cipher.setX(new DEROctetString(pEncData.x));
		cipher.setY(new DEROctetString(pEncData.y));
		cipher.setH(new DEROctetString(pEncData.h));
		// L is sent as the caller set it. A cipher returned by SDF_EncryptWithMasterIPK_SM9
		// already has L equal to C.length.
		cipher.setL(new ASN1Integer(pEncData.L));
		cipher.setC(new DEROctetString(pEncData.C));
		
		DecryptWithISKSM9Request request = new DecryptWithISKSM9Request(session.sessionHandle[hsmIdex], new ASN1Integer(uiISKIndex), 
				new DEROctetString(pucUserID), new DEROctetString(pucIV), cipher);
		
		HsmRequest hsmRequest = new HsmRequest(141,request,
				session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_DecryptWithISK_SM9 => Error! exp=",e,0);
			return null;
		}

		DecryptWithISKSM9Response response = Response.buildResponse(asn1,DecryptWithISKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_DecryptWithISK_SM9() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_DecryptWithISK_SM9() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_DecryptWithISK_SM9() => end", 0);
		return response.getEncData().getOctets();
	}

	/**
	 * The MAC is recomputed with the given key and compared byte for byte. False means either the
	 * computation failed or the MACs differ.
	 */
	public boolean SDF_VerifyCalculateMAC(ZaykKey keyHandle, int algID,
			byte[] iv, byte[] data, byte[] mac) {
		ZaykLog.JCE_LOG("******>> SDF_VerifyCalculateMAC() => begain",0);
		
		byte[] rmac;
		
		rmac = SDF_CalculateMAC(keyHandle, algID, iv, data);
		if(rmac == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_VerifyCalculateMAC() => rmac is null!",0);
			return false;
		}
		
		// rmac is non-null here, so a null mac gives false, and so does a length mismatch.
		boolean ret = Arrays.equals(mac, rmac);
		
		ZaykLog.JCE_LOG("******>> SDF_VerifyCalculateMAC() => end",0);
		return ret;
	}

	/**
	 * This runs the HMAC init, update and final sequence, then compares. Any failed step returns
	 * false.
	 */
	public boolean SDF_VerifyHmac_WithIndex(int keyIndex, int algID,
			byte[] key, byte[] data, byte[] mac) {
		ZaykLog.JCE_LOG("******>> SDF_VerifyHmac_WithIndex() => begain",0);
		
		ZaykKey keyHandle;
		boolean ret;
		
		// SDF_HmacInit takes algID before keyIndex, the reverse of this method's own parameter
		// order.
		keyHandle = SDF_HmacInit(algID, keyIndex, key);
		if(keyHandle == null)
		{
			return false;
		}
		
		ret = SDF_HmacUpdate(keyHandle, data);
		if(ret == false)
		{
			return ret;
		}
		
		byte[] rmac = SDF_HmacFinal(keyHandle);
		if(rmac == null)
		{
			return false;
		}
		
		ret = Arrays.equals(mac, rmac);
		
		ZaykLog.JCE_LOG("******>> SDF_VerifyHmac_WithIndex() => end",0);
		return ret;
	}

	public ZaykKey SDF_DisperseKey(ZaykKey keyHandle, int algID,
			ZaykKey keyDataHandle)
	{
		ZaykLog.JCE_LOG("******>> SDF_DisperseKey() => begain",0);
		
		// Both the key handle and the key-data handle are required.
		if(keyHandle == null || keyDataHandle == null)
		{
			return null;
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_DisperseKey ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		DisperseKeyRequest request = new DisperseKeyRequest(session.sessionHandle[hsmIdex], keyHandle.handle, 
				new ASN1Integer(algID), keyDataHandle.handle);
		
		HsmRequest hsmRequest = new HsmRequest(160,request,
				session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_DisperseKey => Error! exp=",e,0);
			return null;
		}

		DisperseKeyResponse response = Response.buildResponse(asn1,DisperseKeyResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_DisperseKey() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_DisperseKey() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		ZaykKey disKeyHandle = new ZaykKey();
		disKeyHandle.handle = response.getDisKeyHandle();
		// The handle was issued under the session of hsmIdex, so that index is stored with it.
		disKeyHandle.hsmIndex = hsmIdex;
		if (disKeyHandle.handle == null) {
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_DisperseKey() => end", 0);
		return disKeyHandle;
	}

	public byte[] SDF_GenKcv(ZaykKey keyHandle,int algID)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenKcv() => begain",0);
		
		// The input is the 16 characters '0' as bytes, not 16 zero bytes, encrypted with a null
		// IV. The KCV is the first 8 bytes of that result.
		byte[] t = SDF_Encrypt(keyHandle,algID,null,"0000000000000000".getBytes());
		
		if(t == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_Encrypt() => is null!",0);
			return null;
		}
		
		byte[] kcv = new byte[8];
		// This copy assumes the ciphertext is at least 8 bytes long.
		System.arraycopy(t, 0, kcv, 0, 8);
		
		ZaykLog.JCE_LOG("******>> SDF_GenKcv() => end", 0);
		return kcv;
	}

	public ZaykKey SDF_GetKeKHandle(int keyIndex)
	{
		ZaykLog.JCE_LOG("******>> GetKeKHandle() => begain",0);
		
		// Only positive key indexes are accepted. Zero and negative values return null without
		// contacting a device.
		if(keyIndex <= 0)
		{
			return null;
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> GetKeKHandle ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		GetSymmKeyHandleRequest request = new GetSymmKeyHandleRequest(session.sessionHandle[hsmIdex], new ASN1Integer(keyIndex));
		HsmRequest hsmRequest = new HsmRequest(158,request,
				session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> GetKeKHandle => Error! exp=",e,0);
			return null;
		}
		
		GetSymmKeyHandleResponse response = Response.buildResponse(asn1,GetSymmKeyHandleResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> GetKeKHandle() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> GetKeKHandle() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		if (keyHandle.handle == null) {
			return null;
		}
		
		ZaykLog.JCE_LOG("******>> GetKeKHandle() => end", 0);
		return keyHandle;
	}
	
	private AeadCipher SDF_Encrypt_AEAD(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] data,int cmd)
	{
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD() => begain",0);
		
		// Index 0 means the key bytes are passed in key, so key is required. A positive index
		// names a stored key. Negative indexes are rejected.
		if(keyIndex < 0 || (keyIndex == 0 && key == null))
		{
			return null;
		}
		
		// The AEAD associated data (certificateData) and the plaintext are both required. An empty
		// array is still allowed.
		if(certificateData == null || data == null)
		{
			return null;
		}
		
		if (iv == null) {
			iv = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		EncryptAEADRequest request = new EncryptAEADRequest(session.sessionHandle[hsmIdex], new ASN1Integer(keyIndex), new ASN1Integer(algID), 
				new DEROctetString(key), new DEROctetString(iv), new DEROctetString(certificateData), new DEROctetString(data));
		
		HsmRequest hsmRequest = new HsmRequest(cmd,request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD => Error! exp=",e,0);
			return null;
		}

		EncryptAEADResponse response = Response.buildResponse(asn1,EncryptAEADResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		
		AeadCipher cipher = new AeadCipher();
		cipher.encData = response.getEncData().getOctets();
		cipher.tags = response.getTags().getOctets();

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD() => end",0);
		return cipher;
	}
	
	public AeadCipher SDF_Encrypt_GCM(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] data) 
	{
		// GCM and CCM share the AEAD path and differ only in the command code, 142 here and 150
		// for CCM.
		return SDF_Encrypt_AEAD(keyIndex,algID,key,iv,certificateData,data,142);
	}
	
	public AeadCipher SDF_Encrypt_CCM(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] data) 
	{
		return SDF_Encrypt_AEAD(keyIndex,algID,key,iv,certificateData,data,150);
	}
	
	private byte[] SDF_Decrypt_AEAD(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData,
			AeadCipher cipher,int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD() => begain",0);
		
		if(keyIndex < 0 || (keyIndex == 0 && key == null))
		{
			return null;
		}
		
		if(certificateData == null || cipher == null)
		{
			return null;
		}
		
		if (iv == null) {
			iv = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		DecryptAEADRequest request = new DecryptAEADRequest(session.sessionHandle[hsmIdex], new ASN1Integer(keyIndex), new ASN1Integer(algID), 
				new DEROctetString(key), new DEROctetString(iv), new DEROctetString(certificateData), new DEROctetString(cipher.encData),
				new DEROctetString(cipher.tags));
		HsmRequest hsmRequest = new HsmRequest(cmd,request,
				session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD => Error! exp=",e,0);
			return null;
		}

		DecryptAEADResponse response = Response.buildResponse(asn1,DecryptAEADResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		
		byte[] ret = response.getData().getOctets();
		if(ret == null)
		{
			return null;
		}
		
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD() => end",0);
		return ret;		
	}

	public byte[] SDF_Decrypt_GCM(int keyIndex, int algID, byte[] key,
			byte[] iv, byte[] certificateData, AeadCipher cipher) 
	{
		// This uses the same path as SDF_Decrypt_CCM, with command 143 instead of 151.
		return SDF_Decrypt_AEAD(keyIndex,algID,key,iv,certificateData,cipher,143);
	}

	public byte[] SDF_Decrypt_CCM(int keyIndex, int algID, byte[] key,
			byte[] iv, byte[] certificateData, AeadCipher cipher) 
	{
		return SDF_Decrypt_AEAD(keyIndex,algID,key,iv,certificateData,cipher,151);
	}
	
	private ZaykKey SDF_Encrypt_AEAD_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData,int dataTotalLen,int cmd)
	{
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Init() => begain",0);
		
		if(keyIndex < 0 || (keyIndex == 0 && key == null))
		{
			return null;
		}
		
		// A negative total length is rejected. Zero means no length is declared.
		if(certificateData == null || dataTotalLen < 0)
		{
			return null;
		}
		
		if (iv == null) {
			iv = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Init ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		EncryptAEADInitRequest request = new EncryptAEADInitRequest(session.sessionHandle[hsmIdex], new ASN1Integer(keyIndex), new ASN1Integer(algID), 
				new DEROctetString(key), new DEROctetString(iv), new DEROctetString(certificateData), null); 
		// The total length is added only when it is positive. With 0 the field stays null and is
		// left out of the request.
		if(dataTotalLen > 0)
		{
			request.setDataTotalLen(new ASN1Integer(dataTotalLen));
		}
		
		HsmRequest hsmRequest = new HsmRequest(cmd,request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Init => Error! exp=",e,0);
			return null;
		}

		EncryptAEADInitResponse response = Response.buildResponse(asn1,EncryptAEADInitResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Init() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Init() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		
		ZaykKey handle = new ZaykKey();
		// Unlike the other handle-returning methods, hsmIndex is set only after the null check.
		handle.handle = response.getHandle();
		if (handle.handle == null) {
			return null;
		}
		handle.hsmIndex = hsmIdex;

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Init() => end",0);
		return handle;
	}

}
