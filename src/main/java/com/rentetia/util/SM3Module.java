package com.rentetia.util;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

/**
 * The SM3 digest behind SM3ALG; the compression function is BouncyCastle's SM3Digest.
 */
public class SM3Module {

	private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");

	private final SM3Digest digest = new SM3Digest();

	public void update(byte[] in, int off, int len) {
		digest.update(in, off, len);
	}

	public int doFinal(byte[] out, int off) {
		return digest.doFinal(out, off);
	}

	public void reset() {
		digest.reset();
	}

	/**
	 * Feeds in the SM2 signer value Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA) of the
	 * sm2p256v1 curve. x and y may arrive as signed values, so they are taken modulo 2^256.
	 */
	public void addId(BigInteger x, BigInteger y, byte[] ID) {
		SM3Digest z = new SM3Digest();
		int entl = ID.length * 8;
		z.update((byte) (entl >> 8));
		z.update((byte) entl);
		z.update(ID, 0, ID.length);
		BigInteger[] values = { SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger(),
				SM2.getG().getAffineXCoord().toBigInteger(), SM2.getG().getAffineYCoord().toBigInteger(), x, y };
		for (BigInteger v : values) {
			byte[] b = BigIntegers.asUnsignedByteArray(32, v.mod(BigInteger.ONE.shiftLeft(256)));
			z.update(b, 0, b.length);
		}
		byte[] out = new byte[32];
		z.doFinal(out, 0);
		digest.update(out, 0, out.length);
	}
}
