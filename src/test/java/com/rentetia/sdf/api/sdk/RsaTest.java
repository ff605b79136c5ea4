/*
 * Runs the SDK's RSA calls against the server StandInHsm.sdf() starts, with one locally generated
 * Bouncy Castle pair acting as the outside party. Device and local results are compared either as
 * raw RSA numbers or, for wrapped session keys, by opening the key with pkcs1Decrypt and matching
 * one SM4-ECB block of DATA on both sides.
 */
package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.share.DataTypeChange;
import com.rentetia.sdf.api.struct.RSArefPrivateKey;
import com.rentetia.sdf.api.struct.RSArefPublicKey;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.BigIntegers;
import org.junit.Test;

public class RsaTest {

	/**
	 * Exactly one 16-byte SM4 block, so a single StandInHsm.sm4 call can match the device's ECB
	 * output.
	 */
	private static final byte[] DATA = "1234567812345678".getBytes();
	/**
	 * Static and filled only through own(), so the 2048-bit pair is generated at most once per JVM
	 * even though JUnit creates a new instance for each test.
	 */
	private static AsymmetricCipherKeyPair own;
	private final ZaykSDF sdf;

	public RsaTest() throws Exception {
		sdf = StandInHsm.sdf();
	}

	private static synchronized AsymmetricCipherKeyPair own() {
		if (own == null) {
			RSAKeyPairGenerator g = new RSAKeyPairGenerator();
			g.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), new SecureRandom(), 2048, 80));
			own = g.generateKeyPair();
		}
		return own;
	}

	/**
	 * Writes modulus and exponent big-endian into 512-byte arrays, left-padded with zeros. A
	 * 2048-bit modulus fills bytes 256..511, and 65537 becomes 509 zero bytes followed by 01 00
	 * 01.
	 */
	private static RSArefPublicKey ref(RSAKeyParameters k) {
		RSArefPublicKey pub = new RSArefPublicKey();
		pub.bits = 2048;
		pub.m = BigIntegers.asUnsignedByteArray(512, k.getModulus());
		pub.e = BigIntegers.asUnsignedByteArray(512, k.getExponent());
		return pub;
	}

	/**
	 * Opens a PKCS#1 v1.5 block with the local private key. Bad padding or a wrong key throws
	 * InvalidCipherTextException, which fails the test.
	 */
	private static byte[] pkcs1Decrypt(byte[] data) throws Exception {
		AsymmetricBlockCipher c = new PKCS1Encoding(new RSAEngine());
		c.init(false, own().getPrivate());
		return c.processBlock(data, 0, data.length);
	}


	@Test
	public void privateOperationIsUndoneByTheExportedPublicKey() throws Exception {
		RSArefPublicKey pub = sdf.SDF_ExportSignPublicKey_RSA(1);
		byte[] padded = DataTypeChange.pad(1, DATA, 256);
		// Both the exported public key and the device's own public operation must give back the
		// padded block. Pad mode 0 must round trip as well. A 257-byte input, one byte longer than
		// the 256-byte blocks used here, must give null.
		byte[] signed = sdf.SDF_InternalPrivateKeyOperation_RSA(1, padded);
		byte[] opened = sdf.SDF_ExternalPublicKeyOperation_RSA(pub, signed);
		assertArrayEquals(DATA, DataTypeChange.unpad(1, opened, 256));
		assertArrayEquals(padded, sdf.SDF_InternalPublicKeyOperation_RSA(1, signed));
		byte[] zeroPadded = DataTypeChange.pad(0, DATA, 256);
		opened = sdf.SDF_ExternalPublicKeyOperation_RSA(pub, sdf.SDF_InternalPrivateKeyOperation_RSA(1, zeroPadded));
		assertArrayEquals(DATA, DataTypeChange.unpad(0, opened, 256));
		assertNull(sdf.SDF_ExternalPublicKeyOperation_RSA(pub, new byte[257]));
	}

	@Test
	public void generatedKeyPairIsConsistent() {
		RSArefPublicKey pub = new RSArefPublicKey();
		RSArefPrivateKey priv = new RSArefPrivateKey();
		assertTrue(sdf.SDF_GenerateKeyPair_RSA(2048, pub, priv));
		BigInteger n = new BigInteger(1, priv.m);
		BigInteger p = new BigInteger(1, priv.prime);
		BigInteger q = new BigInteger(1, priv.prime2);
		assertEquals(n, p.multiply(q));
		// Raises DATA to d locally. The device's public operation must return it as a 256-byte
		// block: 240 zero bytes, then the 16 data bytes.
		BigInteger x = new BigInteger(1, DATA);
		byte[] signed = BigIntegers.asUnsignedByteArray(256, x.modPow(new BigInteger(1, priv.d), n));
		assertArrayEquals(BigIntegers.asUnsignedByteArray(256, x), sdf.SDF_ExternalPublicKeyOperation_RSA(pub, signed));
	}

	@Test
	public void keyFromInternalPublicKeyImportsWithInternalPrivateKey() {
		byte[] wrapped = new byte[256];
		ZaykKey first = sdf.SDF_GenerateKeyWithIPK_RSA(1, 128, wrapped);
		ZaykKey second = sdf.SDF_ImportKeyWithISK_RSA(1, wrapped);
		byte[] enc = sdf.SDF_Encrypt(first, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA);
		assertArrayEquals(DATA, sdf.SDF_Decrypt(second, ZaykJceGlobal.SGD_SMS4_ECB, null, enc));
		// The key was wrapped under index 1, so importing it with the private key at index 2 must
		// give null.
		assertNull(sdf.SDF_ImportKeyWithISK_RSA(2, wrapped));
	}

	@Test
	public void keyForAnExternalPublicKeyOpensWithItsPrivateKey() throws Exception {
		byte[] wrapped = new byte[256];
		ZaykKey handle = sdf.SDF_GenerateKeyWithEPK_RSA(ref((RSAKeyParameters) own().getPublic()), 128, wrapped);
		byte[] key = pkcs1Decrypt(wrapped);
		assertArrayEquals(StandInHsm.sm4(key, DATA), sdf.SDF_Encrypt(handle, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA));
	}

	@Test
	public void envelopeIsExchangedToAnotherPublicKey() throws Exception {
		byte[] wrapped = new byte[256];
		ZaykKey handle = sdf.SDF_GenerateKeyWithIPK_RSA(1, 128, wrapped);
		byte[] envelope = sdf.SDF_ExchangeDigitEnvelopeBaseOnRSA(1, ref((RSAKeyParameters) own().getPublic()), wrapped);
		assertNotNull(envelope);
		assertArrayEquals(StandInHsm.sm4(pkcs1Decrypt(envelope), DATA), sdf.SDF_Encrypt(handle, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA));
	}
}
