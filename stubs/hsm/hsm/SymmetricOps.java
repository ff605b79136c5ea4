/*
 * Registers numbered handlers in the shared OPS table; each handler reads its arguments by
 * position from an ASN.1 request sequence, runs Bouncy Castle SM4, AES, CBC-MAC, HMAC, GCM or CCM,
 * and returns the reply fields as ASN.1 values. Keys are held in shared maps: DEVICE keeps named
 * device keys, made the first time a name is asked for, and SESSION_KEYS keeps key bytes behind
 * integer handles from newHandle. Multi-step HMAC and AEAD runs keep their state in their own
 * handle maps between calls, and each run's final op removes its handle. Op 30 deletes one session
 * key, and op 179 clears every session key.
 */
package hsm;

import static hsm.HsmServer.OPS;
import static hsm.HsmServer.SDR_ALGNOTSUPPORT;
import static hsm.HsmServer.SDR_INARGERR;
import static hsm.HsmServer.SDR_KEYNOTEXIST;
import static hsm.HsmServer.SDR_VERIFYERR;
import static hsm.HsmServer.integer;
import static hsm.HsmServer.newHandle;
import static hsm.HsmServer.octets;
import static hsm.HsmServer.random;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.AEADBlockCipher;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CCMBlockCipher;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Arrays;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the STAND-IN HSM: key encryption keys, session keys, block ciphers, MAC, HMAC and AEAD.
 * KEKs are 16-byte keys made when an index is first used; session keys are plain key bytes behind
 * integer handles, used with whatever algorithm a call names.
 */
final class SymmetricOps {

	/** Device keys by name ("kek:1", "hmac:1", ...), made when first used. */
	static final Map<String, Object> DEVICE = new ConcurrentHashMap<String, Object>();
	static final Map<Integer, byte[]> SESSION_KEYS = new ConcurrentHashMap<Integer, byte[]>();
	private static final Map<Integer, HMac> HMACS = new ConcurrentHashMap<Integer, HMac>();
	private static final Map<Integer, AeadRun> AEAD_RUNS = new ConcurrentHashMap<Integer, AeadRun>();

	private static final int SGD_SMS4 = 0x400;
	private static final int SGD_AES = 0x4000;
	private static final int MODE_ECB = 0x01;
	private static final int MODE_CBC = 0x02;
	private static final int MODE_MAC = 0x10;

	private SymmetricOps() {
	}

