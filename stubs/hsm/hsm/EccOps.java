/*
 * Registers SM2 handlers by opcode in HsmServer's shared OPS table; most read their arguments from
 * the request SEQUENCE with HsmServer's integer, octets and sequence helpers, return the reply
 * fields, and report failures as an HsmError status. Device pairs live in SymmetricOps.DEVICE
 * under "ecc:index:usage". pair() creates one the first time an index is read, and opcode 83
 * overwrites it only after checking that d times G equals the given public point. Session keys
 * produced by generation, unwrapping or agreement are stored through SymmetricOps.addSessionKey,
 * and the handle it returns goes back to the caller. Key agreement spans two calls: opcode 23
 * keeps its own and temporary pairs, the bit length and the ID in AGREEMENTS under a fresh handle,
 * and opcode 24 removes that entry. Each handle therefore completes once, and an unknown or reused
 * handle gives SDR_KEYNOTEXIST. Opcode 25, the responder side, finishes in a single call.
 */
package hsm;

import static hsm.HsmServer.OPS;
import static hsm.HsmServer.RANDOM;
import static hsm.HsmServer.SDR_INARGERR;
import static hsm.HsmServer.SDR_KEYNOTEXIST;
import static hsm.HsmServer.SDR_PKOPERR;
import static hsm.HsmServer.SDR_SKOPERR;
import static hsm.HsmServer.SDR_VERIFYERR;
import static hsm.HsmServer.integer;
import static hsm.HsmServer.octets;
import static hsm.HsmServer.sequence;
import static hsm.SymmetricOps.DEVICE;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.agreement.SM2KeyExchange;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.SM2KeyExchangePrivateParameters;
import org.bouncycastle.crypto.params.SM2KeyExchangePublicParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the STAND-IN HSM: SM2 on sm2p256v1. Each index from 1 holds a signing pair (usage 1)
 * and an encryption pair (usage 2), made when first used and replaced by an import. ECC values
 * travel in 64-byte fields with the 32-byte value in bytes 32..63; a cipher is C1 = x, y, M = C3,
 * L and C = C2. Signatures are over the given 32-byte value e, with no further hashing.
 */
final class EccOps {

