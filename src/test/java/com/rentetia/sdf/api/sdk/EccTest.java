/*
 * Checks the SM2 operations of ZaykSDF against BouncyCastle and against each other, using
 * StandInHsm.sdf(). The operations are signing and verifying with internal and external keys,
 * encryption, wrapped session keys and envelopes, key agreement, import of an enveloped encryption
 * key pair, and P10 generation. Public keys cross between the two sides through bc, which reads
 * the SDK's right-aligned 64-byte coordinate fields as unsigned numbers. BouncyCastle signs and
 * verifies with DEFAULT_ID, so the SDK's hash with a key and a null ID must agree with it.
 */
package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentetia.pkcs.CertInfos;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.struct.ECCCipher;
import com.rentetia.sdf.api.struct.ECCSignature;
import com.rentetia.sdf.api.struct.ECCrefPrivateKey;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import com.rentetia.test.TmpTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class EccTest {

	private static final byte[] MSG = "message to sign".getBytes();
	private static final byte[] DATA = "1234567812345678".getBytes();
	private static final byte[] DEFAULT_ID = "1234567812345678".getBytes();
	private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
	private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN());
	private final ZaykSDF sdf;

	public EccTest() throws Exception {
		sdf = StandInHsm.sdf();
	}

	/**
	 * new BigInteger(1, ...) treats each 64-byte field as unsigned big-endian, so the leading zero
	 * bytes of the right-aligned coordinate have no effect.
	 */
	private static ECPublicKeyParameters bc(ECCrefPublicKey pub) {
		return new ECPublicKeyParameters(SM2.getCurve().createPoint(new BigInteger(1, pub.x), new BigInteger(1, pub.y)),
				DOMAIN);
	}

	/**
	 * SM2Signer computes Z from DEFAULT_ID and hashes msg itself, so callers pass the raw message
	 * and a DER-encoded signature.
	 */
	private static boolean bcVerify(ECCrefPublicKey pub, byte[] msg, byte[] der) {
		SM2Signer signer = new SM2Signer();
		signer.init(false, new ParametersWithID(bc(pub), DEFAULT_ID));
		signer.update(msg, 0, msg.length);
		return signer.verifySignature(der);
	}


	@Test
	public void internalSignaturesVerifyWithBouncyCastleAndTheSdk() {
		ECCrefPublicKey pub = sdf.SDF_ExportSignPublicKey_ECC(1);
		// e is the SDK's SM3 over Z and MSG. The checks below pass only if a null ID here yields
		// the same Z that BouncyCastle builds from DEFAULT_ID.
		byte[] e = sdf.SDF_Hash_OneStep(ZaykJceGlobal.SGD_SM3, pub, null, MSG);
		// The key index is given as the string "1", and the result is a DER signature that
		// BouncyCastle can parse.
		byte[] der = sdf.SDF_P1Sign_SM2(e, "1");
		assertTrue(bcVerify(pub, MSG, der));
		assertTrue(sdf.SDF_P1Verify_SM2(der, e, "1"));
		// The one-step form signs the raw message, so it is checked against MSG and not against e.
		assertTrue(bcVerify(pub, MSG, sdf.SDF_InternalSign_ECC_OneStep(1, MSG)));

		ECCSignature sig = sdf.SDF_InternalSign_ECC(1, e);
		assertTrue(sdf.SDF_ExternalVerify_ECC(ZaykJceGlobal.SGD_SM2_1, pub, e, sig));
		assertTrue(sdf.SDF_ExternalVerify_ECC_OneStep(ZaykJceGlobal.SGD_SM2_1, pub, MSG, sig));
		assertTrue(sdf.SDF_InternalVerify_ECC(1, e, sig));
		byte[] changed = e.clone();
		// Flipping one bit of the digest must make both the external and the internal verification
		// fail.
		changed[0] ^= 1;
		assertFalse(sdf.SDF_ExternalVerify_ECC(ZaykJceGlobal.SGD_SM2_1, pub, changed, sig));
		assertFalse(sdf.SDF_InternalVerify_ECC(1, changed, sig));
		// Index 2 holds a different key pair, so the same signature is rejected there.
		assertFalse(sdf.SDF_InternalVerify_ECC(2, e, sig));
	}

	@Test
	public void externalSignatureVerifiesOutsideAndAfterImport() {
		ECCrefPublicKey pub = new ECCrefPublicKey();
		ECCrefPrivateKey priv = new ECCrefPrivateKey();
		assertTrue(sdf.SDF_GenerateKeyPair_ECC(ZaykJceGlobal.SGD_SM2_1, 256, pub, priv));
		byte[] e = sdf.SDF_Hash_OneStep(ZaykJceGlobal.SGD_SM3, pub, null, MSG);
		ECCSignature sig = sdf.SDF_ExternalSign_ECC(ZaykJceGlobal.SGD_SM2_1, priv, e);
		assertTrue(sdf.SDF_ExternalVerify_ECC(ZaykJceGlobal.SGD_SM2_1, pub, e, sig));
		// Imports the generated pair into index 5, so the signature made outside the device should
		// now verify inside it.
		assertTrue(sdf.SDF_ImportKeyPair_ECC(5, ZaykJceGlobal.SGD_SM2_1, priv, pub));
		assertTrue(sdf.SDF_InternalVerify_ECC(5, e, sig));
		assertArrayEquals(pub.x, sdf.SDF_ExportSignPublicKey_ECC(5).x);
		// Pairing the new private key with index 1's public key must be refused, so import checks
		// that the two halves belong together.
		assertFalse(sdf.SDF_ImportKeyPair_ECC(5, ZaykJceGlobal.SGD_SM2_1, priv, sdf.SDF_ExportSignPublicKey_ECC(1)));
	}

	@Test
	public void encryptionToTheIndexDecryptsInside() throws Exception {
		ECCrefPublicKey pub = sdf.SDF_ExportEncPublicKey_ECC(1);
		ECCCipher cipher = sdf.SDF_ExternalEncrypt_ECC(ZaykJceGlobal.SGD_SM2_3, pub, DATA);
		assertArrayEquals(DATA, sdf.SDF_InternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_3, 1, cipher));

		SM2Engine engine = new SM2Engine();
		engine.init(true, new ParametersWithRandom(bc(pub)));
		String c1c2c3 = Hex.toHexString(engine.processBlock(DATA, 0, DATA.length));
		// BouncyCastle's SM2Engine outputs C1||C2||C3 by default. In hex, C1 is 130 characters (a
		// 04 prefix plus x and y) and C3 is 64, which leaves C2 as the rest. For 16-byte DATA that
		// is 226 − 130 − 64 = 32 hex characters.
		int c2 = c1c2c3.length() - 130 - 64;
		// Drops the 04 prefix and reorders the parts to C1||C3||C2, the order the ECCCipher string
		// constructor is given here.
		String c1c3c2 = c1c2c3.substring(2, 130) + c1c2c3.substring(130 + c2) + c1c2c3.substring(130, 130 + c2);
		assertArrayEquals(DATA, sdf.SDF_InternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_3, 1, new ECCCipher(c1c3c2)));

		ECCrefPublicKey ownPub = new ECCrefPublicKey();
		ECCrefPrivateKey ownPriv = new ECCrefPrivateKey();
		sdf.SDF_GenerateKeyPair_ECC(ZaykJceGlobal.SGD_SM2_3, 256, ownPub, ownPriv);
		cipher = sdf.SDF_ExternalEncrypt_ECC(ZaykJceGlobal.SGD_SM2_3, ownPub, DATA);
		assertArrayEquals(DATA, sdf.SDF_ExternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_3, ownPriv, cipher));
		// Corrupting the hash C3 must make external decryption return null rather than wrong
		// plaintext.
		cipher.M[0] ^= 1;
		assertNull(sdf.SDF_ExternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_3, ownPriv, cipher));
	}

	@Test
	public void sessionKeysAndEnvelopes() {
		ECCCipher wrapped = new ECCCipher();
		ZaykKey first = new ZaykKey();
		// Generates a 128-bit session key wrapped under index 1's encryption public key; wrapped
		// and first are both filled in.
		assertTrue(sdf.SDF_GenerateKeyWithIPK_ECC(1, 128, wrapped, first));
		// Unwrapping inside the device with index 1 gives a second handle, and the round trip
		// below shows that it holds the same key.
		ZaykKey second = sdf.SDF_ImportKeyWithISK_ECC(1, wrapped);
		byte[] enc = sdf.SDF_Encrypt(first, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA);
		assertArrayEquals(DATA, sdf.SDF_Decrypt(second, ZaykJceGlobal.SGD_SMS4_ECB, null, enc));

		ECCrefPublicKey ownPub = new ECCrefPublicKey();
		ECCrefPrivateKey ownPriv = new ECCrefPrivateKey();
		sdf.SDF_GenerateKeyPair_ECC(ZaykJceGlobal.SGD_SM2_3, 256, ownPub, ownPriv);
		// Re-wraps the session key from index 1 to ownPub without exposing it. Decrypting the
		// envelope gives the raw key, which StandInHsm.sm4 must turn into the same ciphertext enc.
		ECCCipher envelope = sdf.SDF_ExchangeDigitEnvelopeBaseOnECC(1, ZaykJceGlobal.SGD_SM2_3, ownPub, wrapped);
		assertArrayEquals(enc, StandInHsm.sm4(sdf.SDF_ExternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_3, ownPriv, envelope), DATA));

		ECCCipher forOwn = new ECCCipher();
		ZaykKey third = new ZaykKey();
		// Creates a session key wrapped only to an external public key; decrypting forOwn recovers
		// the raw key so that third can be checked against it.
		assertTrue(sdf.SDF_GenerateKeyWithEPK_ECC(128, ZaykJceGlobal.SGD_SM2_3, ownPub, forOwn, third));
		byte[] key = sdf.SDF_ExternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_3, ownPriv, forOwn);
		assertArrayEquals(StandInHsm.sm4(key, DATA), sdf.SDF_Encrypt(third, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA));
	}

	@Test
	public void bothSidesOfAnAgreementShareAKey() {
		byte[] sponsorId = "sponsor".getBytes();
		byte[] responseId = "responder".getBytes();
		ECCrefPublicKey sponsorPub = new ECCrefPublicKey();
		ECCrefPublicKey sponsorTmp = new ECCrefPublicKey();
		ZaykKey agreement = new ZaykKey();
		// The sponsor side uses index 1, asks for a 128-bit key, and fills sponsorPub, sponsorTmp
		// and the agreement handle, which the final step uses.
		assertTrue(sdf.SDF_GenerateAgreementDataWithECC(1, 128, sponsorId, sponsorPub, sponsorTmp, agreement));
		ECCrefPublicKey responsePub = new ECCrefPublicKey();
		ECCrefPublicKey responseTmp = new ECCrefPublicKey();
		ZaykKey responderKey = new ZaykKey();
		// The responder uses index 2, takes the sponsor's public data and derives its own key at
		// once.
		assertTrue(sdf.SDF_GenerateAgreementDataAndKeyWithECC(2, 128, responseId, sponsorId, sponsorPub, sponsorTmp,
				responsePub, responseTmp, responderKey));
		ZaykKey sponsorKey = sdf.SDF_GenerateKeyWithECC(responseId, responsePub, responseTmp, agreement);
		byte[] enc = sdf.SDF_Encrypt(sponsorKey, ZaykJceGlobal.SGD_SMS4_ECB, null, DATA);
		assertArrayEquals(DATA, sdf.SDF_Decrypt(responderKey, ZaykJceGlobal.SGD_SMS4_ECB, null, enc));
		// A second completion with the same agreement handle returns null, so each handle can
		// finish only once.
		assertNull(sdf.SDF_GenerateKeyWithECC(responseId, responsePub, responseTmp, agreement));
	}

	@Test
	public void envelopedKeyPairImportsAsTheEncryptionPair() throws Exception {
		int index = 6;
		byte[] k = "0123456789abcdef".getBytes();
		// The key k that protects the private key is wrapped to index 6's signing public key.
		ECCrefPublicKey wrapPub = sdf.SDF_ExportSignPublicKey_ECC(index);
		SM2Engine engine = new SM2Engine();
		engine.init(true, new ParametersWithRandom(bc(wrapPub)));
		byte[] c = engine.processBlock(k, 0, k.length);
		// Splits BouncyCastle's C1||C2||C3 output (with its 04 prefix) into x at bytes 1..33, y at
		// 33..65, C3 as the last 32 bytes, and C2 between them. These are then ordered as x, y,
		// hash, ciphertext in the SEQUENCE.
		ASN1Encodable[] sm2Cipher = { new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(c, 1, 33))),
				new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(c, 33, 65))),
				new DEROctetString(Arrays.copyOfRange(c, c.length - 32, c.length)),
				new DEROctetString(Arrays.copyOfRange(c, 65, c.length - 32)) };
		ECCrefPublicKey pub = new ECCrefPublicKey();
		ECCrefPrivateKey priv = new ECCrefPrivateKey();
		sdf.SDF_GenerateKeyPair_ECC(ZaykJceGlobal.SGD_SM2_3, 256, pub, priv);
		// D is right-aligned in a 64-byte field, so the 32-byte scalar is its second half.
		byte[] d = Arrays.copyOfRange(priv.D, 32, 64);
		SM4Engine sm4 = new SM4Engine();
		sm4.init(true, new KeyParameter(k));
		byte[] encD = new byte[32];
		// SM4 encrypts the 32-byte scalar as two independent 16-byte blocks with key k.
		sm4.processBlock(d, 0, encD, 0);
		sm4.processBlock(d, 16, encD, 16);
		// An uncompressed point, 04||x||y, from the last 32 bytes of each coordinate field.
		byte[] pubBits = org.bouncycastle.util.Arrays.concatenate(new byte[] { 4 }, Arrays.copyOfRange(pub.x, 32, 64),
				Arrays.copyOfRange(pub.y, 32, 64));
		// The blob is a DER SEQUENCE of an OID sequence, the wrapped k, the public point and the
		// encrypted scalar, sent as Base64.
		ASN1Encodable[] blob = { new DERSequence(new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.156.10197.1.104")),
				new DERSequence(sm2Cipher), new DERBitString(pubBits), new DERBitString(encD) };
		assertTrue(sdf.SDF_ImportEncKeyPair_ECC(index, Base64.toBase64String(new DERSequence(blob).getEncoded())));

		// After import, index 6's encryption public key is the imported one, and decrypting at
		// index 6 proves that the private part arrived intact.
		assertArrayEquals(pub.x, sdf.SDF_ExportEncPublicKey_ECC(index).x);
		ECCCipher cipher = sdf.SDF_ExternalEncrypt_ECC(ZaykJceGlobal.SGD_SM2_3, pub, DATA);
		assertArrayEquals(DATA, sdf.SDF_InternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_3, index, cipher));
	}

	@Test
	public void p10CarriesSubjectKeyAndAValidSignature() throws Exception {
		CertInfos info = new CertInfos();
		info.setCn("alice");
		info.setO("Example");
		info.setC("CN");
		byte[] p10 = sdf.SDF_GenP10(1, info);
		CertificationRequest req = CertificationRequest.getInstance(p10);
		// The subject holds only the fields that were set, in CN, O, C order.
		assertEquals(new X500Name("CN=alice,O=Example,C=CN"), req.getCertificationRequestInfo().getSubject());
		ECCrefPublicKey pub = sdf.SDF_ExportSignPublicKey_ECC(1);
		byte[] point = req.getCertificationRequestInfo().getSubjectPublicKeyInfo().getPublicKeyData().getBytes();
		// Byte 0 of the point is the 04 prefix, so bytes 1..33 are x and must equal the
		// right-aligned half of index 1's key.
		assertArrayEquals(Arrays.copyOfRange(pub.x, 32, 64), Arrays.copyOfRange(point, 1, 33));
		assertEquals("1.2.156.10197.1.501", req.getSignatureAlgorithm().getAlgorithm().getId());
		// The signature is over the DER of CertificationRequestInfo and must verify with index 1's
		// key and DEFAULT_ID.
		assertTrue(bcVerify(pub, req.getCertificationRequestInfo().getEncoded(), req.getSignature().getBytes()));
		// Only the request info is compared, because SM2 signatures are randomised and two
		// requests normally carry different signatures.
		assertEquals(req.getCertificationRequestInfo(),
				CertificationRequest.getInstance(Base64.decode(sdf.SDF_GenP10_Base64(1, info))).getCertificationRequestInfo());

		// Without a CN, both forms refuse to build a request and return null.
		info.setCn(null);
		assertNull(sdf.SDF_GenP10(1, info));
		assertNull(sdf.SDF_GenP10_Base64(1, info));
	}

	@Test
	public void tmpTestVerifiesItsFixedSignature() throws Exception {
		// the SDK already points at the stand-in, so verifysm2 runs against it; its signature is
		// not one over the SM3 value it computes
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// verifysm2 reports by printing, so System.out is captured and then restored in finally,
		// even when it throws.
		System.setOut(new PrintStream(printed));
		try {
			TmpTest.verifysm2();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("sdf verify->false"));
	}
}
