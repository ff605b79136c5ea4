/*
 * Registers opcodes 180 to 189 in the shared HsmServer.OPS map; each handler reads request fields
 * by position, works on BigIntegers with keys fixed when the class loads, and replies with one
 * octet string or integer. ElGamal ciphertexts are combined pair by pair modulo P: 182 multiplies
 * them, 183 multiplies by the inverse, and 184 raises to a power. Paillier does the same modulo N²
 * in 187 to 189. ElGamal decryption builds its 65536-entry baby-step table once under a lock, then
 * takes at most 65536 giant steps.
 */
package hsm;

import static hsm.HsmServer.OPS;
import static hsm.HsmServer.RANDOM;
import static hsm.HsmServer.bigInteger;
import static hsm.HsmServer.octets;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the STAND-IN HSM: opcodes 180 to 189, additive (exponential) ElGamal and Paillier on
 * BigInteger, with keys made at start. ElGamal works in the 1024-bit MODP group of RFC 2409 with
 * g = 2; its ciphertext is DER SEQUENCE { c1, c2 } and decryption finds the plaintext among the
 * 32-bit integers. A Paillier ciphertext is c as an unsigned big-endian number; plaintexts above
 * n/2 read as negative.
 */
final class HomomorphicOps {

	private static final BigInteger P = new BigInteger(1, Hex.decode(
			"FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
					+ "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
					+ "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE65381FFFFFFFFFFFFFFFF"));
	private static final BigInteger Q = P.shiftRight(1);
	private static final BigInteger G = BigInteger.valueOf(2);
	private static final BigInteger X = BigIntegers.createRandomInRange(BigInteger.ONE, Q, RANDOM);
	private static final BigInteger H = G.modPow(X, P);
	private static final int BABY_STEPS = 1 << 16;
	private static final Map<BigInteger, Integer> BABY = new HashMap<BigInteger, Integer>();

	private static final BigInteger PAILLIER_P = BigInteger.probablePrime(512, RANDOM);
	private static final BigInteger PAILLIER_Q = BigInteger.probablePrime(512, RANDOM);
	private static final BigInteger N = PAILLIER_P.multiply(PAILLIER_Q);
	private static final BigInteger N2 = N.multiply(N);
	private static final BigInteger LAMBDA = PAILLIER_P.subtract(BigInteger.ONE)
			.multiply(PAILLIER_Q.subtract(BigInteger.ONE)).divide(PAILLIER_P.subtract(BigInteger.ONE)
					.gcd(PAILLIER_Q.subtract(BigInteger.ONE)));
	private static final BigInteger MU = LAMBDA.modInverse(N);

	private HomomorphicOps() {
	}

	static void register() {
		OPS.put(180, req -> octetsReply(elgamal(elgamalEncrypt(bigInteger(req, 1)))));
		OPS.put(181, req -> new ASN1Encodable[] { new ASN1Integer(elgamalDecrypt(elgamal(octets(req, 1)))) });
		OPS.put(182, req -> octetsReply(elgamal(times(elgamal(octets(req, 1)), elgamal(octets(req, 2)), P))));
		OPS.put(183, req -> octetsReply(elgamal(times(elgamal(octets(req, 1)),
				power(elgamal(octets(req, 2)), BigInteger.ONE.negate(), P), P))));
		OPS.put(184, req -> octetsReply(elgamal(power(elgamal(octets(req, 1)), bigInteger(req, 2), P))));
		OPS.put(185, req -> octetsReply(paillierEncrypt(bigInteger(req, 1))));
		OPS.put(186, req -> new ASN1Encodable[] { new ASN1Integer(paillierDecrypt(paillier(octets(req, 1)))) });
		OPS.put(187, req -> octetsReply(paillier(octets(req, 1)).multiply(paillier(octets(req, 2))).mod(N2)));
		OPS.put(188, req -> octetsReply(paillier(octets(req, 1)).multiply(paillier(octets(req, 2)).modInverse(N2)).mod(N2)));
		OPS.put(189, req -> octetsReply(power(new BigInteger[] { paillier(octets(req, 1)) }, bigInteger(req, 2), N2)[0]));
	}

	private static ASN1Encodable[] octetsReply(BigInteger c) {
		return octetsReply(BigIntegers.asUnsignedByteArray(c));
	}

	private static ASN1Encodable[] octetsReply(byte[] c) {
		return new ASN1Encodable[] { new DEROctetString(c) };
	}

	/** Each value raised to k modulo m; a negative k goes through the inverse. */
	private static BigInteger[] power(BigInteger[] c, BigInteger k, BigInteger m) {
		BigInteger[] out = new BigInteger[c.length];
		for (int i = 0; i < c.length; i++) {
			out[i] = k.signum() < 0 ? c[i].modInverse(m).modPow(k.negate(), m) : c[i].modPow(k, m);
		}
		return out;
	}

	private static BigInteger[] times(BigInteger[] a, BigInteger[] b, BigInteger m) {
		return new BigInteger[] { a[0].multiply(b[0]).mod(m), a[1].multiply(b[1]).mod(m) };
	}

	private static BigInteger[] elgamalEncrypt(BigInteger m) {
		BigInteger r = BigIntegers.createRandomInRange(BigInteger.ONE, Q, RANDOM);
		return new BigInteger[] { G.modPow(r, P), G.modPow(m.mod(Q), P).multiply(H.modPow(r, P)).mod(P) };
	}

	/** Baby-step giant-step over the 32-bit integers. */
	private static BigInteger elgamalDecrypt(BigInteger[] c) throws HsmServer.HsmError {
		BigInteger gm = c[1].multiply(c[0].modPow(X, P).modInverse(P)).mod(P);
		synchronized (BABY) {
			if (BABY.isEmpty()) {
				BigInteger e = BigInteger.ONE;
				for (int j = 0; j < BABY_STEPS; j++) {
					BABY.put(e, j);
					e = e.multiply(G).mod(P);
				}
			}
		}
		BigInteger giant = G.modPow(BigInteger.valueOf(BABY_STEPS), P).modInverse(P);
		BigInteger t = gm.multiply(G.modPow(BigInteger.valueOf(1L << 31), P)).mod(P);
		for (long i = 0; i < (1L << 32) / BABY_STEPS; i++) {
			Integer j = BABY.get(t);
			if (j != null) {
				return BigInteger.valueOf(i * BABY_STEPS + j - (1L << 31));
			}
			t = t.multiply(giant).mod(P);
		}
		throw new HsmServer.HsmError(HsmServer.SDR_INARGERR);
	}

	private static byte[] elgamal(BigInteger[] c) throws IOException {
		return new DERSequence(new ASN1Encodable[] { new ASN1Integer(c[0]), new ASN1Integer(c[1]) }).getEncoded();
	}

	private static BigInteger[] elgamal(byte[] c) {
		ASN1Sequence s = ASN1Sequence.getInstance(c);
		return new BigInteger[] { bigInteger(s, 0), bigInteger(s, 1) };
	}

	private static BigInteger paillierEncrypt(BigInteger m) {
		BigInteger r = BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), RANDOM);
		return N.add(BigInteger.ONE).modPow(m.mod(N), N2).multiply(r.modPow(N, N2)).mod(N2);
	}

	private static BigInteger paillierDecrypt(BigInteger c) {
		BigInteger m = c.modPow(LAMBDA, N2).subtract(BigInteger.ONE).divide(N).multiply(MU).mod(N);
		return m.compareTo(N.shiftRight(1)) > 0 ? m.subtract(N) : m;
	}

	private static BigInteger paillier(byte[] c) {
		return new BigInteger(1, c);
	}
}