	private static final int SGD_SM2_1 = 0x00020200;
	private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
	static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(),
			CURVE.getH());
	private static final Map<Integer, Object[]> AGREEMENTS = new ConcurrentHashMap<Integer, Object[]>();

	private EccOps() {
	}

	static void register() {
		OPS.put(17, req -> new ASN1Encodable[] { publicKey(pair(integer(req, 1), 1)) });
		OPS.put(18, req -> new ASN1Encodable[] { publicKey(pair(integer(req, 1), 2)) });
		OPS.put(19, req -> {
			AsymmetricCipherKeyPair pair = generate();
			BigInteger d = ((ECPrivateKeyParameters) pair.getPrivate()).getD();
			return new ASN1Encodable[] { publicKey(pair),
					new DERSequence(new ASN1Encodable[] { new ASN1Integer(256), field(d) }) };
		});
		OPS.put(20, req -> sessionKeyReply(pair(integer(req, 1), 2).getPublic(), integer(req, 2)));
		OPS.put(21, req -> sessionKeyReply(publicKey(sequence(req, 3)), integer(req, 1)));
		OPS.put(22, req -> SymmetricOps.handleReply(SymmetricOps.addSessionKey(
				decrypt(pair(integer(req, 1), 2).getPrivate(), sequence(req, 2)))));
		OPS.put(26, req -> {
			byte[] key = decrypt(pair(integer(req, 1), 2).getPrivate(), sequence(req, 4));
			return new ASN1Encodable[] { encrypt(publicKey(sequence(req, 3)), key) };
		});
		OPS.put(23, req -> {
			AsymmetricCipherKeyPair own = pair(integer(req, 1), 2);
			AsymmetricCipherKeyPair tmp = generate();
			int handle = HsmServer.newHandle();
			AGREEMENTS.put(handle, new Object[] { own, tmp, integer(req, 2), octets(req, 3) });
			return new ASN1Encodable[] { publicKey(own), publicKey(tmp), new ASN1Integer(handle) };
		});
		OPS.put(24, req -> {
			Object[] a = AGREEMENTS.remove(integer(req, 4));
			if (a == null) {
				throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
			}
			byte[] key = agree(true, (AsymmetricCipherKeyPair) a[0], (AsymmetricCipherKeyPair) a[1], (byte[]) a[3],
					publicKey(sequence(req, 2)), publicKey(sequence(req, 3)), octets(req, 1), (Integer) a[2]);
			return SymmetricOps.handleReply(SymmetricOps.addSessionKey(key));
		});
		OPS.put(25, req -> {
			AsymmetricCipherKeyPair own = pair(integer(req, 1), 2);
			AsymmetricCipherKeyPair tmp = generate();
			byte[] key = agree(false, own, tmp, octets(req, 3), publicKey(sequence(req, 5)),
					publicKey(sequence(req, 6)), octets(req, 4), integer(req, 2));
			return new ASN1Encodable[] { publicKey(own), publicKey(tmp),
					new ASN1Integer(SymmetricOps.addSessionKey(key)) };
		});
		OPS.put(35, req -> sign(privateKey(sequence(req, 2)), octets(req, 3)));
		OPS.put(36, req -> verify(publicKey(sequence(req, 2)), octets(req, 3), sequence(req, 4)));
		OPS.put(37, req -> sign(((ECPrivateKeyParameters) pair(integer(req, 1), 1).getPrivate()).getD(), octets(req, 2)));
		OPS.put(38, req -> verify((ECPublicKeyParameters) pair(integer(req, 1), 1).getPublic(), octets(req, 2),
				sequence(req, 3)));
		OPS.put(39, req -> new ASN1Encodable[] { encrypt(publicKey(sequence(req, 2)), octets(req, 3)) });
		OPS.put(40, req -> new ASN1Encodable[] { new DEROctetString(decrypt(
				new ECPrivateKeyParameters(privateKey(sequence(req, 2)), DOMAIN), sequence(req, 3))) });
		// the algorithm picks the pair: SGD_SM2_1 the signing pair, as an enveloped key pair is
		// wrapped under it, anything else the encryption pair
		OPS.put(42, req -> new ASN1Encodable[] { new DEROctetString(decrypt(
				pair(integer(req, 1), integer(req, 2) == SGD_SM2_1 ? 1 : 2).getPrivate(), sequence(req, 3))) });
		OPS.put(83, req -> {
			BigInteger d = privateKey(sequence(req, 3));
			ECPublicKeyParameters pub = publicKey(sequence(req, 4));
			if (!DOMAIN.getG().multiply(d).normalize().equals(pub.getQ())) {
				throw new HsmServer.HsmError(SDR_INARGERR);
			}
			int index = integer(req, 1);
			if (index < 1) {
				throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
			}
			DEVICE.put("ecc:" + index + ":" + (integer(req, 2) == SGD_SM2_1 ? 1 : 2),
					new AsymmetricCipherKeyPair(pub, new ECPrivateKeyParameters(d, DOMAIN)));
			return new ASN1Encodable[0];
		});
	}

	static AsymmetricCipherKeyPair pair(int index, int usage) throws HsmServer.HsmError {
		if (index < 1) {
			throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
		}
		return (AsymmetricCipherKeyPair) DEVICE.computeIfAbsent("ecc:" + index + ":" + usage, k -> generate());
	}

	private static AsymmetricCipherKeyPair generate() {
		ECKeyPairGenerator g = new ECKeyPairGenerator();
		g.init(new ECKeyGenerationParameters(DOMAIN, RANDOM));
		return g.generateKeyPair();
	}

	/** A 32-byte value in bytes 32..63 of a 64-byte field. */
	static DEROctetString field(BigInteger v) {
		return new DEROctetString(Arrays.concatenate(new byte[32], BigIntegers.asUnsignedByteArray(32, v)));
	}

	static DERSequence publicKey(AsymmetricCipherKeyPair pair) {
		ECPoint q = ((ECPublicKeyParameters) pair.getPublic()).getQ().normalize();
		return new DERSequence(new ASN1Encodable[] { new ASN1Integer(256), field(q.getAffineXCoord().toBigInteger()),
				field(q.getAffineYCoord().toBigInteger()) });
	}

	static ECPublicKeyParameters publicKey(ASN1Sequence s) throws HsmServer.HsmError {
		try {
			ECPoint q = DOMAIN.getCurve().createPoint(new BigInteger(1, octets(s, 1)), new BigInteger(1, octets(s, 2)));
			if (!q.isValid()) {
				throw new HsmServer.HsmError(SDR_INARGERR);
			}
			return new ECPublicKeyParameters(q, DOMAIN);
		} catch (IllegalArgumentException e) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
	}

	private static BigInteger privateKey(ASN1Sequence s) throws HsmServer.HsmError {
		BigInteger d = new BigInteger(1, octets(s, 1));
		if (d.signum() == 0 || d.compareTo(DOMAIN.getN()) >= 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		return d;
	}

	/** SM2 signature of e: r = (e + x1) mod n, s = (1 + d)^-1 (k - r d) mod n. */
	private static ASN1Encodable[] sign(BigInteger d, byte[] e) {
		BigInteger n = DOMAIN.getN();
		BigInteger ev = new BigInteger(1, e);
		while (true) {
			BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
			BigInteger x1 = DOMAIN.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
			BigInteger r = ev.add(x1).mod(n);
			if (r.signum() == 0 || r.add(k).equals(n)) {
				continue;
			}
			BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
			if (s.signum() != 0) {
				return new ASN1Encodable[] { new DERSequence(new ASN1Encodable[] { field(r), field(s) }) };
			}
		}
	}

	private static ASN1Encodable[] verify(ECPublicKeyParameters key, byte[] e, ASN1Sequence signature)
			throws HsmServer.HsmError {
		BigInteger n = DOMAIN.getN();
		BigInteger r = new BigInteger(1, octets(signature, 0));
		BigInteger s = new BigInteger(1, octets(signature, 1));
		BigInteger t = r.add(s).mod(n);
		if (r.signum() == 0 || r.compareTo(n) >= 0 || s.signum() == 0 || s.compareTo(n) >= 0 || t.signum() == 0) {
			throw new HsmServer.HsmError(SDR_VERIFYERR);
		}
		ECPoint p = DOMAIN.getG().multiply(s).add(key.getQ().multiply(t)).normalize();
		if (p.isInfinity() || !new BigInteger(1, e).add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r)) {
			throw new HsmServer.HsmError(SDR_VERIFYERR);
		}
		return new ASN1Encodable[0];
	}

	/** SM2 encryption, its C1 || C2 || C3 output laid out as x, y, M = C3, L, C = C2. */
	static DERSequence encrypt(org.bouncycastle.crypto.CipherParameters key, byte[] data) throws HsmServer.HsmError {
		SM2Engine engine = new SM2Engine();
		engine.init(true, new ParametersWithRandom(key, RANDOM));
		try {
			byte[] out = engine.processBlock(data, 0, data.length);
			int c2 = out.length - 65 - 32;
			return new DERSequence(new ASN1Encodable[] {
					new DEROctetString(Arrays.concatenate(new byte[32], Arrays.copyOfRange(out, 1, 33))),
					new DEROctetString(Arrays.concatenate(new byte[32], Arrays.copyOfRange(out, 33, 65))),
					new DEROctetString(Arrays.copyOfRange(out, 65 + c2, out.length)), new ASN1Integer(c2),
					new DEROctetString(Arrays.copyOfRange(out, 65, 65 + c2)) });
		} catch (InvalidCipherTextException | RuntimeException e) {
			throw new HsmServer.HsmError(SDR_PKOPERR);
		}
	}

	static byte[] decrypt(org.bouncycastle.crypto.CipherParameters key, ASN1Sequence cipher) throws HsmServer.HsmError {
		byte[] x = octets(cipher, 0);
		byte[] y = octets(cipher, 1);
		byte[] m = octets(cipher, 2);
		byte[] c = octets(cipher, 4);
		int l = integer(cipher, 3);
		if (x.length < 32 || y.length < 32 || m.length < 32 || l < 1 || l > c.length) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		byte[] in = Arrays.concatenate(new byte[] { 4 }, Arrays.copyOfRange(x, x.length - 32, x.length),
				Arrays.copyOfRange(y, y.length - 32, y.length));
		in = Arrays.concatenate(in, Arrays.copyOf(c, l), Arrays.copyOfRange(m, m.length - 32, m.length));
		SM2Engine engine = new SM2Engine();
		engine.init(false, key);
		try {
			return engine.processBlock(in, 0, in.length);
		} catch (InvalidCipherTextException | RuntimeException e) {
			throw new HsmServer.HsmError(SDR_SKOPERR);
		}
	}

	private static ASN1Encodable[] sessionKeyReply(org.bouncycastle.crypto.CipherParameters key, int bits)
			throws HsmServer.HsmError {
		byte[] sessionKey = HsmServer.random(bits / 8);
		return new ASN1Encodable[] { encrypt(key, sessionKey), new ASN1Integer(SymmetricOps.addSessionKey(sessionKey)) };
	}

	/** SM2 key exchange: both sides end with the same key of the given bits. */
	private static byte[] agree(boolean initiator, AsymmetricCipherKeyPair own, AsymmetricCipherKeyPair tmp, byte[] ownId,
			ECPublicKeyParameters other, ECPublicKeyParameters otherTmp, byte[] otherId, int bits)
			throws HsmServer.HsmError {
		if (bits < 8 || bits % 8 != 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		SM2KeyExchange exchange = new SM2KeyExchange();
		exchange.init(new ParametersWithID(new SM2KeyExchangePrivateParameters(initiator,
				(ECPrivateKeyParameters) own.getPrivate(), (ECPrivateKeyParameters) tmp.getPrivate()), ownId));
		return exchange.calculateKey(bits, new ParametersWithID(new SM2KeyExchangePublicParameters(other, otherTmp), otherId));
	}
}
