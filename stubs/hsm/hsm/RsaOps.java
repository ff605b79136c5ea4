/*
 * Registers opcodes 10 to 16 and 31 to 34 in HsmServer.OPS. Key pairs are cached in the DEVICE map
 * shared with SymmetricOps under "rsa:index:usage" and are created on first use while DEVICE's
 * lock is held. Opcode 12 makes an unstored pair of 1024, 2048, 3072 or 4096 bits. Opcodes 13 to
 * 15 store their session key through SymmetricOps.addSessionKey, and 16 re-wraps a key for another
 * public key. PKCS#1 failures become SDR_PKOPERR when encrypting and SDR_SKOPERR when decrypting.
 */
package hsm;

import static hsm.HsmServer.OPS;
import static hsm.HsmServer.SDR_INARGERR;
import static hsm.HsmServer.SDR_PKOPERR;
import static hsm.HsmServer.SDR_SKOPERR;
import static hsm.HsmServer.integer;
import static hsm.HsmServer.octets;
import static hsm.HsmServer.sequence;
import static hsm.SymmetricOps.DEVICE;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;

/**
 * Part of the STAND-IN HSM: RSA. Each index from 1 holds a signing pair (usage 1) and an
 * encryption pair (usage 2) of 2048 bits, made when first used. Values travel as the SDK's
 * RSAref structures size them: big-endian, right-aligned in 512-byte fields (256 for coef).
 */
final class RsaOps {

	private static final int MAX_LEN = 512;

	private RsaOps() {
	}

	static void register() {
		OPS.put(10, req -> new ASN1Encodable[] { publicKey(pair(integer(req, 1), 1)) });
		OPS.put(11, req -> new ASN1Encodable[] { publicKey(pair(integer(req, 1), 2)) });
		OPS.put(12, req -> {
			AsymmetricCipherKeyPair pair = generate(integer(req, 1));
			RSAPrivateCrtKeyParameters k = (RSAPrivateCrtKeyParameters) pair.getPrivate();
			ASN1Encodable[] priv = { new ASN1Integer(k.getModulus().bitLength()), field(k.getModulus(), MAX_LEN),
					field(k.getPublicExponent(), MAX_LEN), field(k.getExponent(), MAX_LEN), field(k.getP(), MAX_LEN),
					field(k.getQ(), MAX_LEN), field(k.getDP(), MAX_LEN), field(k.getDQ(), MAX_LEN),
					field(k.getQInv(), MAX_LEN / 2) };
			return new ASN1Encodable[] { publicKey(pair), new DERSequence(priv) };
		});
		OPS.put(13, req -> sessionKeyReply(pair(integer(req, 1), 2).getPublic(), integer(req, 2)));
		OPS.put(14, req -> sessionKeyReply(publicKey(sequence(req, 1)), integer(req, 2)));
		OPS.put(15, req -> SymmetricOps.handleReply(SymmetricOps.addSessionKey(
				pkcs1(false, pair(integer(req, 1), 2).getPrivate(), octets(req, 2)))));
		OPS.put(16, req -> {
			byte[] key = pkcs1(false, pair(integer(req, 1), 2).getPrivate(), octets(req, 3));
			return new ASN1Encodable[] { new DEROctetString(pkcs1(true, publicKey(sequence(req, 2)), key)) };
		});
		OPS.put(31, req -> raw(publicKey(sequence(req, 1)), octets(req, 2)));
		OPS.put(33, req -> raw((RSAKeyParameters) pair(integer(req, 1), 1).getPublic(), octets(req, 2)));
		OPS.put(34, req -> raw((RSAKeyParameters) pair(integer(req, 1), 1).getPrivate(), octets(req, 2)));
	}

	static AsymmetricCipherKeyPair pair(int index, int usage) throws HsmServer.HsmError {
		if (index < 1) {
			throw new HsmServer.HsmError(HsmServer.SDR_KEYNOTEXIST);
		}
		synchronized (DEVICE) {
			AsymmetricCipherKeyPair pair = (AsymmetricCipherKeyPair) DEVICE.get("rsa:" + index + ":" + usage);
			if (pair == null) {
				pair = generate(2048);
				DEVICE.put("rsa:" + index + ":" + usage, pair);
			}
			return pair;
		}
	}

	private static AsymmetricCipherKeyPair generate(int bits) throws HsmServer.HsmError {
		if (bits < 1024 || bits > 4096 || bits % 1024 != 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		RSAKeyPairGenerator g = new RSAKeyPairGenerator();
		g.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), HsmServer.RANDOM, bits, 100));
		return g.generateKeyPair();
	}

	private static DEROctetString field(BigInteger v, int len) {
		return new DEROctetString(BigIntegers.asUnsignedByteArray(len, v));
	}

	private static DERSequence publicKey(AsymmetricCipherKeyPair pair) {
		RSAKeyParameters k = (RSAKeyParameters) pair.getPublic();
		return new DERSequence(new ASN1Encodable[] { new ASN1Integer(k.getModulus().bitLength()),
				field(k.getModulus(), MAX_LEN), field(k.getExponent(), MAX_LEN) });
	}

	private static RSAKeyParameters publicKey(ASN1Sequence s) throws HsmServer.HsmError {
		BigInteger m = new BigInteger(1, octets(s, 1));
		BigInteger e = new BigInteger(1, octets(s, 2));
		if (m.signum() == 0 || e.signum() == 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		return new RSAKeyParameters(false, m, e);
	}

	/** A session key of the given bits, PKCS#1 v1.5 encrypted under the public key, and its handle. */
	private static ASN1Encodable[] sessionKeyReply(CipherParameters publicKey, int bits) throws HsmServer.HsmError {
		byte[] key = HsmServer.random(bits / 8);
		byte[] wrapped = pkcs1(true, publicKey, key);
		return new ASN1Encodable[] { new DEROctetString(wrapped), new ASN1Integer(SymmetricOps.addSessionKey(key)) };
	}

	static byte[] pkcs1(boolean encrypt, CipherParameters key, byte[] data) throws HsmServer.HsmError {
		AsymmetricBlockCipher cipher = new PKCS1Encoding(new RSAEngine());
		cipher.init(encrypt, key);
		try {
			return cipher.processBlock(data, 0, data.length);
		} catch (InvalidCipherTextException | RuntimeException e) {
			throw new HsmServer.HsmError(encrypt ? SDR_PKOPERR : SDR_SKOPERR);
		}
	}

	/** Raw modular exponentiation on a block of the modulus length. */
	private static ASN1Encodable[] raw(RSAKeyParameters key, byte[] data) throws HsmServer.HsmError {
		int len = (key.getModulus().bitLength() + 7) / 8;
		BigInteger x = new BigInteger(1, data);
		if (data.length > len || x.compareTo(key.getModulus()) >= 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		BigInteger y = x.modPow(key.getExponent(), key.getModulus());
		return new ASN1Encodable[] { new DEROctetString(BigIntegers.asUnsignedByteArray(len, y)) };
	}
}
