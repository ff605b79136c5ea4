/*
 * Checks the SDK's symmetric calls against the server StandInHsm.sdf() starts: SM4 in ECB, CBC and
 * MAC modes, SM3 HMAC, AES GCM and CCM, key rewrapping, dispersal and deletion. Where possible the
 * device output is matched against the same computation done locally with Bouncy Castle. Otherwise
 * two device paths must agree, such as a handle and a key index, or a one-shot call and a streamed
 * one.
 */
package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.struct.AeadCipher;
import com.rentetia.sdf.api.struct.RSArefPrivateKey;

import java.util.Arrays;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.junit.Test;

public class SymmetricTest {

	/**
	 * Exactly two 16-byte blocks, so ECB, CBC and the block-by-block sm4Cbc below all see whole
	 * blocks.
	 */
	private static final byte[] DATA = "1234567812345678abcdefghabcdefgh".getBytes();
	private static final byte[] IV = "8765432187654321".getBytes();
	private final ZaykSDF sdf;

	public SymmetricTest() throws Exception {
		sdf = StandInHsm.sdf();
	}

	/**
	 * Generates a 128-bit key under the KEK at kekIndex. The wrapped copy goes into a throwaway
	 * 16-byte buffer, and only the filled handle is returned.
	 */
	private ZaykKey sessionKey(int kekIndex) {
		ZaykKey handle = new ZaykKey();
		assertTrue(sdf.SDF_GenerateKeyWithKEK(128, ZaykJceGlobal.SGD_SMS4_ECB, kekIndex, new byte[16], handle));
		return handle;
	}

	@Test
	public void sm4RoundTripsByHandleAndByIndex() {
		ZaykKey key = sessionKey(1);
		byte[] ecb = sdf.SDF_Encrypt(key, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA);
		assertFalse(Arrays.equals(DATA, ecb));
		assertArrayEquals(DATA, sdf.SDF_Decrypt(key, ZaykJceGlobal.SGD_SMS4_ECB, null, ecb));
		byte[] cbc = sdf.SDF_Encrypt(key, ZaykJceGlobal.SGD_SMS4_CBC, IV, DATA);
		assertFalse(Arrays.equals(ecb, cbc));
		assertArrayEquals(DATA, sdf.SDF_Decrypt(key, ZaykJceGlobal.SGD_SMS4_CBC, IV, cbc));

		// This is 17 bytes, not a multiple of 16, yet the index-based _Ex calls must round trip
		// it. The last line goes through the string-index SM4 calls for index 1.
		byte[] odd = "not a whole block".getBytes();
		byte[] byIndex = sdf.SDF_Encrypt_Ex(1, ZaykJceGlobal.SGD_SMS4_CBC, null, IV, odd);
		assertArrayEquals(odd, sdf.SDF_Decrypt_Ex(1, ZaykJceGlobal.SGD_SMS4_CBC, null, IV, byIndex));
		assertArrayEquals(DATA, sdf.SDF_Decrypt_SM4("1", sdf.SDF_Encrypt_SM4("1", DATA)));
	}

	@Test
	public void encryptExWithKeyBytesIsSm4() {
		byte[] key = "0123456789abcdef".getBytes();
		SM4Engine sm4 = new SM4Engine();
		sm4.init(true, new KeyParameter(key));
		byte[] expected = new byte[16];
		sm4.processBlock(DATA, 0, expected, 0);
		// Index 0 with explicit key bytes must match Bouncy Castle SM4 on the first block. With
		// the trailing false, a 15-byte input must give null.
		byte[] actual = sdf.SDF_Encrypt_Ex(0, ZaykJceGlobal.SGD_SMS4_ECB, key, null, Arrays.copyOf(DATA, 16), false);
		assertArrayEquals(expected, actual);
		assertNull(sdf.SDF_Encrypt_Ex(0, ZaykJceGlobal.SGD_SMS4_ECB, key, null, new byte[15], false));
	}

	@Test
	public void macVerifiesOnlyTheSameData() {
		ZaykKey kek = sdf.SDF_GetKeKHandle(1);
		byte[] mac = sdf.SDF_CalculateMAC(kek, ZaykJceGlobal.SGD_SMS4_MAC, null, DATA);
		assertTrue(sdf.SDF_VerifyCalculateMAC(kek, ZaykJceGlobal.SGD_SMS4_MAC, null, DATA, mac));
		byte[] changed = DATA.clone();
		changed[0] ^= 1;
		assertFalse(sdf.SDF_VerifyCalculateMAC(kek, ZaykJceGlobal.SGD_SMS4_MAC, null, changed, mac));
	}

