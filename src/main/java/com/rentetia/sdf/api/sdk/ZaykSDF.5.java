package com.rentetia.sdf.api.sdk;
import com.rentetia.sdf.api.codec.DecryptExRequest;
import com.rentetia.sdf.api.codec.DecryptExResponse;
import com.rentetia.sdf.api.codec.DecryptRequest;
import com.rentetia.sdf.api.codec.DecryptResponse;
import com.rentetia.sdf.api.codec.EncryptExRequest;
import com.rentetia.sdf.api.codec.EncryptExResponse;
import com.rentetia.sdf.api.codec.EncryptRequest;
import com.rentetia.sdf.api.codec.EncryptResponse;
import com.rentetia.sdf.api.codec.ExternalDecryptECCRequest;
import com.rentetia.sdf.api.codec.ExternalDecryptECCResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.InternalDecryptECCRequest;
import com.rentetia.sdf.api.codec.InternalDecryptECCResponse;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.ECCCipher;
import com.rentetia.sdf.api.struct.ECCrefPrivateKey;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;
import com.rentetia.util.SM3ALG;
import java.security.MessageDigest;

/**
 * Description: SDF接口<br>
 * name: ZaykSDF ZaykSDF.java
 */
public class ZaykSDF {
	

	/**
	 * Description: 外部ECC解密运算<br>
	 * name: SDF_ExternalDecrypt_ECC<br>
	 * @param uiAlgID			算法标识(& SGD_SM2_3)
	 * @param pucPrivateKey		ECC私钥指针
	 * @param pucEncData		编码输入数据指针
	 * @return	[byte[]]  		解密后明文数据
	 */
	public byte[] SDF_ExternalDecrypt_ECC(int uiAlgID, ECCrefPrivateKey pucPrivateKey, ECCCipher pucEncData) {
		// Every failure here, including an exception while encoding, sending or parsing, is logged
		// and returned as null. A caller cannot tell a bad argument from an HSM error code.
		ZaykLog.JCE_LOG("******>> SDF_ExternalDecrypt_ECC() => start",0);
		// Both objects are read field by field below, so null is rejected before any HSM is
		// chosen.
		if (pucPrivateKey == null || pucEncData == null) {
			ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC data == null ",0);
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
        try {
        	 
    		// A negative result means no HSM could be selected. It must be checked before it is
    		// used to index sessionHandle and openSessionTime.
    		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		 
        	// The private key is sent as its bit length plus the D octets.
        	ASN1Integer bits = new ASN1Integer(pucPrivateKey.bits);
        	DEROctetString d = new DEROctetString(pucPrivateKey.D);
        	ASN1ECCPrivateKey privateKey = new ASN1ECCPrivateKey(bits, d);
        	
        	// Each ECCCipher field maps one-to-one onto the ASN.1 cipher: L as an integer, the
        	// other four as octet strings.
        	ASN1ECCCipher ecc = new ASN1ECCCipher();
        	ecc.setX(new DEROctetString(pucEncData.x));
        	ecc.setY(new DEROctetString(pucEncData.y));
        	ecc.setM(new DEROctetString(pucEncData.M));
        	ecc.setL(new ASN1Integer(pucEncData.L));
        	ecc.setC(new DEROctetString(pucEncData.C));
        	
        	// The session handle and the open time (line 76) must come from the same hsmIdex slot
        	// as the HSM the request is sent to at line 80.
        	ExternalDecryptECCRequest tmpReq = new ExternalDecryptECCRequest(
        			session.sessionHandle[hsmIdex], 
        			new ASN1Integer(ZaykJceGlobal.SGD_SM2_3),
        			privateKey,
        			ecc);
        	HsmRequest hsmReq = new HsmRequest(40, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	ExternalDecryptECCResponse response = (ExternalDecryptECCResponse) Response.buildResponse(sendAndReceive, 
					ExternalDecryptECCResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_ExternalEncrypt_ECC() => buildResponse Error!",0);
				return null;
			}
			// Any nonzero status from the device is treated as failure. Its value is only logged.
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			byte[] plainData = response.getData().getOctets();
			if (plainData == null) {
				ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC() => Error!  Get plainData ERR",1);
				return null;
			}
			ZaykLog.JCE_LOG("******>> SDF_ExternalDecrypt_ECC() => end",0);
			return plainData;

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC() => Error! exp=", e, 1);
			return null;
		}
	}

	  
	/**
	 * Description: 内部ECC解密运算<br>
	 * name: SDF_InternalDecrypt_ECC<br>
	 * @param uiAlgID			算法标识(& SGD_SM2_3)
	 * @param index			密钥索引
	 * @param pucEncData		编码输入数据指针
	 * @return	[byte[]]  		解密后明文数据
	 */
	public byte[] SDF_InternalDecrypt_ECC(int uiAlgID, int index, ECCCipher pucEncData) {
		// The key stays inside the device and is named by index, and uiAlgID is forwarded as
		// given.
		ZaykLog.JCE_LOG("******>> SDF_InternalDecrypt_ECC() => start",0);
		// Key indexes start at 1. Zero or a negative index is rejected locally without contacting
		// an HSM.
		if (pucEncData == null || index <= 0) {
			ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC data == null ",0);
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
        try {
        	 
    		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		 
        	ASN1ECCCipher ecc = new ASN1ECCCipher();
        	ecc.setX(new DEROctetString(pucEncData.x));
        	ecc.setY(new DEROctetString(pucEncData.y));
        	ecc.setM(new DEROctetString(pucEncData.M));
        	ecc.setL(new ASN1Integer(pucEncData.L));
        	ecc.setC(new DEROctetString(pucEncData.C));
        	
        	InternalDecryptECCRequest tmpReq = new InternalDecryptECCRequest(
        			session.sessionHandle[hsmIdex], 
        			new ASN1Integer(index),
        			new ASN1Integer(uiAlgID), 
        			ecc);
        	HsmRequest hsmReq = new HsmRequest(42, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	InternalDecryptECCResponse response = (InternalDecryptECCResponse) Response.buildResponse(sendAndReceive, 
        			InternalDecryptECCResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			byte[] plainData = response.getData().getOctets();
			if (plainData == null) {
				ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC() => Error!  Get plainData ERR",1);
				return null;
			}
			ZaykLog.JCE_LOG("******>> SDF_InternalDecrypt_ECC() => end",0);
			return plainData;

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC() => Error! exp=", e, 1);
			return null;
		}
	}
	
     
	/**
	 * Description: 初始化杂凑运算<br>
	 * name: SDF_HashInit<br>
	 * @param uiAlgID  		杂凑算法标识
	 * @param pucPublicKey		签名者公钥指针，当使用SM3算法时，可提供签名者的公钥及ID信息
	 * @param pucID			签名者的ID
	 * @return [boolean]
	 */
	public boolean SDF_HashInit(int uiAlgID, ECCrefPublicKey pucPublicKey,
			byte[] pucID) {
		// Hash state lives in sm3tl and mdtl on the shared ZaykJceGlobal.sessionG. Init, Update
		// and Final must therefore be called in that order against the same session state.
		ZaykLog.JCE_LOG("******>> SDF_HashInit() => start",0);
		try {
			ZaykSession session = ZaykJceGlobal.sessionG;
			// Choosing SM3 leaves any earlier mdtl digest in place. That digest is ignored because
			// update and final test sm3tl first.
			if (ZaykJceGlobal.SGD_SM3 == uiAlgID) {
				if (pucPublicKey == null) {
					session.sm3tl.set(new SM3ALG());
				}else {
					// Only bytes 32..63 of each coordinate are copied, so x and y must be at least
					// 64 bytes with the value in the upper half. For example, a 64-byte x gives
					// tmpx = x[32..63]. A shorter array throws, which is caught and returns false.
					byte[] tmpx = new byte[32];
					byte[] tmpy = new byte[32];
					System.arraycopy(pucPublicKey.x, 32, tmpx, 0, 32);
					System.arraycopy(pucPublicKey.y, 32, tmpy, 0, 32);
					session.sm3tl.set(new SM3ALG(tmpx, tmpy, pucID));
				}
			}else if (ZaykJceGlobal.SGD_SHA1 == uiAlgID) {
				// SM3 takes precedence in update/final, so drop any earlier SM3 state
				session.sm3tl.set(null);
				// If the provider lacks the algorithm, getInstance throws and the method returns
				// false.
				session.mdtl.set(MessageDigest.getInstance("SHA1"));
			}else if (ZaykJceGlobal.SGD_SHA256 == uiAlgID) {
				session.sm3tl.set(null);
				session.mdtl.set(MessageDigest.getInstance("SHA-256"));
			}else {
				// An unsupported id leaves the previous hash state untouched, so a following
				// Update still feeds the earlier algorithm.
				ZaykLog.JCE_LOG("------>> SDF_HashInit() => not support uiAlgID="+uiAlgID,1);
				return false;
			}
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_HashInit() => Error! exp=", e, 1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_HashInit() => end",0);
		return true;
	}
	
	

	/**
	 * Description: 多包杂凑运算<br>
	 * name: SDF_HashUpdate<br>
	 * @param pucData		输入的明文数据
	 */
	public boolean SDF_HashUpdate(byte[] pucData) {
		ZaykLog.JCE_LOG("******>> SDF_HashUpdate() => start",0);
		// Null is rejected without touching the state. An empty array is accepted and adds
		// nothing.
		if (pucData == null) {
			ZaykLog.JCE_LOG("------>> SDF_HashUpdate data is null ",0);
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		// SM3 state wins whenever it is set, matching the precedence used in SDF_HashFinal.
		if (session.sm3tl.get() != null) {
			session.sm3tl.get().engineUpdate(pucData, 0, pucData.length);
		}else if (session.mdtl.get() != null) {
			session.mdtl.get().update(pucData);
		}else {
			// Reached only when no successful Init has set either holder.
			ZaykLog.JCE_LOG("------>> SDF_HashUpdate() => not support ",1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_HashUpdate() => end",0);
		return true;
	}

	/**
	 * Description: 结束杂凑运算<br>
	 * name: SDF_HashFinal<br>
	 * @return [byte[]] 返回的哈希结果数据
	 */
	public byte[] SDF_HashFinal() {
		ZaykLog.JCE_LOG("******>> SDF_HashFinal() => start",0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		byte[] out=null;
		// Neither holder is cleared here. MessageDigest.digest() resets the digest, so a second
		// Final on a SHA state with no Update in between returns the hash of empty input.
		if (session.sm3tl.get() != null) {
			 out = session.sm3tl.get().engineDigest();
		}else if (session.mdtl.get() != null) {
			out = session.mdtl.get().digest();
		}else {
			ZaykLog.JCE_LOG("------>> SDF_HashFinal() => not support ",1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_HashFinal() => end",0);
		return out;
	}
	
	/**
	 * Description: 一步杂凑运算<br>
	 * name: SDF_Hash_OneStep<br>
	 * @param uiAlgID  		杂凑算法标识
	 * @param pucPublicKey		签名者公钥指针，当使用SM3算法时，可提供签名者的公钥及ID信息
	 * @param pucID			签名者的ID
	 * @param pucData		输入的明文数据
	 * @return [byte[]] 返回的哈希结果数据
	 */
	public byte[] SDF_Hash_OneStep(int uiAlgID, ECCrefPublicKey pucPublicKey,
			byte[] pucID, byte[] pucData) {

		// Null pucData fails at the update step, after Init has already replaced the session hash
		// state.
		if(!SDF_HashInit(uiAlgID, pucPublicKey, pucID)) {
			return null;
		}
		
		if(!SDF_HashUpdate(pucData)) {
			return null;
		}
		return	SDF_HashFinal();
	}	
	
	
	/**
	 * Description: 一步对称解密运算<br>
	 * name: SDF_Decrypt<br>
	 * @param keyHandle			密钥句柄
	 * @param uiAlgID				算法标识
	 * @param pucIV				初始化向量
	 * @param pucData			加密数据
	 * @return  [byte[]]			解密后数据
	 */
	public byte[] SDF_Decrypt(ZaykKey keyHandle, int uiAlgID, byte[] pucIV,
			byte[] pucData) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt() => start",0);
		if (keyHandle == null || pucData == null) {
			return null;
		}

		// Algorithm ids must be positive. Anything else is rejected before the request is built.
		if (uiAlgID < 1 ) {
			return null;
		}
		// A missing IV becomes one zero byte here, whereas the _Ex methods send an empty IV.
		if (pucIV == null) {
			pucIV = new byte[1];
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
        try {
        	 
    		// The request goes to the HSM recorded in the key handle, not to a freshly selected
    		// one, because keyHandle.handle is paired with that HSM's session.
    		int hsmIdex = keyHandle.hsmIndex;
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_Decrypt ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		DecryptRequest tmpReq = new DecryptRequest(
    				session.sessionHandle[hsmIdex], 
    				keyHandle.handle,
    				new ASN1Integer(uiAlgID), 
    				new DEROctetString(pucIV),
    				new DEROctetString(pucData));
        	HsmRequest hsmReq = new HsmRequest(44, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	DecryptResponse response = (DecryptResponse) Response.buildResponse(sendAndReceive, 
					DecryptResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt() => buildResponse Error!",0);
				return null;
			}
			// A nonzero status means the device refused the operation. Only the code is logged.
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			 
			byte[] cipherData = response.getData().getOctets();
			
			if (cipherData == null) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt() =>Get cipherData ERR",1);
				return null;
			}
			
			ZaykLog.JCE_LOG("******>> SDF_Decrypt() => end",0);
			return cipherData;
        	
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt() => Error! exp=", e, 1);
			return null;
		}
	}
	
	

	/**
	 * Description: 一步对称加密运算<br>
	 * name: SDF_Encrypt<br>
	 * @param keyHandle		密钥句柄
	 * @param uiAlgID			算法标识
	 * @param pucIV			初始化向量
	 * @param pucData			明文数据
	 * @return	[byte[]] 		加密后数据
	 */
	public byte[] SDF_Encrypt(ZaykKey keyHandle, int uiAlgID, byte[] pucIV,
			byte[] pucData) {
		ZaykLog.JCE_LOG("******>> SDF_Encrypt() => start",0);
		if (keyHandle == null || pucData == null) {
			return null;
		}

		if (uiAlgID < 1) {
			return null;
		}
		if (pucIV == null) {
			pucIV = new byte[1];
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
        try {
        	 
    		// Same rule as in SDF_Decrypt: the key handle fixes which HSM and session slot are
    		// used.
    		int hsmIdex = keyHandle.hsmIndex;
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_Encrypt ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		EncryptRequest tmpReq = new EncryptRequest(
    				session.sessionHandle[hsmIdex], 
    				keyHandle.handle,
    				new ASN1Integer(uiAlgID), 
    				new DEROctetString(pucIV),
    				new DEROctetString(pucData));
        	HsmRequest hsmReq = new HsmRequest(43, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	EncryptResponse response = (EncryptResponse) Response.buildResponse(sendAndReceive, 
					EncryptResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			 
			byte[] cipherData = response.getData().getOctets();
			
			if (cipherData == null) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt() =>Get cipherData ERR",1);
				return null;
			}
			
			ZaykLog.JCE_LOG("******>> SDF_Encrypt() => end",0);
			return cipherData;
        	
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt() => Error! exp=", e, 1);
			return null;
		}
	}
	
	
	
 
	/**
	 * Description: 对称解密运算，使用密钥索引或外部密钥数据<br>
	 * name: SDF_Decrypt_Ex<br>
	 * @param index
	 * @param uiAlgID
	 * @param keyData
	 * @param pucIv
	 * @param data
	 * @param paddingOrUnpad	为true时去除16字节块填充
	 * @return
	 */
	public byte[] SDF_Decrypt_Ex(int index,int uiAlgID, byte[] keyData,
			byte[] pucIv, byte[] data,boolean paddingOrUnpad) {
		// The key is given either by index (1 or more) or by raw keyData. Both fields are always
		// sent. For example, index 0 with a 16-byte keyData is accepted, while index 0 with null
		// keyData is rejected.
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_Ex() => start",0);
		if (data == null) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex data is null ",0);
			return null;
		}
		if (uiAlgID < 1 || ((index < 1) && (keyData == null))) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex uiAlgID < 1 || (index < 1 && keyData == null) ",0);
			return null;
		}
		// An empty IV is sent when none is given, unlike the one-byte IV in SDF_Decrypt.
		if (pucIv == null) {
			pucIv = new byte[0];
		}
		
		// When only an index is used, keyData travels as an empty octet string.
		if (keyData == null) {
			keyData = new byte[0];
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		byte[] cipherData=null;
        try {
        	
    		// There is no key handle here, so any HSM the selector returns can do the work.
    		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		DecryptExRequest tmpReq = new DecryptExRequest(
    				session.sessionHandle[hsmIdex], 
    				new ASN1Integer(uiAlgID),
    				new ASN1Integer(index), 
    				new DEROctetString(keyData),
    				new DEROctetString(pucIv), 
    				new DEROctetString(data));
        	HsmRequest hsmReq = new HsmRequest(65, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	DecryptExResponse response = (DecryptExResponse) Response.buildResponse(sendAndReceive, 
					DecryptExResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			 
			cipherData = response.getData().getOctets();
			
			if (cipherData == null) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex() =>Get cipherData ERR",1);
				return null;
			}
			
			// Unpadding runs on the device output with block size 16. Any exception it raises
			// falls into the catch below and yields null.
			if(paddingOrUnpad) {
				cipherData = ZaykSDF.unpad(cipherData, 16);
			}

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex() => Error! exp=", e, 1);
			return null;
		}
        
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_Ex() => end",0);
		return cipherData;
	}
	
	/**
	 * Description: 对称解密运算，结果去除填充<br>
	 * name: SDF_Decrypt_Ex<br>
	 * @param index
	 * @param uiAlgID
	 * @param keyData
	 * @param pucIv
	 * @param data
	 * @return
	 */
	public byte[] SDF_Decrypt_Ex(int index,int uiAlgID, byte[] keyData,
			byte[] pucIv, byte[] data) {
		// This overload always unpads the result.
		return SDF_Decrypt_Ex(index,uiAlgID, keyData, pucIv,  data,true);
	}
	/**
	 * Description: 对称加密运算，使用密钥索引或外部密钥数据<br>
	 * name: SDF_Encrypt_Ex<br>
	 * @param index
	 * @param uiAlgID
	 * @param keyData
	 * @param pucIv
	 * @param data
	 * @param paddingOrUnpad	为true时先对明文填充
	 * @return
	 */
	public byte[] SDF_Encrypt_Ex(int index,int uiAlgID, byte[] keyData,
			byte[] pucIv, byte[] data,boolean paddingOrUnpad) {
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_Ex() => start",0);
		if (data == null) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex data is null ",0);
			return null;
		}
		// Padding is applied before the argument checks, so data is padded even when the call is
		// later rejected for uiAlgID or key selection.
		if(paddingOrUnpad) {
			data = ZaykSDF.paddingByte(data);//填充
		}
		
		// Same key rule as SDF_Decrypt_Ex: a positive index or non-null keyData must be supplied.
		if (uiAlgID < 1 || ((index < 1 ) && (keyData ==null))) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex uiAlgID < 1 || (index < 1 && keyData == null) ",0);
			return null;
		}
		
		// A null IV is sent as an empty octet string.
		if (pucIv == null) {
			pucIv = new byte[0];
		}
		
		if (keyData == null) {
			keyData = new byte[0];
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		byte[] cipherData = null;
        try {
        	 
    		// The HSM is chosen per call, so consecutive encryptions may go to different devices.
    		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		EncryptExRequest tmpReq = new EncryptExRequest(
    				session.sessionHandle[hsmIdex], 
    				new ASN1Integer(uiAlgID),
    				new ASN1Integer(index), 
    				new DEROctetString(keyData),
    				new DEROctetString(pucIv), 
    				new DEROctetString(data));
        	HsmRequest hsmReq = new HsmRequest(64, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	EncryptExResponse response = (EncryptExResponse) Response.buildResponse(sendAndReceive, 
					EncryptExResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			
			// The returned data is the device output as is. No unpadding or length check is
			// applied on this side.
			cipherData = response.getData().getOctets();
			
			if (cipherData == null) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex() =>Get cipherData ERR",1);
				return null;
			}

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex() => Error! exp=", e, 1);
			return null;
		}
        
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_Ex() => end",0);
		return cipherData;

	}
	/**
	 * Description: 对称加密运算，明文先填充<br>
	 * name: SDF_Encrypt_Ex<br>
	 * @param index
	 * @param uiAlgID
	 * @param keyData
	 * @param pucIv
	 * @param pucData
	 * @return
	 */
	public byte[] SDF_Encrypt_Ex(int index,int uiAlgID, byte[] keyData,
			byte[] pucIv, byte[] pucData) {
		
		// This overload always pads the plaintext before encryption.
		return SDF_Encrypt_Ex(index,uiAlgID, keyData, pucIv,pucData,true);
	}
	
}
