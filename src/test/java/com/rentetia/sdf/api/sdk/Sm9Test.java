/*
 * Checks SM9 signing, encryption, key packages, key agreement and user-key import through the SDK
 * against the server StandInHsm.sdf() starts. Results made under an internal master key index are
 * checked against the exported master public key and the other way round. Four of the five tests
 * end with another index, ID, data or a changed byte that must give false, null or 0.
 */
package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.struct.sm9.SM9Cipher;
import com.rentetia.sdf.api.struct.sm9.SM9EncEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9KeyPackage;
import com.rentetia.sdf.api.struct.sm9.SM9SignEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.SM9SignMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9Signature;

import org.junit.Test;

public class Sm9Test {

	private static final byte[] DATA = "1234567812345678".getBytes();
	private final ZaykSDF sdf;

	public Sm9Test() throws Exception {
		sdf = StandInHsm.sdf();
	}

	@Test
	public void signaturesVerifyWithInternalAndExportedMasterKeys() {
		byte[] id = sdf.SDF_ExportUserID_SM9(1);
		SM9SignMasterPublicKey pub = sdf.SDF_ExportSignMasterPublicKey_SM9(1);
		SM9Signature sig = sdf.SDF_InternalSignWithMasterIPK_SM9(1, 1, DATA);
		assertTrue(sdf.SDF_VerifyWithMasterIPK_SM9(1, id, DATA, sig));
		assertTrue(sdf.SDF_VerifyWithMasterEPK_SM9(pub, id, DATA, sig));
		assertTrue(sdf.SDF_VerifyWithMasterEPK_SM9(pub, id, DATA, sdf.SDF_InternalSignWithMasterEPK_SM9(pub, 1, DATA)));
		// Changing the data, the ID or the master index must each make verification return false
		// rather than throw.
		assertFalse(sdf.SDF_VerifyWithMasterIPK_SM9(1, id, "changed".getBytes(), sig));
		assertFalse(sdf.SDF_VerifyWithMasterEPK_SM9(pub, "someone else".getBytes(), DATA, sig));
		assertFalse(sdf.SDF_VerifyWithMasterIPK_SM9(2, id, DATA, sig));
	}

	@Test
	public void encryptionToAUserIdDecryptsWithTheUsersKey() {
		byte[] id = sdf.SDF_ExportUserID_SM9(1);
		SM9EncMasterPublicKey pub = sdf.SDF_ExportEncMasterPublicKey_SM9(1);
		// Both ciphertexts use the ZaykJceGlobal.SM9_KDF_XOR mode, and the user key at index 1
		// must open both. The third cipher uses mode 0 and another ID, so decrypting it under this
		// ID must give null.
		SM9Cipher epk = sdf.SDF_EncryptWithMasterEPK_SM9(pub, id, ZaykJceGlobal.SM9_KDF_XOR, null, DATA);
		SM9Cipher ipk = sdf.SDF_EncryptWithMasterIPK_SM9(1, id, ZaykJceGlobal.SM9_KDF_XOR, null, DATA);
		assertArrayEquals(DATA, sdf.SDF_DecryptWithISK_SM9(1, id, null, epk));
		assertArrayEquals(DATA, sdf.SDF_DecryptWithISK_SM9(1, id, null, ipk));
		SM9Cipher other = sdf.SDF_EncryptWithMasterIPK_SM9(1, "someone else".getBytes(), 0, null, DATA);
		assertNull(sdf.SDF_DecryptWithISK_SM9(1, id, null, other));
	}