	@Test
	public void hmacStepsOneStepAndBouncyCastleAgree() {
		byte[] key = "hmac key".getBytes();
		HMac bc = new HMac(new SM3Digest());
		bc.init(new KeyParameter(key));
		bc.update(DATA, 0, DATA.length);
		byte[] expected = new byte[32];
		bc.doFinal(expected, 0);

		// Splitting the 32 bytes at byte 5 checks that the handle keeps state across updates. The
		// one-step call and the index-0 call take the key bytes directly and must give the same
		// 32-byte HMAC-SM3 value.
		ZaykKey run = sdf.SDF_HmacInit(ZaykJceGlobal.SGD_SM3, 0, key);
		assertTrue(sdf.SDF_HmacUpdate(run, Arrays.copyOf(DATA, 5)));
		assertTrue(sdf.SDF_HmacUpdate(run, Arrays.copyOfRange(DATA, 5, DATA.length)));
		assertArrayEquals(expected, sdf.SDF_HmacFinal(run));
		assertArrayEquals(expected, sdf.SDF_Hmac_OneStep(ZaykJceGlobal.SGD_SM3, 0, key, DATA));
		assertArrayEquals(expected, sdf.SDF_Hmac_WithIndex(0, ZaykJceGlobal.SGD_SM3, key, DATA));

		// With a null key the result depends on the index: a value made under index 1 must fail
		// verification under index 2.
		byte[] byIndex = sdf.SDF_Hmac_WithIndex(1, ZaykJceGlobal.SGD_SM3, null, DATA);
		assertTrue(sdf.SDF_VerifyHmac_WithIndex(1, ZaykJceGlobal.SGD_SM3, null, DATA, byIndex));
		assertFalse(sdf.SDF_VerifyHmac_WithIndex(2, ZaykJceGlobal.SGD_SM3, null, DATA, byIndex));
	}

