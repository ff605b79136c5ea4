/*
 * Checks that the native SDF_GenP10_So request for key index 2 agrees with the Java SDF_GenP10
 * request in subject, public key and signature algorithm, with every subject field filled. It also
 * checks that the native signature verifies with BouncyCastle's SM2Signer and the default ID, and
 * that a missing country gives null.
 */
package com.rentetia.sdf.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentetia.pkcs.CertInfos;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;

import java.math.BigInteger;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.junit.Test;

public class GenP10SoTest {

	@Test
	public void nativeRequestMatchesTheJavaOneAndVerifies() throws Exception {
		ZaykSDF sdf = StandInHsm.sdf();
		CertInfos info = new CertInfos();
		info.setCn("alice");
		info.setE("alice@example.com");
		info.setOu("Unit");
		info.setO("Example");
		info.setL("Shanghai");
		info.setS("SH");
		info.setC("CN");
		CertificationRequest so = CertificationRequest.getInstance(sdf.SDF_GenP10_So(2, info));
		CertificationRequest java = CertificationRequest.getInstance(sdf.SDF_GenP10(2, info));
		CertificationRequestInfo soInfo = so.getCertificationRequestInfo();
		// Signatures are not compared, because SM2 signing is randomised; instead the native one
		// is verified below.
		assertEquals(java.getCertificationRequestInfo().getSubject(), soInfo.getSubject());
		assertEquals(java.getCertificationRequestInfo().getSubjectPublicKeyInfo(), soInfo.getSubjectPublicKeyInfo());
		assertEquals(java.getSignatureAlgorithm(), so.getSignatureAlgorithm());

		ECCrefPublicKey pub = sdf.SDF_ExportSignPublicKey_ECC(2);
		X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
		SM2Signer signer = new SM2Signer();
		signer.init(false, new ParametersWithID(new ECPublicKeyParameters(sm2.getCurve().createPoint(
				new BigInteger(1, pub.x), new BigInteger(1, pub.y)), new ECDomainParameters(sm2.getCurve(), sm2.getG(),
				sm2.getN())), "1234567812345678".getBytes()));
		// The signature covers the DER encoding of the native request info, so that is what is fed
		// to the verifier.
		byte[] tbs = soInfo.getEncoded();
		signer.update(tbs, 0, tbs.length);
		assertTrue(signer.verifySignature(so.getSignature().getBytes()));

		info.setC(null);
		// With C unset, the native path returns null instead of building a request.
		assertNull(sdf.SDF_GenP10_So(2, info));
	}
}
