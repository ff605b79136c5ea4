package hsm;

import static hsm.HsmServer.OPS;
import static hsm.HsmServer.SDR_INARGERR;
import static hsm.HsmServer.SDR_KEYNOTEXIST;
import static hsm.HsmServer.SDR_VERIFYERR;
import static hsm.HsmServer.integer;
import static hsm.HsmServer.octets;
import static hsm.HsmServer.randomBytes;
import static hsm.HsmServer.sequence;
import static hsm.SymmetricOps.DEVICE;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Strings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the STAND-IN HSM: opcodes 121 to 141. No package here does SM9's pairing arithmetic, so
 * this is NOT SM9 but a plain scheme of the stand-in's own, with values of the sizes the SDK's
 * struct/sm9 classes hold, all built from keyed SM3 (HMAC-SM3, "H" below) and SM4:
 * <ul>
 * <li>a signing and an exchange (encryption) master secret per index, 32 random bytes each, made
 * when first used; a master public key is H(secret, label) for each coordinate, and a request that
 * names a public key finds its secret by it;</li>
 * <li>a user's signing key (64 bytes) and exchange key (128 bytes) are H(master secret, label || ID
 * || n); the user key at index k holds an ID and, once imported, its keys; until then its ID is
 * "Userk" and its keys derive from the master named by the call, or master k;</li>
 * <li>a signature is x = 32 random bytes, h = H(user key, x || data), y = H(user key, h); only the
 * stand-in, which knows the master secrets, verifies it;</li>
 * <li>encryption and key encapsulation take nonce x, y, the shared value H(user exchange key,
 * x || y), and a keystream of chained SM3 over it; h (or the key package's y) is its check;</li>
 * <li>an enveloped user key is SM4-ECB encrypted under H(exchange master secret, nonce), the nonce
 * and check in its key package;</li>
 * <li>an agreement key is H(exchange master secret, IDs || both temporary keys).</li>
 * </ul>
 */
final class Sm9Ops {

	private static final Map<Integer, Object[]> AGREEMENTS = new ConcurrentHashMap<Integer, Object[]>();

	private Sm9Ops() {
	}

	static void register() {
		OPS.put(121, req -> new ASN1Encodable[] { signMasterPublicKey(master("sign", integer(req, 1))) });
		OPS.put(122, req -> new ASN1Encodable[] { encMasterPublicKey(master("enc", integer(req, 1))) });
		OPS.put(123, req -> new ASN1Encodable[] { new DEROctetString(userSlot(integer(req, 1))[0]) });
		OPS.put(124, req -> {
			int index = index(integer(req, 2));
			byte[] secret = randomBytes(32);
			DEVICE.put("sm9:enc:" + index, secret);
			return new ASN1Encodable[] { new ASN1Integer(index), encMasterPublicKey(secret) };
		});
		OPS.put(125, req -> envelope(req, true));
		OPS.put(126, req -> envelope(req, false));
		OPS.put(127, req -> importUserKey(req, true));
		OPS.put(128, req -> importUserKey(req, false));
		OPS.put(129, req -> encapsulate(derive(masterByPublicKey("enc", sequence(req, 2)), "enc", octets(req, 3), 4),
				integer(req, 1)));
		OPS.put(130, req -> encapsulate(derive(master("enc", integer(req, 2)), "enc", octets(req, 3), 4), integer(req, 1)));
		OPS.put(131, req -> {
			byte[] key = userEncKey(integer(req, 1));
			ASN1Sequence kp = sequence(req, 3);
			byte[] shared = h(key, octets(kp, 0));
			if (!Arrays.constantTimeAreEqual(h(shared, "package"), octets(kp, 1))) {
				throw new HsmServer.HsmError(SDR_VERIFYERR);
			}
			int bits = Integer.parseInt(Strings.fromByteArray(octets(req, 2)));
			return SymmetricOps.handleReply(SymmetricOps.addSessionKey(stream(shared, keyBytes(bits))));
		});
		OPS.put(132, req -> {
			int m = integer(req, 1);
			byte[] tmp = randomBytes(64);
			int handle = HsmServer.newHandle();
			AGREEMENTS.put(handle, new Object[] { master("enc", m), integer(req, 3), octets(req, 4), octets(req, 5), tmp });
			return new ASN1Encodable[] { encMasterPublicKey(master("enc", m)), tmpKey(tmp), new ASN1Integer(handle) };
		});
		OPS.put(133, req -> {
			Object[] a = AGREEMENTS.remove(integer(req, 1));
			if (a == null) {
				throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
			}
			ASN1Sequence other = sequence(req, 2);
			byte[] key = agree((byte[]) a[0], (Integer) a[1], (byte[]) a[2], (byte[]) a[3], (byte[]) a[4],
					Arrays.concatenate(octets(other, 1), octets(other, 2)));
			return SymmetricOps.handleReply(SymmetricOps.addSessionKey(key));
		});
		OPS.put(134, req -> {
			ASN1Sequence sponsorTmp = sequence(req, 7);
			byte[] tmp = randomBytes(64);
			byte[] key = agree(master("enc", integer(req, 1)), integer(req, 3), octets(req, 4), octets(req, 5),
					Arrays.concatenate(octets(sponsorTmp, 1), octets(sponsorTmp, 2)), tmp);
			return new ASN1Encodable[] { tmpKey(tmp), new ASN1Integer(SymmetricOps.addSessionKey(key)) };
		});
		OPS.put(135, req -> verify(masterByPublicKey("sign", sequence(req, 1)), octets(req, 2), octets(req, 3),
				sequence(req, 4)));
		OPS.put(136, req -> verify(master("sign", integer(req, 1)), octets(req, 2), octets(req, 3), sequence(req, 4)));
		OPS.put(137, req -> sign(userSignKey(integer(req, 2), masterByPublicKey("sign", sequence(req, 1))), octets(req, 3)));
		OPS.put(138, req -> sign(userSignKey(integer(req, 2), master("sign", integer(req, 1))), octets(req, 3)));
		OPS.put(139, req -> encrypt(derive(masterByPublicKey("enc", sequence(req, 1)), "enc", octets(req, 2), 4),
				integer(req, 3), octets(req, 5)));
		OPS.put(140, req -> encrypt(derive(master("enc", integer(req, 1)), "enc", octets(req, 2), 4), integer(req, 3),
				octets(req, 5)));
		OPS.put(141, req -> {
			int index = integer(req, 1);
			if (!Arrays.areEqual(userSlot(index)[0], octets(req, 2))) {
				throw new HsmServer.HsmError(SDR_VERIFYERR);
			}
			ASN1Sequence c = sequence(req, 4);
			byte[] shared = h(userEncKey(index), Arrays.concatenate(octets(c, 1), octets(c, 2)));
			byte[] data = octets(c, 5);
			if (!Arrays.constantTimeAreEqual(h(shared, data), octets(c, 3))) {
				throw new HsmServer.HsmError(SDR_VERIFYERR);
			}
			return new ASN1Encodable[] { new DEROctetString(xor(data, stream(shared, data.length))) };
		});
	}

	/** HMAC-SM3. */
	private static byte[] h(byte[] key, byte[]... parts) {
		HMac mac = new HMac(new SM3Digest());
		mac.init(new KeyParameter(key));
		for (byte[] p : parts) {
			mac.update(p, 0, p.length);
		}
		byte[] out = new byte[32];
		mac.doFinal(out, 0);
		return out;
	}

	private static byte[] h(byte[] key, String label) {
		return h(key, Strings.toByteArray(label));
	}

	/** n blocks of 32 bytes: H(secret, label || id || i). */
	private static byte[] derive(byte[] secret, String label, byte[] id, int n) {
		byte[] out = new byte[0];
		for (int i = 0; i < n; i++) {
			out = Arrays.concatenate(out, h(secret, Strings.toByteArray(label), id, new byte[] { (byte) i }));
		}
		return out;
	}

	/** Chained SM3 keystream: SM3(seed || counter) blocks. */
	private static byte[] stream(byte[] seed, int len) {
		byte[] out = new byte[len];
		for (int i = 0; i * 32 < len; i++) {
			SM3Digest d = new SM3Digest();
			d.update(seed, 0, seed.length);
			d.update(new byte[] { (byte) (i >> 24), (byte) (i >> 16), (byte) (i >> 8), (byte) i }, 0, 4);
			byte[] block = new byte[32];
			d.doFinal(block, 0);
			System.arraycopy(block, 0, out, i * 32, Math.min(32, len - i * 32));
		}
		return out;
	}

	private static byte[] xor(byte[] a, byte[] b) {
		byte[] out = new byte[a.length];
		for (int i = 0; i < a.length; i++) {
			out[i] = (byte) (a[i] ^ b[i]);
		}
		return out;
	}

	private static int index(int index) throws HsmServer.HsmError {
		if (index < 1) {
			throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
		}
		return index;
	}

	private static int keyBytes(int bits) throws HsmServer.HsmError {
		if (bits < 8 || bits % 8 != 0 || bits > 4096) {
			throw new HsmServer.HsmError(SDR_INARGERR);
		}
		return bits / 8;
	}

	/** The "sign" or "enc" master secret at an index. */
	private static byte[] master(String kind, int index) throws HsmServer.HsmError {
		return (byte[]) DEVICE.computeIfAbsent("sm9:" + kind + ":" + index(index), k -> randomBytes(32));
	}

	private static byte[] masterByPublicKey(String kind, ASN1Sequence publicKey) throws HsmServer.HsmError {
		byte[] x = octets(publicKey, 1);
		for (Map.Entry<String, Object> e : DEVICE.entrySet()) {
			if (e.getKey().startsWith("sm9:" + kind + ":") && Arrays.areEqual(h((byte[]) e.getValue(), kind + "-x"), x)) {
				return (byte[]) e.getValue();
			}
		}
		throw new HsmServer.HsmError(SDR_KEYNOTEXIST);
	}

	private static DERSequence signMasterPublicKey(byte[] secret) {
		return new DERSequence(new ASN1Encodable[] { new ASN1Integer(256), new DEROctetString(h(secret, "sign-x")),
				new DEROctetString(h(secret, "sign-xb")), new DEROctetString(h(secret, "sign-ya")),
				new DEROctetString(h(secret, "sign-yb")) });
	}

	private static DERSequence encMasterPublicKey(byte[] secret) {
		return new DERSequence(new ASN1Encodable[] { new ASN1Integer(256), new DEROctetString(h(secret, "enc-x")),
				new DEROctetString(h(secret, "enc-y")) });
	}

	private static DERSequence tmpKey(byte[] xy) {
		return new DERSequence(new ASN1Encodable[] { new ASN1Integer(256), new DEROctetString(Arrays.copyOf(xy, 32)),
				new DEROctetString(Arrays.copyOfRange(xy, 32, 64)) });
	}

	/** The user key at an index: { ID, signing key or null, exchange key or null }. */
	private static byte[][] userSlot(int index) throws HsmServer.HsmError {
		return (byte[][]) DEVICE.computeIfAbsent("sm9:user:" + index(index),
				k -> new byte[][] { Strings.toByteArray("User" + index), null, null });
	}

	private static byte[] userSignKey(int index, byte[] signMaster) throws HsmServer.HsmError {
		byte[][] slot = userSlot(index);
		return slot[1] != null ? slot[1] : derive(signMaster, "sign", slot[0], 2);
	}

	/** The user's exchange key; one not imported derives from the master at its own index. */
	private static byte[] userEncKey(int index) throws HsmServer.HsmError {
		byte[][] slot = userSlot(index);
		return slot[2] != null ? slot[2] : derive(master("enc", index), "enc", slot[0], 4);
	}

	private static ASN1Encodable[] sign(byte[] userKey, byte[] data) {
		byte[] x = randomBytes(32);
		byte[] hv = h(userKey, x, data);
		return new ASN1Encodable[] { new DERSequence(new ASN1Encodable[] { new DEROctetString(hv), new DEROctetString(x),
				new DEROctetString(h(userKey, hv)) }) };
	}

	private static ASN1Encodable[] verify(byte[] signMaster, byte[] id, byte[] data, ASN1Sequence signature)
			throws HsmServer.HsmError {
		byte[] userKey = derive(signMaster, "sign", id, 2);
		byte[] hv = octets(signature, 0);
		if (!Arrays.constantTimeAreEqual(h(userKey, octets(signature, 1), data), hv)
				|| !Arrays.constantTimeAreEqual(h(userKey, hv), octets(signature, 2))) {
			throw new HsmServer.HsmError(SDR_VERIFYERR);
		}
		return new ASN1Encodable[0];
	}

	private static ASN1Encodable[] encrypt(byte[] userEncKey, int encType, byte[] data) {
		byte[] x = randomBytes(32);
		byte[] y = randomBytes(32);
		byte[] shared = h(userEncKey, x, y);
		byte[] c = xor(data, stream(shared, data.length));
		return new ASN1Encodable[] { new DERSequence(new ASN1Encodable[] { new ASN1Integer(encType),
				new DEROctetString(x), new DEROctetString(y), new DEROctetString(h(shared, c)),
				new ASN1Integer(c.length), new DEROctetString(c) }) };
	}

	/** A session key of the given bits for the user's exchange key, its package and its handle. */
	private static ASN1Encodable[] encapsulate(byte[] userEncKey, int bits) throws HsmServer.HsmError {
		byte[] x = randomBytes(32);
		byte[] shared = h(userEncKey, x);
		byte[] key = stream(shared, keyBytes(bits));
		return new ASN1Encodable[] {
				new DERSequence(new ASN1Encodable[] { new DEROctetString(x), new DEROctetString(h(shared, "package")) }),
				new ASN1Integer(SymmetricOps.addSessionKey(key)) };
	}

	/**
	 * 125/126: the user key for the ID under the master at the index, enveloped for the exchange
	 * master public key the request names.
	 */
	private static ASN1Encodable[] envelope(ASN1Sequence req, boolean signKey) throws HsmServer.HsmError {
		int index = integer(req, 1);
		byte[] id = octets(req, 2);
		ASN1Sequence wrapPub = sequence(req, 3);
		byte[] wrapMaster = masterByPublicKey("enc", wrapPub);
		byte[] key = signKey ? Arrays.concatenate(derive(master("sign", index), "sign", id, 2), new byte[64])
				: derive(master("enc", index), "enc", id, 4);
		byte[] nonce = randomBytes(32);
		byte[] kek = h(wrapMaster, Strings.toByteArray("envelope"), nonce);
		byte[] encrypted = SymmetricOps.crypt(0x401, Arrays.copyOf(kek, 16), null, key, true);
		byte[] userId = Arrays.copyOf(id, Math.max(256, id.length));
		return new ASN1Encodable[] { new DERSequence(new ASN1Encodable[] { new ASN1Integer(1), new ASN1Integer(0x401),
				new ASN1Integer(256), new DEROctetString(encrypted),
				signKey ? signMasterPublicKey(master("sign", index)) : encMasterPublicKey(master("enc", index)),
				wrapPub, new ASN1Integer(id.length), new DEROctetString(userId), new ASN1Integer(encrypted.length),
				new DERSequence(new ASN1Encodable[] { new DEROctetString(nonce), new DEROctetString(h(kek, encrypted)) }) }) };
	}

	/** 127/128: opens an envelope with the exchange master at the index and stores the user key. */
	private static ASN1Encodable[] importUserKey(ASN1Sequence req, boolean signKey) throws HsmServer.HsmError {
		byte[] wrapMaster = master("enc", integer(req, 1));
		ASN1Sequence ek = sequence(req, 2);
		int userKeyIndex = index(integer(req, 3));
		byte[] encrypted = octets(ek, 3);
		ASN1Sequence kp = sequence(ek, 9);
		byte[] kek = h(wrapMaster, Strings.toByteArray("envelope"), octets(kp, 0));
		if (!Arrays.constantTimeAreEqual(h(kek, encrypted), octets(kp, 1))) {
			throw new HsmServer.HsmError(SDR_VERIFYERR);
		}
		byte[] key = SymmetricOps.crypt(integer(ek, 1), Arrays.copyOf(kek, 16), null, encrypted, false);
		byte[] id = Arrays.copyOf(octets(ek, 7), integer(ek, 6));
		byte[][] slot = { id, signKey ? Arrays.copyOf(key, 64) : null, signKey ? null : key };
		DEVICE.put("sm9:user:" + userKeyIndex, slot);
		return new ASN1Encodable[] { new ASN1Integer(userKeyIndex) };
	}

	private static byte[] agree(byte[] encMaster, int bits, byte[] responseId, byte[] sponsorId, byte[] sponsorTmp,
			byte[] responseTmp) throws HsmServer.HsmError {
		return stream(h(encMaster, Strings.toByteArray("agree"), sponsorId, responseId, sponsorTmp, responseTmp),
				keyBytes(bits));
	}
}
