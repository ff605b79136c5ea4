/*
 * Runs a fixed sequence of device calls through one ZaykSDF session and prints "Test OK!" at the
 * end. The calls cover key handles by index, a check value, key dispersal, MAC and HMAC with
 * matching and altered data, AES GCM and CCM in one-shot and Init/Update/Final form, and
 * SDF_ConverEncrypt. State is shared down the chain: keyHandle from index 1 is reused for the
 * check value, dispersal, the MAC and the final encryption. keyHandle2 is later replaced by a key
 * imported under index 2. Streaming calls run Init, Update, Final in that order on one handle.
 */
package com.rentetia.test;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.sdk.ZaykKey;
import com.rentetia.sdf.api.sdk.ZaykSDF;
import com.rentetia.sdf.api.struct.AeadCipher;
import com.rentetia.sdf.api.struct.ECCrefPrivateKey;
import com.rentetia.sdf.api.struct.RSArefPrivateKey;

public class JntaTest {
	
	public static void main(String[] args) {
		// Each check below prints its own failure and returns, so "Test OK!" prints only when
		// every checked step passed.
		// Address and port come from the arguments; the written ones are the defaults.
		ZaykSDF sdf = ZaykSDF.getInstance(args.length > 0 ? args[0] : "192.168.6.119", args.length > 1 ? args[1] : "13556", 5);

		// Handles for stored keys 1 and 2 must both be non-null, because dispersal and the later
		// round trip pass them on.
		ZaykKey keyHandle = sdf.SDF_GetKeKHandle(1);
		if (keyHandle == null) {
			System.out.println("SDF_GetKeKHandle Fail");
			return;
		}
		
		ZaykKey keyHandle2 = sdf.SDF_GetKeKHandle(2);
		if (keyHandle2 == null) {
			System.out.println("SDF_GetKeKHandle Fail");
			return;
		}
		
		// Only a null result counts as failure; the check value bytes are never compared with
		// anything.
		byte[] kcv = sdf.SDF_GenKcv(keyHandle, ZaykJceGlobal.SGD_SMS4_ECB);
		if (kcv == null) {
			System.out.println("SDF_GenKcv Fail");
			return;
		}
		
		// keyHandle2 is the third argument here; the dispersed handle is checked for null and not
		// used afterwards.
		ZaykKey disKeyHandle = sdf.SDF_DisperseKey(keyHandle, ZaykJceGlobal.SGD_SMS4_ECB, keyHandle2);
		if (disKeyHandle == null) {
			System.out.println("SDF_DisperseKey Fail");
			return;
		}
		
		byte[] mac = null;
		mac = sdf.SDF_CalculateMAC(keyHandle, ZaykJceGlobal.SGD_SMS4_MAC, 
				"1234567812345678".getBytes(), 
				"1234567812345678".getBytes());
		if (mac == null) {
			System.out.println("SDF_CalculateMAC Fail");
			return;
		}
		// One MAC is verified twice: the same data must pass, and the same data with its last byte
		// changed from '8' to '9' must fail, so a verifier that always answers true is caught.
		boolean ret = sdf.SDF_VerifyCalculateMAC(keyHandle, ZaykJceGlobal.SGD_SMS4_MAC, 
				"1234567812345678".getBytes(), 
				"1234567812345678".getBytes(), mac);
		if (!ret) {
			System.out.println("SDF_VerifyCalculateMAC Fail");
			return;
		}
		ret = sdf.SDF_VerifyCalculateMAC(keyHandle, ZaykJceGlobal.SGD_SMS4_MAC, 
				"1234567812345678".getBytes(), 
				"1234567812345679".getBytes(), mac);
		if (ret) {
			System.out.println("SDF_VerifyCalculateMAC Fail");
			return;
		}
		
		// The HMAC runs on a handle created by Init with SGD_SM3 and index 1; Update's result is
		// not checked, so a failure there only shows up at Final.
		ZaykKey hmacKeyHandle = sdf.SDF_HmacInit(ZaykJceGlobal.SGD_SM3, 1, null);
		sdf.SDF_HmacUpdate(hmacKeyHandle, "12345678".getBytes());
		mac = sdf.SDF_HmacFinal(hmacKeyHandle);
		if (mac == null) {
			System.out.println("SDF_HmacFinal Fail");
			return;
		}
		// Verification uses index 1 directly instead of the handle, so a match shows both paths
		// used the same stored key; the altered "12345679" must then fail.
		ret = sdf.SDF_VerifyHmac_WithIndex(1, ZaykJceGlobal.SGD_SM3, null, "12345678".getBytes(), mac);
		if (!ret) {
			System.out.println("SDF_VerifyHmac_WithIndex Fail");
			return;
		}
		ret = sdf.SDF_VerifyHmac_WithIndex(1, ZaykJceGlobal.SGD_SM3, null, "12345679".getBytes(), mac);
		if (ret) {
			System.out.println("SDF_VerifyHmac_WithIndex Fail");
			return;
		}
		
		// Entries 0 to 2 are GCM and 3 to 5 are CCM, each group ordered 128, 192, 256, which lines
		// up with keyList[i % 3] of 16, 24 and 32 bytes; for example, i = 4 gives SGD_AES192_CCM
		// with the 24-byte key.
		int[] algList = {
			ZaykJceGlobal.SGD_AES128_GCM,
			ZaykJceGlobal.SGD_AES192_GCM,
			ZaykJceGlobal.SGD_AES256_GCM,
			ZaykJceGlobal.SGD_AES128_CCM,
			ZaykJceGlobal.SGD_AES192_CCM,
			ZaykJceGlobal.SGD_AES256_CCM
		};
		
		byte[][] keyList = {
			"1234567812345678".getBytes(), 
			"123456781234567812345678".getBytes(), 
			"12345678123456781234567812345678".getBytes()
		};
		// 32 bytes of plaintext, compared as a String after every decryption.
		String plainString = "12345678123456781234567812345678";
		byte[] plain = plainString.getBytes();
		byte[] iv = "1234567812345678".getBytes();
		// Encrypt and decrypt get the same iv and additional data "12345678", and the returned
		// AeadCipher is passed back to decrypt as it came.
		for (int i = 0; i < 3; i++) {
			AeadCipher aeadCipher = sdf.SDF_Encrypt_GCM(0, algList[i], keyList[i], iv, "12345678".getBytes(), plain);
			if (aeadCipher == null) {
				System.out.println("SDF_Encrypt_GCM Fail");
				return;
			}
			byte[] rplain = sdf.SDF_Decrypt_GCM(0, algList[i], keyList[i], iv, "12345678".getBytes(), aeadCipher);
			if (rplain == null || !new String(rplain).equals(plainString)) {
				System.out.println("SDF_Decrypt_GCM Fail");
				return;
			}
		}
		
		for (int i = 3; i < 6; i++) {
			AeadCipher aeadCipher = sdf.SDF_Encrypt_CCM(0, algList[i], keyList[i%3], iv, "12345678".getBytes(), plain);
			if (aeadCipher == null) {
				System.out.println("SDF_Encrypt_CCM Fail");
				return;
			}
			byte[] rplain = sdf.SDF_Decrypt_CCM(0, algList[i], keyList[i%3], iv, "12345678".getBytes(), aeadCipher);
			if (rplain == null || !new String(rplain).equals(plainString)) {
				System.out.println("SDF_Decrypt_CCM Fail");
				return;
			}
		}

		// In streamed form the tag from Encrypt_GCM_Final goes into Decrypt_GCM_Init before any
		// ciphertext is fed, and the ciphertext from Update is kept for the decrypt side.
		for (int i = 0; i < 3; i++) {
			ZaykKey handle = sdf.SDF_Encrypt_GCM_Init(0, algList[i], keyList[i], iv, "12345678".getBytes());
			if (handle == null) {
				System.out.println("SDF_Encrypt_GCM_Init Fail");
				return;
			}
			byte[] encData = sdf.SDF_Encrypt_GCM_Update(handle, plain);
			if (encData == null) {
				System.out.println("SDF_Encrypt_GCM_Update Fail");
				return;
			}
			byte[] tags = sdf.SDF_Encrypt_GCM_Final(handle);
			if (tags == null) {
				System.out.println("SDF_Encrypt_GCM_Final Fail");
				return;
			}
			
			// The variable is reused for the decrypt session; the encrypt handle is not referenced
			// after Final.
			handle = sdf.SDF_Decrypt_GCM_Init(0, algList[i], keyList[i], iv, "12345678".getBytes(), tags);
			if (handle == null) {
				System.out.println("SDF_Decrypt_GCM_Init Fail");
				return;
			}
			
			byte[] rplain = sdf.SDF_Decrypt_GCM_Update(handle, encData);
			if (rplain == null || !new String(rplain).equals(plainString)) {
				System.out.println("SDF_Decrypt_GCM_Update Fail");
				return;
			}
			
			ret = sdf.SDF_Decrypt_GCM_Final(handle);
			if (!ret) {
				System.out.println("SDF_Decrypt_GCM_Final Fail");
				return;
			}
		}
		
		for (int i = 3; i < 6; i++) {
			// The value 32 equals plain.length, and the decrypt Init below passes the same
			// value.
			ZaykKey handle = sdf.SDF_Encrypt_CCM_Init(0, algList[i], keyList[i%3], iv, "12345678".getBytes(), 32);
			if (handle == null) {
				System.out.println("SDF_Encrypt_GCM_Init Fail");
				return;
			}
			byte[] encData = sdf.SDF_Encrypt_CCM_Update(handle, plain);
			if (encData == null) {
				System.out.println("SDF_Encrypt_GCM_Update Fail");
				return;
			}
			
			byte[] tags = sdf.SDF_Encrypt_CCM_Final(handle);
			if (tags == null) {
				System.out.println("SDF_Encrypt_GCM_Final Fail");
				return;
			}
			
			handle = sdf.SDF_Decrypt_CCM_Init(0, algList[i], keyList[i%3], iv, "12345678".getBytes(), tags, 32);
			if (handle == null) {
				System.out.println("SDF_Decrypt_GCM_Init Fail");
				return;
			}
			
			byte[] rplain = sdf.SDF_Decrypt_CCM_Update(handle, encData);
			if (rplain == null || !new String(rplain).equals(plainString)) {
				System.out.println("SDF_Decrypt_GCM_Update Fail");
				return;
			}
			
			ret = sdf.SDF_Decrypt_CCM_Final(handle);
			if (!ret) {
				System.out.println("SDF_Decrypt_CCM_Final Fail");
				return;
			}
		}
		
		{
			// Both buffers are 16 bytes, matching the 128-bit length requested below, and are
			// filled by the calls.
			byte[] key = new byte[16], key2 = new byte[16];
			// The round trip that follows passes only if keyHandle and the key later imported from
			// key2 encrypt the same way.
			ret = sdf.SDF_GenerateKeyWithKEK(128, ZaykJceGlobal.SGD_SMS4_ECB, 1, key, keyHandle);
			if (!ret) {
				System.out.println("SDF_GenerateKeyWithKEK ERR");
				return;
			}
			// The fifth argument selects which of the next three slots carries the source: 3 here
			// with the byte array key, 2 and 1 in the calls below with ECCrefPrivateKey and
			// RSArefPrivateKey; the target group writes into key2 under index 2.
			ret = sdf.SDF_ConverEncrypt(
				ZaykJceGlobal.SGD_SMS4_ECB, 1, null, null, 3, key, null, null, 
				ZaykJceGlobal.SGD_SMS4_ECB, 2, null, null, key2, null, null
			);
			if (!ret) {
				System.out.println("SDF_ConverEncrypt ERR");
				return;
			}
			keyHandle2 = sdf.SDF_ImportKeyWithKEK(ZaykJceGlobal.SGD_SMS4_ECB, 2, key2);
			if (keyHandle2 == null) {
				System.out.println("SDF_ImportKeyWithKEK ERR");
				return;
			}
			byte[] data = sdf.SDF_Encrypt(keyHandle, ZaykJceGlobal.SGD_SMS4_ECB, null, "1234567812345678".getBytes());
			if (data == null) {
				System.out.println("SDF_Encrypt ERR");
				return;
			}
			data = sdf.SDF_Decrypt(keyHandle2, ZaykJceGlobal.SGD_SMS4_ECB, null, data);
			if (data == null) {
				System.out.println("SDF_Decrypt ERR");
				return;
			}
			// The text comparison is what proves the conversion, because the null checks above
			// would also pass with a different key.
			if (!new String(data).equals("1234567812345678")) {
				System.out.println("SDF_ConverEncrypt ERR");
				return;
			}
		}
		
		// Freshly constructed private-key objects are passed, and only the boolean result is
		// checked.
		ret = sdf.SDF_ConverEncrypt(
			ZaykJceGlobal.SGD_SMS4_ECB, 1, null, null, 2, null, null, new ECCrefPrivateKey(), 
			ZaykJceGlobal.SGD_SMS4_ECB, 2, null, null, null, null, new ECCrefPrivateKey()
		);
		if (!ret) {
			System.out.println("SDF_ConverEncrypt ERR");
			return;
		}
		
		ret = sdf.SDF_ConverEncrypt(
			ZaykJceGlobal.SGD_SMS4_ECB, 1, null, null, 1, null, new RSArefPrivateKey(), null, 
			ZaykJceGlobal.SGD_SMS4_ECB, 2, null, null, null, new RSArefPrivateKey(), null
		);
		if (!ret) {
			System.out.println("SDF_ConverEncrypt ERR");
			return;
		}
		
		System.out.println("Test OK!");
	}
	
}
