/*
 * Checks SDF_Hash_OneStep and the streaming Init/Update/Final calls against known SM3 output, an
 * SM3 with Z computed independently, and the JDK's SHA-1 and SHA-256. It also checks that an
 * unsupported algorithm ID gives null.
 */
package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class HashTest {

	private final ZaykSDF sdf;

	public HashTest() throws Exception {
		sdf = StandInHsm.sdf();
	}

	@Test
	public void sm3OfAbcIsTheStandardVector() {
		// The SM3 digest of "abc" in hex.
		byte[] expected = Hex.decode("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0");
		assertArrayEquals(expected, sdf.SDF_Hash_OneStep(ZaykJceGlobal.SGD_SM3, null, null, "abc".getBytes()));
		// Splitting "abc" across two updates must give the same digest as the one-step call.
		sdf.SDF_HashInit(ZaykJceGlobal.SGD_SM3, null, null);
		sdf.SDF_HashUpdate("a".getBytes());
		sdf.SDF_HashUpdate("bc".getBytes());
		assertArrayEquals(expected, sdf.SDF_HashFinal());
	}

	@Test
	public void sm3WithPublicKeyAndIdHashesZThenData() throws Exception {
		X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
		ECPoint q = null;
		// a key whose x has its top bit set, so SM3ALG hands it over as a negative BigInteger
		for (int k = 2; q == null || !q.getAffineXCoord().toBigInteger().testBit(255); k++) {
			q = sm2.getG().multiply(BigInteger.valueOf(k)).normalize();
		}
		byte[] x = BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger());
		byte[] y = BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger());
		ECCrefPublicKey pub = new ECCrefPublicKey();
		pub.bits = 256;
		// Coordinates go in right-aligned at offset 32 of the 64-byte fields.
		System.arraycopy(x, 0, pub.x, 32, 32);
		System.arraycopy(y, 0, pub.y, 32, 32);
		byte[] id = "ALICE123@YAHOO.COM".getBytes();

		SM3Digest z = new SM3Digest();
		// ENTL is two bytes; the ID is 18 bytes, so ENTL is 144 bits, which fits in the low byte,
		// and the high byte is 0.
		z.update((byte) 0);
		z.update((byte) (id.length * 8));
		z.update(id, 0, id.length);
		for (BigInteger v : new BigInteger[] { sm2.getCurve().getA().toBigInteger(),
				sm2.getCurve().getB().toBigInteger(), sm2.getG().getAffineXCoord().toBigInteger(),
				sm2.getG().getAffineYCoord().toBigInteger() }) {
			byte[] b = BigIntegers.asUnsignedByteArray(32, v);
			z.update(b, 0, 32);
		}
		// The expected Z uses the unsigned 32-byte x and y, so a sign-extended encoding in the SDK
		// would give a different digest.
		z.update(x, 0, 32);
		z.update(y, 0, 32);
		byte[] zValue = new byte[32];
		z.doFinal(zValue, 0);
		SM3Digest h = new SM3Digest();
		h.update(zValue, 0, 32);
		h.update("message".getBytes(), 0, 7);
		byte[] expected = new byte[32];
		h.doFinal(expected, 0);

		assertArrayEquals(expected, sdf.SDF_Hash_OneStep(ZaykJceGlobal.SGD_SM3, pub, id, "message".getBytes()));
	}

	@Test
	public void shaAlgorithmsAndUnknownId() throws Exception {
		byte[] data = "abc".getBytes();
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(data),
				sdf.SDF_Hash_OneStep(ZaykJceGlobal.SGD_SHA1, null, null, data));
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(data),
				sdf.SDF_Hash_OneStep(ZaykJceGlobal.SGD_SHA256, null, null, data));
		// MD5 is not supported here, and an unsupported algorithm gives null rather than throwing.
		assertNull(sdf.SDF_Hash_OneStep(ZaykJceGlobal.SGD_MD5, null, null, data));
	}
}
