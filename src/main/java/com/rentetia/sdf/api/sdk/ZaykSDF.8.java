package com.rentetia.sdf.api.sdk;
import com.rentetia.sdf.api.codec.GenerateAgreementDataWithSM9Request;
import com.rentetia.sdf.api.codec.GenerateAgreementDataWithSM9Response;
import com.rentetia.sdf.api.codec.GenerateKeyWithEMKSM9Request;
import com.rentetia.sdf.api.codec.GenerateKeyWithEMKSM9Response;
import com.rentetia.sdf.api.codec.GenerateKeyWithIMKSM9Request;
import com.rentetia.sdf.api.codec.GenerateKeyWithIMKSM9Response;
import com.rentetia.sdf.api.codec.GenerateKeyWithSM9Request;
import com.rentetia.sdf.api.codec.GenerateKeyWithSM9Response;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.ImportEncUserKeySM9Request;
import com.rentetia.sdf.api.codec.ImportEncUserKeySM9Response;
import com.rentetia.sdf.api.codec.ImportKeyWithISKSM9Request;
import com.rentetia.sdf.api.codec.ImportKeyWithISKSM9Response;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.sm9.SM9EncEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9KeyPackage;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1KeyPackage;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;

/**
 * Every method here picks one HSM, sends one encoded request on its socket and checks the status
 * in the reply. Failures are logged and reported by the return value (null, or 0 for the index
 * call), never as an exception.
 */
public class ZaykSDF {

	/**
	 * Returns the user key index from the reply on success and 0 on every failure path, so callers
	 * cannot tell a failure from a reply index of 0.
	 */
	public int SDF_ImportEncUserKey_SM9(
			int uiTempMasterKeyIndex, SM9EncEnvelopedKey pEncEnvelpoedKey, int userKeyIndex)
	{
		ZaykLog.JCE_LOG("******>> SDF_ImportEncUserKey_SM9() => begain", 0);

		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportEncUserKey_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return 0;
		}

		// pEncEnvelpoedKey and its keyPackage, encMastPubKey and tmpMastPubKey are dereferenced
		// without checks, so a null in any of them throws NullPointerException before anything is
		// sent.
		ASN1SM9EncEnvelopedKey ek = new ASN1SM9EncEnvelopedKey();
		ek.setBits(new ASN1Integer(pEncEnvelpoedKey.bits));
		ek.setKeyLen(new ASN1Integer(pEncEnvelpoedKey.keyLen));
		ek.setUlSymmAlgID(new ASN1Integer(pEncEnvelpoedKey.ulSymmAlgID));
		ek.setVersion(new ASN1Integer(pEncEnvelpoedKey.version));
		ek.setUserIDLen(new ASN1Integer(pEncEnvelpoedKey.userIDLen));

		ek.setEncryptedPriKey(new DEROctetString(pEncEnvelpoedKey.encryptedPriKey));
		ek.setUserID(new DEROctetString(pEncEnvelpoedKey.userID));

		ASN1KeyPackage kp = new ASN1KeyPackage();
		kp.setX(new DEROctetString(pEncEnvelpoedKey.keyPackage.x));
		kp.setY(new DEROctetString(pEncEnvelpoedKey.keyPackage.y));
		ek.setKeyPackage(kp);

		ASN1SM9EncMasterPublicKey empk = new ASN1SM9EncMasterPublicKey();
		empk.setBits(new ASN1Integer(pEncEnvelpoedKey.encMastPubKey.bits));
		empk.setX(new DEROctetString(pEncEnvelpoedKey.encMastPubKey.x));
		empk.setY(new DEROctetString(pEncEnvelpoedKey.encMastPubKey.y));
		ek.setEncMastPubKey(empk);

		ASN1SM9EncMasterPublicKey tempk = new ASN1SM9EncMasterPublicKey();
		tempk.setBits(new ASN1Integer(pEncEnvelpoedKey.bits));
		tempk.setX(new DEROctetString(pEncEnvelpoedKey.tmpMastPubKey.x));
		tempk.setY(new DEROctetString(pEncEnvelpoedKey.tmpMastPubKey.y));
		ek.setTmpMastPubKey(tempk);


		// The session handle and open time must come from the same hsmIdex the request is sent to,
		// or the request names a session that HSM does not hold.
		ImportEncUserKeySM9Request request = new ImportEncUserKeySM9Request(
				session.sessionHandle[hsmIdex],
				new ASN1Integer(uiTempMasterKeyIndex),
				ek,new ASN1Integer(userKeyIndex)
		);
		
		HsmRequest hsmRequest = new HsmRequest(128, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportEncUserKey_SM9 => Error! exp=",e, 0);
			return 0;
		}
		