	@Test
	public void gcmAndCcmRoundTripAndRejectAChangedTag() {
		byte[] key = "12345678123456781234567812345678".getBytes();
		byte[] aad = "header".getBytes();
		// Each row is an algorithm and a flag, 1 for GCM and 0 for CCM, so one loop body drives
		// both call families with the 32-byte AES-256 key.
		int[][] algs = { { ZaykJceGlobal.SGD_AES256_GCM, 1 }, { ZaykJceGlobal.SGD_AES256_CCM, 0 } };
		for (int[] alg : algs) {
			boolean gcm = alg[1] == 1;
			AeadCipher c = gcm ? sdf.SDF_Encrypt_GCM(0, alg[0], key, IV, aad, DATA)
					: sdf.SDF_Encrypt_CCM(0, alg[0], key, IV, aad, DATA);
			assertArrayEquals(DATA, gcm ? sdf.SDF_Decrypt_GCM(0, alg[0], key, IV, aad, c)
					: sdf.SDF_Decrypt_CCM(0, alg[0], key, IV, aad, c));

			// CCM's init also takes the full message length, 32 here, because CCM needs it before
			// any data. The two updates, split at byte 7, must concatenate to the one-shot
			// ciphertext, and Final must give the same tag.
			ZaykKey enc = gcm ? sdf.SDF_Encrypt_GCM_Init(0, alg[0], key, IV, aad)
					: sdf.SDF_Encrypt_CCM_Init(0, alg[0], key, IV, aad, DATA.length);
			byte[] part1 = gcm ? sdf.SDF_Encrypt_GCM_Update(enc, Arrays.copyOf(DATA, 7))
					: sdf.SDF_Encrypt_CCM_Update(enc, Arrays.copyOf(DATA, 7));
			byte[] part2 = gcm ? sdf.SDF_Encrypt_GCM_Update(enc, Arrays.copyOfRange(DATA, 7, DATA.length))
					: sdf.SDF_Encrypt_CCM_Update(enc, Arrays.copyOfRange(DATA, 7, DATA.length));
			byte[] tag = gcm ? sdf.SDF_Encrypt_GCM_Final(enc) : sdf.SDF_Encrypt_CCM_Final(enc);
			byte[] encData = org.bouncycastle.util.Arrays.concatenate(part1, part2);
			assertArrayEquals(c.encData, encData);
			assertArrayEquals(c.tags, tag);

			// Decryption takes the expected tag at init. Update returns plaintext, and Final
			// reports whether the tag matched.
			ZaykKey dec = gcm ? sdf.SDF_Decrypt_GCM_Init(0, alg[0], key, IV, aad, tag)
					: sdf.SDF_Decrypt_CCM_Init(0, alg[0], key, IV, aad, tag, DATA.length);
			byte[] plain = gcm ? sdf.SDF_Decrypt_GCM_Update(dec, encData) : sdf.SDF_Decrypt_CCM_Update(dec, encData);
			assertArrayEquals(DATA, plain);
			assertTrue(gcm ? sdf.SDF_Decrypt_GCM_Final(dec) : sdf.SDF_Decrypt_CCM_Final(dec));

			// With one tag bit flipped, the one-shot decrypt must give null. The streamed Update
			// still returns data, though, and only Final turns false, so the tag is judged only at
			// Final.
			c.tags[0] ^= 1;
			assertNull(gcm ? sdf.SDF_Decrypt_GCM(0, alg[0], key, IV, aad, c) : sdf.SDF_Decrypt_CCM(0, alg[0], key, IV, aad, c));
			dec = gcm ? sdf.SDF_Decrypt_GCM_Init(0, alg[0], key, IV, aad, c.tags)
					: sdf.SDF_Decrypt_CCM_Init(0, alg[0], key, IV, aad, c.tags, DATA.length);
			assertNotNull(gcm ? sdf.SDF_Decrypt_GCM_Update(dec, encData) : sdf.SDF_Decrypt_CCM_Update(dec, encData));
			assertFalse(gcm ? sdf.SDF_Decrypt_GCM_Final(dec) : sdf.SDF_Decrypt_CCM_Final(dec));
		}
		AeadCipher byIndex = sdf.SDF_Encrypt_GCM(1, ZaykJceGlobal.SGD_AES128_GCM, null, IV, aad, DATA);
		assertArrayEquals(DATA, sdf.SDF_Decrypt_GCM(1, ZaykJceGlobal.SGD_AES128_GCM, null, IV, aad, byIndex));
	}

	@Test
	public void converEncryptMovesAKeyToAnotherKek() {
		byte[] wrapped = new byte[16];
		ZaykKey key = new ZaykKey();
		assertTrue(sdf.SDF_GenerateKeyWithKEK(128, ZaykJceGlobal.SGD_SMS4_ECB, 1, wrapped, key));
		byte[] rewrapped = new byte[16];
		// The fifth argument is 3 here and for plain data below, and 1 where an RSA private key
		// struct is passed. The rewrapped key must import under KEK 2 and decrypt what the
		// original handle encrypted.
		assertTrue(sdf.SDF_ConverEncrypt(ZaykJceGlobal.SGD_SMS4_ECB, 1, null, null, 3, wrapped, null, null,
				ZaykJceGlobal.SGD_SMS4_ECB, 2, null, null, rewrapped, null, null));
		ZaykKey imported = sdf.SDF_ImportKeyWithKEK(ZaykJceGlobal.SGD_SMS4_ECB, 2, rewrapped);
		byte[] enc = sdf.SDF_Encrypt(key, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA);
		assertArrayEquals(DATA, sdf.SDF_Decrypt(imported, ZaykJceGlobal.SGD_SMS4_ECB, null, enc));
	}