	static void register() {
		OPS.put(158, req -> handleReply(addSessionKey(kek(integer(req, 1)))));
		OPS.put(27, req -> {
			int bits = integer(req, 1);
			if (bits < 8 || bits % 8 != 0) {
				throw new HsmServer.HsmError(SDR_INARGERR);
			}
			byte[] key = random(bits / 8);
			byte[] wrapped = crypt(integer(req, 2), kek(integer(req, 3)), null, key, true);
			return new ASN1Encodable[] { new DEROctetString(wrapped), new ASN1Integer(addSessionKey(key)) };
		});
		OPS.put(28, req -> {
			byte[] key = crypt(integer(req, 1), kek(integer(req, 2)), null, octets(req, 3), false);
			return handleReply(addSessionKey(key));
		});
		OPS.put(30, req -> {
			if (SESSION_KEYS.remove(integer(req, 1)) == null) {
				throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
			}
			return new ASN1Encodable[0];
		});
		OPS.put(160, req -> {
			byte[] key = crypt(integer(req, 2), sessionKey(integer(req, 1)), null, sessionKey(integer(req, 3)), true);
			return handleReply(addSessionKey(key));
		});
		OPS.put(43, req -> cipherReply(integer(req, 2), sessionKey(integer(req, 1)), octets(req, 3), octets(req, 4), true));
		OPS.put(44, req -> cipherReply(integer(req, 2), sessionKey(integer(req, 1)), octets(req, 3), octets(req, 4), false));
		OPS.put(64, req -> cipherReply(integer(req, 1), keyOf(integer(req, 2), octets(req, 3)), octets(req, 4), octets(req, 5), true));
		OPS.put(65, req -> cipherReply(integer(req, 1), keyOf(integer(req, 2), octets(req, 3)), octets(req, 4), octets(req, 5), false));
		OPS.put(45, req -> {
			byte[] mac = mac(integer(req, 2), sessionKey(integer(req, 1)), octets(req, 3), octets(req, 4));
			return new ASN1Encodable[] { new DEROctetString(mac), new DEROctetString(mac) };
		});
		OPS.put(118, req -> {
			byte[] key = req.size() > 3 ? octets(req, 3) : null;
			HMac hmac = hmac(integer(req, 1), hmacKey(integer(req, 2), key));
			int handle = newHandle();
			HMACS.put(handle, hmac);
			return new ASN1Encodable[] { new DEROctetString(BigInteger.valueOf(handle).toByteArray()) };
		});
		OPS.put(119, req -> {
			byte[] data = octets(req, 2);
			hmacRun(integer(req, 1)).update(data, 0, data.length);
			return new ASN1Encodable[0];
		});
		OPS.put(120, req -> {
			HMac hmac = hmacRun(integer(req, 1));
			HMACS.remove(integer(req, 1));
			return new ASN1Encodable[] { new DEROctetString(hmacFinal(hmac)) };
		});
		OPS.put(97, req -> {
			HMac hmac = hmac(integer(req, 2), hmacKey(integer(req, 1), octets(req, 3)));
			byte[] data = octets(req, 4);
			hmac.update(data, 0, data.length);
			return new ASN1Encodable[] { new DEROctetString(hmacFinal(hmac)) };
		});
		OPS.put(179, req -> {
			SESSION_KEYS.clear();
			String[] kinds = { null, "rsa:", "ecc:", "kek:" };
			int type = integer(req, 1);
			if (type < 1 || type > 3) {
				throw new HsmServer.HsmError(SDR_INARGERR);
			}
			DEVICE.remove(kinds[type] + integer(req, 2) + (type == 3 ? "" : ":" + integer(req, 3)));
			return new ASN1Encodable[0];
		});
		OPS.put(159, SymmetricOps::converEncrypt);
		for (int op : new int[] { 142, 150 }) {
			OPS.put(op, req -> {
				byte[] out = aead(true, integer(req, 2), keyOf(integer(req, 1), octets(req, 3)), octets(req, 4),
						octets(req, 5), octets(req, 6));
				return new ASN1Encodable[] { new DEROctetString(Arrays.copyOf(out, out.length - 16)),
						new DEROctetString(Arrays.copyOfRange(out, out.length - 16, out.length)) };
			});
		}
		for (int op : new int[] { 143, 151 }) {
			OPS.put(op, req -> new ASN1Encodable[] { new DEROctetString(aead(false, integer(req, 2),
					keyOf(integer(req, 1), octets(req, 3)), octets(req, 4), octets(req, 5),
					Arrays.concatenate(octets(req, 6), octets(req, 7)))) });
		}
		for (int op : new int[] { 144, 152, 147, 155 }) {
			final boolean encrypt = op == 144 || op == 152;
			OPS.put(op, req -> {
				AeadRun run = new AeadRun();
				run.alg = integer(req, 2);
				run.key = keyOf(integer(req, 1), octets(req, 3));
				run.iv = octets(req, 4);
				run.aad = octets(req, 5);
				run.tag = encrypt ? null : octets(req, 6);
				keyLength(run.alg);
				int handle = newHandle();
				AEAD_RUNS.put(handle, run);
				return handleReply(handle);
			});
		}
		for (int op : new int[] { 145, 153, 148, 156 }) {
			OPS.put(op, req -> {
				AeadRun run = aeadRun(integer(req, 1));
				synchronized (run) {
					int from = run.data.size();
					byte[] data = octets(req, 2);
					run.data.write(data, 0, data.length);
					// the payload is counter-mode in GCM and CCM: running the same key, nonce and
					// AAD over the ciphertext so far gives the plaintext so far
					byte[] all = aead(true, run.alg, run.key, run.iv, run.aad, run.data.toByteArray());
					return new ASN1Encodable[] { new DEROctetString(Arrays.copyOfRange(all, from, all.length - 16)) };
				}
			});
		}
		for (int op : new int[] { 146, 154 }) {
			OPS.put(op, req -> {
				AeadRun run = aeadRun(integer(req, 1));
				AEAD_RUNS.remove(integer(req, 1));
				byte[] all = aead(true, run.alg, run.key, run.iv, run.aad, run.data.toByteArray());
				return new ASN1Encodable[] { new DEROctetString(Arrays.copyOfRange(all, all.length - 16, all.length)) };
			});
		}
		for (int op : new int[] { 149, 157 }) {
			OPS.put(op, req -> {
				AeadRun run = aeadRun(integer(req, 1));
				AEAD_RUNS.remove(integer(req, 1));
				aead(false, run.alg, run.key, run.iv, run.aad, Arrays.concatenate(run.data.toByteArray(), run.tag));
				return new ASN1Encodable[0];
			});
		}
	}

	/** One multi-step AEAD run behind a handle. */
	private static final class AeadRun {
		int alg;
		byte[] key, iv, aad, tag;
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
	}

	static byte[] kek(int index) throws HsmServer.HsmError {
		if (index < 1) {
			throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
		}
		return (byte[]) DEVICE.computeIfAbsent("kek:" + index, k -> HsmServer.randomBytes(16));
	}

	static int addSessionKey(byte[] key) {
		int handle = newHandle();
		SESSION_KEYS.put(handle, key);
		return handle;
	}