	@Test
	public void keyPackagesImportIntoTheSameKey() {
		byte[] id = sdf.SDF_ExportUserID_SM9(1);
		SM9KeyPackage viaImk = new SM9KeyPackage();
		ZaykKey first = sdf.SDF_GenerateKeyWithIMK_SM9(128, 1, id, viaImk);
		SM9KeyPackage viaEmk = new SM9KeyPackage();
		ZaykKey second = sdf.SDF_GenerateKeyWithEMK_SM9(128, sdf.SDF_ExportEncMasterPublicKey_SM9(1), id, viaEmk);
		// Pairs each generating handle with its own package. Each package must import under user
		// key 1 into a key that decrypts what its handle encrypted.
		for (Object[] pair : new Object[][] { { first, viaImk }, { second, viaEmk } }) {
			ZaykKey imported = sdf.SDF_ImportKeyWithISK_SM9(1, 128, (SM9KeyPackage) pair[1]);
			byte[] enc = sdf.SDF_Encrypt((ZaykKey) pair[0], ZaykJceGlobal.SGD_SMS4_ECB, null, DATA);
			assertArrayEquals(DATA, sdf.SDF_Decrypt(imported, ZaykJceGlobal.SGD_SMS4_ECB, null, enc));
		}
		assertNull(sdf.SDF_ImportKeyWithISK_SM9(2, 128, viaImk));
	}

	@Test
	public void bothSidesOfAnAgreementShareAKey() {
		byte[] sponsorId = "sponsor".getBytes();
		byte[] responseId = "responder".getBytes();
		SM9EncMasterPublicKey pub = new SM9EncMasterPublicKey();
		SM9EncMasterPublicKey sponsorTmp = new SM9EncMasterPublicKey();
		// Both sides pass the IDs in the same order but use user keys 1 and 2. pub and sponsorTmp
		// go in empty and are then handed to the responder, so this call must fill them.
		// responseTmp likewise comes from the responder call, which is why the sponsor's key is
		// derived last.
		ZaykKey agreement = sdf.SDF_GenerateAgreementDataWithSM9(1, 1, 128, responseId, sponsorId, pub, sponsorTmp);
		SM9EncMasterPublicKey responseTmp = new SM9EncMasterPublicKey();
		ZaykKey responder = sdf.SDF_GenerateAgreementDataAndKeyWithSM9(1, 2, 128, responseId, sponsorId, pub,
				sponsorTmp, responseTmp);
		ZaykKey sponsor = sdf.SDF_GenerateKeyWithSM9(agreement, responseTmp);
		byte[] enc = sdf.SDF_Encrypt(sponsor, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA);
		assertArrayEquals(DATA, sdf.SDF_Decrypt(responder, ZaykJceGlobal.SGD_SMS4_ECB, null, enc));
	}

	@Test
	public void userKeysMadeUnderTheExchangeMasterKeyImportAndWork() {
		SM9EncMasterPublicKey exchange = new SM9EncMasterPublicKey();
		// Must return 7, the index passed in. The public key filled into exchange then wraps user
		// keys made under master index 3, to be imported under index 7.
		assertEquals(7, sdf.SDF_GenerateEncMasterKeyPair_SM9(ZaykJceGlobal.SGD_SM9_3, 7, exchange));
		byte[] id = "carol@example.com".getBytes();

		SM9SignEnvelopedKey signKey = sdf.SDF_GenerateSignUserKeyWithEMK_SM9(3, id, exchange);
		// The import must return the target index 8, and the ID stored there must read back
		// unchanged.
		assertEquals(8, sdf.SDF_ImportSignUserKey_SM9(7, signKey, 8));
		assertArrayEquals(id, sdf.SDF_ExportUserID_SM9(8));
		SM9Signature sig = sdf.SDF_InternalSignWithMasterIPK_SM9(1, 8, DATA);
		assertTrue(sdf.SDF_VerifyWithMasterEPK_SM9(sdf.SDF_ExportSignMasterPublicKey_SM9(3), id, DATA, sig));

		SM9EncEnvelopedKey encKey = sdf.SDF_GenerateEncUserKeyWithEMK_SM9(3, id, exchange);
		assertEquals(9, sdf.SDF_ImportEncUserKey_SM9(7, encKey, 9));
		SM9Cipher cipher = sdf.SDF_EncryptWithMasterIPK_SM9(3, id, 0, null, DATA);
		assertArrayEquals(DATA, sdf.SDF_DecryptWithISK_SM9(9, id, null, cipher));

		// Flipping one bit of the wrapped private key must make the import at index 10 return 0.
		encKey.encryptedPriKey[0] ^= 1;
		assertEquals(0, sdf.SDF_ImportEncUserKey_SM9(7, encKey, 10));
	}
}