	@Test
	public void converEncryptUsesBothIvsForASymmetricAndAnRsaKey() {
		byte[] srcKey = "source key 12345".getBytes();
		byte[] aimKey = "aim key 12345678".getBytes();
		byte[] aimIv = "another iv 12345".getBytes();
		int cbc = ZaykJceGlobal.SGD_SMS4_CBC;
		byte[] result = new byte[DATA.length];
		// With index 0, both keys and IVs are given. The expected value is DATA decrypted under
		// srcKey and IV, then encrypted under aimKey and aimIv, both as unpadded CBC.
		assertTrue(sdf.SDF_ConverEncrypt(cbc, 0, srcKey, IV, 3, DATA, null, null, cbc, 0, aimKey, aimIv, result, null, null));
		assertArrayEquals(sm4Cbc(true, aimKey, aimIv, sm4Cbc(false, srcKey, IV, DATA)), result);

		RSArefPrivateKey rsa = new RSArefPrivateKey();
		rsa.bits = 1024;
		// Each field gets its own byte value, 1 for m through 8 for coef, so a swapped or skipped
		// field fails its own comparison.
		byte[][] fields = { rsa.m, rsa.e, rsa.d, rsa.prime, rsa.prime2, rsa.pexp, rsa.pexp2, rsa.coef };
		for (int f = 0; f < fields.length; f++) {
			Arrays.fill(fields[f], (byte) (f + 1));
		}
		RSArefPrivateKey out = new RSArefPrivateKey();
		assertTrue(sdf.SDF_ConverEncrypt(cbc, 0, srcKey, IV, 1, null, rsa, null, cbc, 0, aimKey, aimIv, null, out, null));
		byte[][] got = { out.m, out.e, out.d, out.prime, out.prime2, out.pexp, out.pexp2, out.coef };
		for (int f = 0; f < fields.length; f++) {
			assertArrayEquals(sm4Cbc(true, aimKey, aimIv, sm4Cbc(false, srcKey, IV, fields[f])), got[f]);
		}
	}

	/**
	 * Unpadded SM4-CBC, one 16-byte block at a time. Each call restarts the chain from iv, so
	 * every RSA field above is expected to be converted separately. A length that is not a
	 * multiple of 16 makes the last processBlock throw.
	 */
	private static byte[] sm4Cbc(boolean encrypt, byte[] key, byte[] iv, byte[] data) {
		CBCBlockCipher cipher = new CBCBlockCipher(new SM4Engine());
		cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv));
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i += 16) {
			cipher.processBlock(data, i, out, i);
		}
		return out;
	}

	@Test
	public void disperseKeyIsDeterministicAndKcvTellsKeysApart() {
		ZaykKey key = sdf.SDF_GetKeKHandle(1);
		ZaykKey data = sdf.SDF_GetKeKHandle(2);
		// Dispersing KEK 1 with KEK 2 as data twice must give the same check value, and that value
		// must differ from KEK 1's own.
		byte[] kcv1 = sdf.SDF_GenKcv(sdf.SDF_DisperseKey(key, ZaykJceGlobal.SGD_SMS4_ECB, data), ZaykJceGlobal.SGD_SMS4_ECB);
		byte[] kcv2 = sdf.SDF_GenKcv(sdf.SDF_DisperseKey(key, ZaykJceGlobal.SGD_SMS4_ECB, data), ZaykJceGlobal.SGD_SMS4_ECB);
		assertArrayEquals(kcv1, kcv2);
		assertFalse(Arrays.equals(kcv1, sdf.SDF_GenKcv(key, ZaykJceGlobal.SGD_SMS4_ECB)));
	}

	@Test
	public void destroyedAndDeletedKeysAreGone() {
		ZaykKey key = sessionKey(1);
		// A destroyed handle must make encryption give null, and a second destroy must return
		// false. A key made under KEK 9 must likewise stop working after SDF_DeleteAllKeys(3, 9,
		// 0).
		assertTrue(sdf.SDF_DestoryKey(key));
		assertNull(sdf.SDF_Encrypt(key, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA));
		assertFalse(sdf.SDF_DestoryKey(key));

		ZaykKey other = sessionKey(9);
		assertTrue(sdf.SDF_DeleteAllKeys(3, 9, 0));
		assertNull(sdf.SDF_Encrypt(other, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA));
	}

	@Test
	public void unsupportedAlgorithmsFail() {
		ZaykKey key = sessionKey(1);
		// Each call pairs an operation with an algorithm constant it must reject: DES, SMS4_ECB
		// for GCM, MD5 for HMAC and SMS4_ECB for a MAC. The failure shows as null or false, not as
		// an exception.
		assertNull(sdf.SDF_Encrypt(key, ZaykJceGlobal.SGD_DES_ECB, null, DATA));
		assertNull(sdf.SDF_Encrypt_GCM(0, ZaykJceGlobal.SGD_SMS4_ECB, new byte[16], IV, new byte[0], DATA));
		assertNull(sdf.SDF_HmacInit(ZaykJceGlobal.SGD_MD5, 1, null));
		assertFalse(sdf.SDF_VerifyCalculateMAC(key, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA, new byte[16]));
	}
}
