/*
 * Checks that Elgamal and Paillier ciphertexts from ZaykSDF decrypt correctly and support
 * addition, subtraction and multiplication by a plain integer. It also checks that a null operand
 * gives null, while decrypting null throws.
 */
package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HomomorphicTest {

	private final ZaykSDF sdf;

	public HomomorphicTest() throws Exception {
		sdf = StandInHsm.sdf();
	}

	@Test
	public void elgamalIsAdditivelyHomomorphic() {
		byte[] a = sdf.SDF_Encrypt_Elgamal(1234);
		byte[] b = sdf.SDF_Encrypt_Elgamal(5678);
		assertEquals(1234, sdf.SDF_Decrypt_Elgamal(a));
		// Adding ciphertexts adds plaintexts: 1234 + 5678 = 6912.
		assertEquals(6912, sdf.SDF_Decrypt_Elgamal(sdf.SDF_Elgamal_add(a, b)));
		// 1234 − 5678 = −4444, so decryption must return negative values too.
		assertEquals(-4444, sdf.SDF_Decrypt_Elgamal(sdf.SDF_Elgamal_sub(a, b)));
		// Multiplying by the plain scalar 7 must decrypt to 8638.
		assertEquals(1234 * 7, sdf.SDF_Decrypt_Elgamal(sdf.SDF_Elgamal_mul(a, 7)));
		// A null operand gives null rather than an exception.
		assertNull(sdf.SDF_Elgamal_add(a, null));
		assertNull(sdf.SDF_Elgamal_mul(null, 7));
	}

	@Test
	public void paillierIsAdditivelyHomomorphic() {
		byte[] a = sdf.SDF_Encrypt_Paillier(1234);
		byte[] b = sdf.SDF_Encrypt_Paillier(5678);
		assertEquals(1234, sdf.SDF_Decrypt_Paillier(a));
		assertEquals(6912, sdf.SDF_Decrypt_Paillier(sdf.SDF_Paillier_add(a, b)));
		assertEquals(-4444, sdf.SDF_Decrypt_Paillier(sdf.SDF_Paillier_sub(a, b)));
		assertEquals(1234 * 7, sdf.SDF_Decrypt_Paillier(sdf.SDF_Paillier_mul(a, 7)));
		assertNull(sdf.SDF_Paillier_sub(null, b));
		assertNull(sdf.SDF_Paillier_mul(null, 7));
	}

	/**
	 * Unlike the arithmetic calls, decryption throws a RuntimeException on a null ciphertext.
	 */
	@Test(expected = RuntimeException.class)
	public void decryptingNullThrows() {
		sdf.SDF_Decrypt_Elgamal(null);
	}
}