		// A null from buildResponse ends the call the same way a transport failure does.
		ImportEncUserKeySM9Response response = Response.buildResponse(asn1,ImportEncUserKeySM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportEncUserKey_SM9() => buildResponse Error!", 0);
			return 0;
		}
		
		// Any nonzero value is a device error code. It is logged with level 1, while the other
		// failures use level 0.
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportEncUserKey_SM9() => Error! Get ErrCode="+respValue,1);
			return 0;
		}
		
		ZaykLog.JCE_LOG("******>> SDF_ImportEncUserKey_SM9() => end", 0);
		
		return response.getUserKeyIndex().getValue().intValue();
	}
	
	/**
	 * The caller's pKeyPackage receives the key package from the reply. On a null argument the
	 * method returns null before anything is logged as an error.
	 */
	public ZaykKey SDF_GenerateKeyWithEMK_SM9(
			int uiKeyLen, SM9EncMasterPublicKey pEncMasterPublicKey, byte[] pucUserID, SM9KeyPackage pKeyPackage)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEMK_SM9() => begain", 0);

		if(pEncMasterPublicKey == null || pucUserID == null || pKeyPackage == null)
		{
			return null;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEMK_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}

		ASN1SM9EncMasterPublicKey empk = new ASN1SM9EncMasterPublicKey();
		empk.setBits(new ASN1Integer(pEncMasterPublicKey.bits));
		empk.setX(new DEROctetString(pEncMasterPublicKey.x));
		empk.setY(new DEROctetString(pEncMasterPublicKey.y));

		GenerateKeyWithEMKSM9Request request = new GenerateKeyWithEMKSM9Request(
				session.sessionHandle[hsmIdex],
				new ASN1Integer(uiKeyLen),
				empk, 
				new DEROctetString(pucUserID)
		);
		
		HsmRequest hsmRequest = new HsmRequest(129, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEMK_SM9 => Error! exp=",e, 0);
			return null;
		}
		
		GenerateKeyWithEMKSM9Response response = Response.buildResponse(asn1,GenerateKeyWithEMKSM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEMK_SM9() => buildResponse Error!", 0);
			return null;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEMK_SM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}	
		
		// x and y are written only after a zero status, so on failure pKeyPackage still holds
		// whatever the caller put in it.
		pKeyPackage.x = response.getKeyPackage().getX().getOctets();
		pKeyPackage.y = response.getKeyPackage().getY().getOctets();

		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEMK_SM9() => end", 0);
		
		// The handle is tied to hsmIdex. A later call that picks another HSM would send it where
		// it is not known.
		return keyHandle;
	}
	
	
	
	/**
	 * Like the EMK variant, but the device uses the master key stored at uiMasterKeyIndex instead
	 * of a public key passed in.
	 */
	public ZaykKey SDF_GenerateKeyWithIMK_SM9(int uiKeyLen, int uiMasterKeyIndex, byte[] pucUserID, SM9KeyPackage pKeyPackage)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIMK_SM9() => begain", 0);
		
		if(pucUserID == null || pKeyPackage == null)
		{
			return null;
		}
				
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIMK_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}
	
		GenerateKeyWithIMKSM9Request request = new GenerateKeyWithIMKSM9Request(
				session.sessionHandle[hsmIdex], 
				new ASN1Integer(uiKeyLen),
				new ASN1Integer(uiMasterKeyIndex),
				new DEROctetString(pucUserID)
		);
		
		HsmRequest hsmRequest = new HsmRequest(130, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIMK_SM9 => Error! exp=",e, 0);
			return null;
		}
		
		GenerateKeyWithIMKSM9Response response = Response.buildResponse(asn1,GenerateKeyWithIMKSM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIMK_SM9() => buildResponse Error!", 0);
			return null;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIMK_SM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		
		// x and y are written only after a zero status, so on failure pKeyPackage is left
		// untouched.
		pKeyPackage.x = response.getKeyPackage().getX().getOctets();
		pKeyPackage.y = response.getKeyPackage().getY().getOctets();

		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIMK_SM9() => end", 0);
		
		return keyHandle;
	}
	
	/**
	 * pKeyPackage is an input here and is never written back.
	 */
	public ZaykKey SDF_ImportKeyWithISK_SM9(int uiISKIndex, int uiKeyLen, SM9KeyPackage pKeyPackage)
	{
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_SM9() => begain", 0);

		if(pKeyPackage == null)
		{
			return null;
		}
				
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}

		ASN1KeyPackage kp = new ASN1KeyPackage();
		kp.setX(new DEROctetString(pKeyPackage.x));
		kp.setY(new DEROctetString(pKeyPackage.y));
		
		byte[] asn1 = null;
		
		// The request is built inside the try, so an encoding failure is logged and returns null
		// like a socket failure. For example, uiKeyLen 128 is sent as the three bytes '1', '2',
		// '8', not as an ASN.1 integer.
		try
		{
			// the key length travels as its decimal text in an octet string
			ImportKeyWithISKSM9Request request = new ImportKeyWithISKSM9Request(
					session.sessionHandle[hsmIdex], 
					new ASN1Integer(uiISKIndex),
					new DEROctetString(new StringBuilder().append(uiKeyLen).toString().getBytes()), 
					kp
			);
			
			HsmRequest hsmRequest = new HsmRequest(131, request,session.openSessionTime[hsmIdex]);
			
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
			
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_SM9 => Error! exp=",e, 0);
			return null;
		}
		
		ImportKeyWithISKSM9Response response = Response.buildResponse(asn1,ImportKeyWithISKSM9Response.class);
				
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_SM9() => buildResponse Error!", 0);
			return null;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_SM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_SM9() => end", 0);
		
		return keyHandle;
	}

	
	/**
	 * pPublicKey and pSponsorTempPublicKey are not sent. They are output holders, which is why
	 * they must be non-null, and they are overwritten from the reply only on success.
	 */
	public ZaykKey SDF_GenerateAgreementDataWithSM9(
			int uiMasterKeyIndex,
			int uiISKIndex,
			int uiKeyBits,
			byte[] pResponseID,
			byte[] pSponsorID,
			SM9EncMasterPublicKey pPublicKey,
			SM9EncMasterPublicKey pSponsorTempPublicKey
	)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataWithSM9() => begain", 0);
		
		if(pSponsorID == null || pResponseID == null || pPublicKey == null || pSponsorTempPublicKey == null)
		{
			return null;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithSM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}

		GenerateAgreementDataWithSM9Request request = new GenerateAgreementDataWithSM9Request(
				session.sessionHandle[hsmIdex],
				new ASN1Integer(uiMasterKeyIndex),
				new ASN1Integer(uiISKIndex),
				new ASN1Integer(uiKeyBits),
				new DEROctetString(pResponseID),
				new DEROctetString(pSponsorID)
				);
		
		HsmRequest hsmRequest = new HsmRequest(
				132, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithSM9 => Error! exp=",e, 0);
			return null;
		}
		
		GenerateAgreementDataWithSM9Response response = Response.buildResponse(asn1,GenerateAgreementDataWithSM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithSM9() => buildResponse Error!", 0);
			return null;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithSM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		
		// The returned handle only makes sense on the HSM that issued it, so hsmIndex is stored
		// with it.
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getAgreementHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		// bits, x and y are replaced together, so on success each holder describes only the
		// reply's key. On any earlier return they keep the caller's values.
		pPublicKey.bits = response.getPublicKey().getBits().getValue().intValue();
		pPublicKey.x = response.getPublicKey().getX().getOctets();
		pPublicKey.y = response.getPublicKey().getY().getOctets();
		pSponsorTempPublicKey.bits = response.getSponsorTempPublicKey().getBits().getValue().intValue();
		pSponsorTempPublicKey.x = response.getSponsorTempPublicKey().getX().getOctets();
		pSponsorTempPublicKey.y = response.getSponsorTempPublicKey().getY().getOctets();
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataWithSM9() => end", 0);
		return keyHandle;
	}
	
	/**
	 * Only hAgreementHandle.handle and the temporary public key go into the request. The target
	 * HSM comes from a fresh ZAYK_SelectHsm call.
	 */
	public ZaykKey SDF_GenerateKeyWithSM9(ZaykKey hAgreementHandle, SM9EncMasterPublicKey pTempPublicKey)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithSM9() => begain", 0);
		
		if(hAgreementHandle == null || pTempPublicKey == null)
		{
			return null;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithSM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}

		ASN1SM9EncMasterPublicKey empk = new ASN1SM9EncMasterPublicKey();
		empk.setBits(new ASN1Integer(pTempPublicKey.bits));
		empk.setX(new DEROctetString(pTempPublicKey.x));
		empk.setY(new DEROctetString(pTempPublicKey.y));
		
		GenerateKeyWithSM9Request request = new GenerateKeyWithSM9Request(
				session.sessionHandle[hsmIdex],
				hAgreementHandle.handle,
				empk
		);
		
		HsmRequest hsmRequest = new HsmRequest(133, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithSM9 => Error! exp=",e, 0);
			return null;
		}
		
		GenerateKeyWithSM9Response response = Response.buildResponse(asn1,GenerateKeyWithSM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithSM9() => buildResponse Error!", 0);
			return null;
		}
				
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithSM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithSM9() => end", 0);
		
		return keyHandle;
	}

}