	static byte[] sessionKey(int handle) throws HsmServer.HsmError {
		byte[] key = SESSION_KEYS.get(handle);
		if (key == null) {
			throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
		}
		return key;
	}

	/** The KEK at a positive index, else the given key bytes. */
	private static byte[] keyOf(int index, byte[] key) throws HsmServer.HsmError {
		if (index > 0) {
			return kek(index);
		}
		if (key == null || key.length == 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		return key;
	}

	static ASN1Encodable[] handleReply(int handle) {
		return new ASN1Encodable[] { new ASN1Integer(handle) };
	}

	private static ASN1Encodable[] cipherReply(int alg, byte[] key, byte[] iv, byte[] data, boolean encrypt)
			throws HsmServer.HsmError {
		byte[] out = crypt(alg, key, iv, data, encrypt);
		byte[] nextIv = iv;
		if ((alg & 0xFF) == MODE_CBC) {
			nextIv = Arrays.copyOfRange(encrypt ? out : data, data.length - 16, data.length);
		}
		return new ASN1Encodable[] { new DEROctetString(nextIv), new DEROctetString(out) };
	}

	private static BlockCipher engine(int alg, byte[] key) throws HsmServer.HsmError {
		BlockCipher engine;
		if ((alg & ~0xFF) == SGD_SMS4) {
			engine = new SM4Engine();
		} else if ((alg & ~0xFF) == SGD_AES) {
			engine = new AESEngine();
		} else {
			throw new HsmServer.HsmError(SDR_ALGNOTSUPPORT);
		}
		if (key.length != 16 && !(engine instanceof AESEngine && (key.length == 24 || key.length == 32))) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		return engine;
	}

	/**
	 * ECB or CBC over whole blocks, no padding. A null IV (key wrapping) is a zero IV; a CBC call
	 * needs a 16-byte IV.
	 */
	static byte[] crypt(int alg, byte[] key, byte[] iv, byte[] data, boolean encrypt) throws HsmServer.HsmError {
		BlockCipher cipher = engine(alg, key);
		int mode = alg & 0xFF;
		if (mode == MODE_CBC) {
			if (iv != null && iv.length != 16) {
				throw new HsmServer.HsmError(SDR_INARGERR);
			}
			cipher = new CBCBlockCipher(cipher);
			cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), iv == null ? new byte[16] : iv));
		} else if (mode == MODE_ECB) {
			cipher.init(encrypt, new KeyParameter(key));
		} else {
			throw new HsmServer.HsmError(SDR_ALGNOTSUPPORT);
		}
		if (data.length == 0 || data.length % 16 != 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i += 16) {
			cipher.processBlock(data, i, out, i);
		}
		return out;
	}

	/** CBC-MAC: the last block of CBC encryption under the IV (zero when empty). */
	private static byte[] mac(int alg, byte[] key, byte[] iv, byte[] data) throws HsmServer.HsmError {
		if ((alg & 0xFF) != MODE_MAC) {
			throw new HsmServer.HsmError(SDR_ALGNOTSUPPORT);
		}
		byte[] out = crypt((alg & ~0xFF) | MODE_CBC, key, iv.length == 0 ? null : iv, data, true);
		return Arrays.copyOfRange(out, out.length - 16, out.length);
	}

	private static byte[] hmacKey(int index, byte[] key) throws HsmServer.HsmError {
		if (index > 0) {
			return (byte[]) DEVICE.computeIfAbsent("hmac:" + index, k -> HsmServer.randomBytes(32));
		}
		if (key == null || key.length == 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		return key;
	}

	private static HMac hmac(int alg, byte[] key) throws HsmServer.HsmError {
		HMac hmac;
		if (alg == 1) {
			hmac = new HMac(new SM3Digest());
		} else if (alg == 2) {
			hmac = new HMac(new SHA1Digest());
		} else if (alg == 4) {
			hmac = new HMac(new SHA256Digest());
		} else {
			throw new HsmServer.HsmError(SDR_ALGNOTSUPPORT);
		}
		hmac.init(new KeyParameter(key));
		return hmac;
	}

	private static HMac hmacRun(int handle) throws HsmServer.HsmError {
		HMac hmac = HMACS.get(handle);
		if (hmac == null) {
			throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
		}
		return hmac;
	}

	private static byte[] hmacFinal(HMac hmac) {
		byte[] out = new byte[hmac.getMacSize()];
		hmac.doFinal(out, 0);
		return out;
	}

	/** AES key length of a GCM or CCM id. */
	private static int keyLength(int alg) throws HsmServer.HsmError {
		switch (alg) {
		case 0x4080:
		case 0x4100:
			return 16;
		case 0x20080:
		case 0x20100:
			return 24;
		case 0x8080:
		case 0x8100:
			return 32;
		default:
			throw new HsmServer.HsmError(SDR_ALGNOTSUPPORT);
		}
	}

	/**
	 * GCM or CCM with a 16-byte tag: encryption gives ciphertext || tag, decryption takes it. CCM
	 * nonces are 7 to 13 bytes, so a longer IV is cut to its first 13.
	 */
	private static byte[] aead(boolean encrypt, int alg, byte[] key, byte[] iv, byte[] aad, byte[] data)
			throws HsmServer.HsmError {
		if (key.length != keyLength(alg) || iv.length == 0) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		boolean gcm = (alg & 0x80) != 0;
		AEADBlockCipher cipher = gcm ? new GCMBlockCipher(new AESEngine()) : new CCMBlockCipher(new AESEngine());
		byte[] nonce = gcm ? iv : Arrays.copyOf(iv, Math.min(iv.length, 13));
		try {
			cipher.init(encrypt, new AEADParameters(new KeyParameter(key), 128, nonce, aad));
			byte[] out = new byte[cipher.getOutputSize(data.length)];
			int n = cipher.processBytes(data, 0, data.length, out, 0);
			cipher.doFinal(out, n);
			return out;
		} catch (InvalidCipherTextException e) {
			throw new HsmServer.HsmError(SDR_VERIFYERR);
		} catch (IllegalArgumentException e) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
	}

	private static AeadRun aeadRun(int handle) throws HsmServer.HsmError {
		AeadRun run = AEAD_RUNS.get(handle);
		if (run == null) {
			throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
		}
		return run;
	}

	/**
	 * 159: re-encrypts a symmetric key, an ECC private key or an RSA private key (their fields as
	 * opaque blocks) from the source KEK or key to the aim KEK or key, decrypting under the source IV
	 * and encrypting under the aim IV (an empty IV is a zero one). Key fields the SDK leaves null are
	 * absent, so those are read by kind.
	 */
	private static ASN1Encodable[] converEncrypt(ASN1Sequence req) throws HsmServer.HsmError {
		int srcAlg = integer(req, 1);
		int srcIndex = integer(req, 2);
		int i = 3;
		byte[] srcKey = req.getObjectAt(i + 1) instanceof ASN1OctetString ? octets(req, i++) : null;
		byte[] srcIv = octets(req, i++);
		int type = integer(req, i++);
		byte[] symKey = req.getObjectAt(i) instanceof ASN1OctetString ? octets(req, i++) : null;
		ASN1Encodable[] out = { new DEROctetString(new byte[0]), emptyKey(9), emptyKey(2) };
		while (req.getObjectAt(i) instanceof ASN1Sequence) {
			ASN1Sequence s = ASN1Sequence.getInstance(req.getObjectAt(i++));
			out[s.size() == 2 ? 2 : 1] = s;
		}
		int aimAlg = integer(req, i++);
		int aimIndex = integer(req, i++);
		byte[] aimKey = i + 1 < req.size() ? octets(req, i++) : null;
		byte[] aimIv = octets(req, i);
		srcKey = srcIndex > 0 ? kek(srcIndex) : keyOf(0, srcKey);
		aimKey = aimIndex > 0 ? kek(aimIndex) : keyOf(0, aimKey);
		srcIv = srcIv.length == 0 ? null : srcIv;
		aimIv = aimIv.length == 0 ? null : aimIv;
		if (type == 3 && symKey != null) {
			out[0] = new DEROctetString(reencrypt(srcAlg, srcKey, srcIv, aimAlg, aimKey, aimIv, symKey));
		} else if (type == 1 || type == 2) {
			ASN1Sequence key = (ASN1Sequence) out[type];
			ASN1EncodableVector v = new ASN1EncodableVector();
			v.add(key.getObjectAt(0));
			for (int f = 1; f < key.size(); f++) {
				v.add(new DEROctetString(reencrypt(srcAlg, srcKey, srcIv, aimAlg, aimKey, aimIv,
						ASN1OctetString.getInstance(key.getObjectAt(f)).getOctets())));
			}
			out[type] = new DERSequence(v);
		} else {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		return out;
	}

	/** A key of the given field count (bits and empty values), for a kind the request left out. */
	private static ASN1Sequence emptyKey(int fields) {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new ASN1Integer(0));
		for (int f = 1; f < fields; f++) {
			v.add(new DEROctetString(new byte[0]));
		}
		return new DERSequence(v);
	}

	private static byte[] reencrypt(int srcAlg, byte[] srcKey, byte[] srcIv, int aimAlg, byte[] aimKey, byte[] aimIv,
			byte[] data) throws HsmServer.HsmError {
		return crypt(aimAlg, aimKey, aimIv, crypt(srcAlg, srcKey, srcIv, data, false), true);
	}
}
