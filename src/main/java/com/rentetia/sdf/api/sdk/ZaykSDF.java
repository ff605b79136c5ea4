/*
 * Exposes hardware security module (HSM) operations as SDF-style calls. Each method checks its
 * arguments, builds a typed ASN.1 request, wraps it in an HsmRequest with an operation code, sends
 * it through ZaykSocketService and decodes the typed reply. Most requests carry the global
 * session's handle and open time for one device index. For new work that index comes from
 * ZAYK_SelectHsm; when continuing work on a key, agreement, HMAC or AEAD handle, it comes from the
 * ZaykKey that device issued. A reply counts only when it decodes and its response value is zero;
 * otherwise most methods log and return null, false or a code. Multi-step flows (hash, HMAC, AEAD
 * Init/Update/Final, agreement then key) must run in order on the same handle or session holders,
 * and the P10 builders chain export, hash and sign into a signed certification request.
 */
package com.rentetia.sdf.api.sdk;

import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X962Parameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import com.rentetia.pkcs.CertInfos;
import com.rentetia.pkcs.Pkcs7Library;
import com.rentetia.pkcs.SGD_NAME_INFO;
import com.rentetia.sdf.api.codec.CalculateMACRequest;
import com.rentetia.sdf.api.codec.CalculateMACResponse;
import com.rentetia.sdf.api.codec.ConverEncryptRequest;
import com.rentetia.sdf.api.codec.ConverEncryptResponse;
import com.rentetia.sdf.api.codec.DecryptAEADFinalRequest;
import com.rentetia.sdf.api.codec.DecryptAEADFinalResponse;
import com.rentetia.sdf.api.codec.DecryptAEADInitRequest;
import com.rentetia.sdf.api.codec.DecryptAEADInitResponse;
import com.rentetia.sdf.api.codec.DecryptAEADRequest;
import com.rentetia.sdf.api.codec.DecryptAEADResponse;
import com.rentetia.sdf.api.codec.DecryptElgamalRequest;
import com.rentetia.sdf.api.codec.DecryptElgamalResponse;
import com.rentetia.sdf.api.codec.DecryptExRequest;
import com.rentetia.sdf.api.codec.DecryptExResponse;
import com.rentetia.sdf.api.codec.DecryptRequest;
import com.rentetia.sdf.api.codec.DecryptResponse;
import com.rentetia.sdf.api.codec.DecryptWithISKSM9Request;
import com.rentetia.sdf.api.codec.DecryptWithISKSM9Response;
import com.rentetia.sdf.api.codec.DeleteAllKeysRequest;
import com.rentetia.sdf.api.codec.DeleteAllKeysResponse;
import com.rentetia.sdf.api.codec.DestroyKeyRequest;
import com.rentetia.sdf.api.codec.DestroyKeyResponse;
import com.rentetia.sdf.api.codec.DisperseKeyRequest;
import com.rentetia.sdf.api.codec.DisperseKeyResponse;
import com.rentetia.sdf.api.codec.EchoRequest;
import com.rentetia.sdf.api.codec.EchoResponse;
import com.rentetia.sdf.api.codec.ElgamaladdRequest;
import com.rentetia.sdf.api.codec.ElgamaladdResponse;
import com.rentetia.sdf.api.codec.ElgamalmulRequest;
import com.rentetia.sdf.api.codec.ElgamalmulResponse;
import com.rentetia.sdf.api.codec.EncryptAEADFinalRequest;
import com.rentetia.sdf.api.codec.EncryptAEADFinalResponse;
import com.rentetia.sdf.api.codec.EncryptAEADInitRequest;
import com.rentetia.sdf.api.codec.EncryptAEADInitResponse;
import com.rentetia.sdf.api.codec.EncryptAEADRequest;
import com.rentetia.sdf.api.codec.EncryptAEADResponse;
import com.rentetia.sdf.api.codec.EncryptAEADUpdateRequest;
import com.rentetia.sdf.api.codec.EncryptAEADUpdateResponse;
import com.rentetia.sdf.api.codec.EncryptElgamalRequest;
import com.rentetia.sdf.api.codec.EncryptElgamalResponse;
import com.rentetia.sdf.api.codec.EncryptExRequest;
import com.rentetia.sdf.api.codec.EncryptExResponse;
import com.rentetia.sdf.api.codec.EncryptRequest;
import com.rentetia.sdf.api.codec.EncryptResponse;
import com.rentetia.sdf.api.codec.EncryptWithMasterEPKSM9Request;
import com.rentetia.sdf.api.codec.EncryptWithMasterEPKSM9Response;
import com.rentetia.sdf.api.codec.EncryptWithMasterIPKSM9Request;
import com.rentetia.sdf.api.codec.EncryptWithMasterIPKSM9Response;
import com.rentetia.sdf.api.codec.ExchangeDigitEnvelopeBaseOnECCRequest;
import com.rentetia.sdf.api.codec.ExchangeDigitEnvelopeBaseOnECCResponse;
import com.rentetia.sdf.api.codec.ExchangeDigitEnvelopeBaseOnRSARequest;
import com.rentetia.sdf.api.codec.ExchangeDigitEnvelopeBaseOnRSAResponse;
import com.rentetia.sdf.api.codec.ExportEncMasterPublicKeySM9Request;
import com.rentetia.sdf.api.codec.ExportEncMasterPublicKeySM9Response;
import com.rentetia.sdf.api.codec.ExportEncPublicKeyECCRequest;
import com.rentetia.sdf.api.codec.ExportEncPublicKeyECCResponse;
import com.rentetia.sdf.api.codec.ExportSignMasterPublicKeySM9Request;
import com.rentetia.sdf.api.codec.ExportSignMasterPublicKeySM9Response;
import com.rentetia.sdf.api.codec.ExportSignPublicKeyECCRequest;
import com.rentetia.sdf.api.codec.ExportSignPublicKeyECCResponse;
import com.rentetia.sdf.api.codec.ExportSignPublicKeyRSARequest;
import com.rentetia.sdf.api.codec.ExportSignPublicKeyRSAResponse;
import com.rentetia.sdf.api.codec.ExportUserIDSM9Request;
import com.rentetia.sdf.api.codec.ExportUserIDSM9Response;
import com.rentetia.sdf.api.codec.ExternalDecryptECCRequest;
import com.rentetia.sdf.api.codec.ExternalDecryptECCResponse;
import com.rentetia.sdf.api.codec.ExternalEncryptECCRequest;
import com.rentetia.sdf.api.codec.ExternalEncryptECCResponse;
import com.rentetia.sdf.api.codec.ExternalPublicKeyOperationRSARequest;
import com.rentetia.sdf.api.codec.ExternalPublicKeyOperationRSAResponse;
import com.rentetia.sdf.api.codec.ExternalSignECCRequest;
import com.rentetia.sdf.api.codec.ExternalSignECCResponse;
import com.rentetia.sdf.api.codec.ExternalVerifyECCRequest;
import com.rentetia.sdf.api.codec.ExternalVerifyECCResponse;
import com.rentetia.sdf.api.codec.GenerateAgreementDataAndKeyWithECCRequest;
import com.rentetia.sdf.api.codec.GenerateAgreementDataAndKeyWithECCResponse;
import com.rentetia.sdf.api.codec.GenerateAgreementDataAndKeyWithSM9Request;
import com.rentetia.sdf.api.codec.GenerateAgreementDataAndKeyWithSM9Response;
import com.rentetia.sdf.api.codec.GenerateAgreementDataWithECCRequest;
import com.rentetia.sdf.api.codec.GenerateAgreementDataWithECCResponse;
import com.rentetia.sdf.api.codec.GenerateAgreementDataWithSM9Request;
import com.rentetia.sdf.api.codec.GenerateAgreementDataWithSM9Response;
import com.rentetia.sdf.api.codec.GenerateEncMasterKeyPairSM9Request;
import com.rentetia.sdf.api.codec.GenerateEncMasterKeyPairSM9Response;
import com.rentetia.sdf.api.codec.GenerateEncUserKeyWithEMKSM9Request;
import com.rentetia.sdf.api.codec.GenerateEncUserKeyWithEMKSM9Response;
import com.rentetia.sdf.api.codec.GenerateKeyPairECCRequest;
import com.rentetia.sdf.api.codec.GenerateKeyPairECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyPairRSARequest;
import com.rentetia.sdf.api.codec.GenerateKeyPairRSAResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithECCRequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithEMKSM9Request;
import com.rentetia.sdf.api.codec.GenerateKeyWithEMKSM9Response;
import com.rentetia.sdf.api.codec.GenerateKeyWithEPKECCRequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithEPKECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithEPKRSARequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithIMKSM9Request;
import com.rentetia.sdf.api.codec.GenerateKeyWithIMKSM9Response;
import com.rentetia.sdf.api.codec.GenerateKeyWithIPKECCRequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithIPKECCResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithIPKRSARequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithIPKRSAResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithKEKRequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithKEKResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithSM9Request;
import com.rentetia.sdf.api.codec.GenerateKeyWithSM9Response;
import com.rentetia.sdf.api.codec.GenerateRandomRequest;
import com.rentetia.sdf.api.codec.GenerateRandomResponse;
import com.rentetia.sdf.api.codec.GenerateSignUserKeyWithEMKSM9Request;
import com.rentetia.sdf.api.codec.GenerateSignUserKeyWithEMKSM9Response;
import com.rentetia.sdf.api.codec.GetSymmKeyHandleRequest;
import com.rentetia.sdf.api.codec.GetSymmKeyHandleResponse;
import com.rentetia.sdf.api.codec.HmacFinalRequest;
import com.rentetia.sdf.api.codec.HmacFinalResponse;
import com.rentetia.sdf.api.codec.HmacInitRequest;
import com.rentetia.sdf.api.codec.HmacInitResponse;
import com.rentetia.sdf.api.codec.HmacUpdateRequest;
import com.rentetia.sdf.api.codec.HmacUpdateResponse;
import com.rentetia.sdf.api.codec.HmacWithIndexRequest;
import com.rentetia.sdf.api.codec.HmacWithIndexResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.ImportEncUserKeySM9Request;
import com.rentetia.sdf.api.codec.ImportEncUserKeySM9Response;
import com.rentetia.sdf.api.codec.ImportKeyPairECCRequest;
import com.rentetia.sdf.api.codec.ImportKeyPairECCResponse;
import com.rentetia.sdf.api.codec.ImportKeyWithISKECCRequest;
import com.rentetia.sdf.api.codec.ImportKeyWithISKECCResponse;
import com.rentetia.sdf.api.codec.ImportKeyWithISKRSARequest;
import com.rentetia.sdf.api.codec.ImportKeyWithISKRSAResponse;
import com.rentetia.sdf.api.codec.ImportKeyWithISKSM9Request;
import com.rentetia.sdf.api.codec.ImportKeyWithISKSM9Response;
import com.rentetia.sdf.api.codec.ImportKeyWithKEKRequest;
import com.rentetia.sdf.api.codec.ImportKeyWithKEKResponse;
import com.rentetia.sdf.api.codec.ImportSignUserKeySM9Request;
import com.rentetia.sdf.api.codec.ImportSignUserKeySM9Response;
import com.rentetia.sdf.api.codec.InternalDecryptECCRequest;
import com.rentetia.sdf.api.codec.InternalDecryptECCResponse;
import com.rentetia.sdf.api.codec.InternalPublicKeyOperationRSARequest;
import com.rentetia.sdf.api.codec.InternalPublicKeyOperationRSAResponse;
import com.rentetia.sdf.api.codec.InternalSignECCRequest;
import com.rentetia.sdf.api.codec.InternalSignECCResponse;
import com.rentetia.sdf.api.codec.InternalSignWithMasterEPKSM9Request;
import com.rentetia.sdf.api.codec.InternalSignWithMasterEPKSM9Response;
import com.rentetia.sdf.api.codec.InternalSignWithMasterIPKSM9Request;
import com.rentetia.sdf.api.codec.InternalSignWithMasterIPKSM9Response;
import com.rentetia.sdf.api.codec.InternalVerifyECCRequest;
import com.rentetia.sdf.api.codec.InternalVerifyECCResponse;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.codec.VerifyWithMasterEPKSM9Request;
import com.rentetia.sdf.api.codec.VerifyWithMasterEPKSM9Response;
import com.rentetia.sdf.api.codec.VerifyWithMasterIPKSM9Request;
import com.rentetia.sdf.api.codec.VerifyWithMasterIPKSM9Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykErrCode;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.provider.ZaykOperType;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.AeadCipher;
import com.rentetia.sdf.api.struct.ECCCipher;
import com.rentetia.sdf.api.struct.ECCSignature;
import com.rentetia.sdf.api.struct.ECCrefPrivateKey;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import com.rentetia.sdf.api.struct.RSArefPrivateKey;
import com.rentetia.sdf.api.struct.RSArefPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCCipher;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCSignature;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9Cipher;
import com.rentetia.sdf.api.struct.sm9.SM9EncEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9KeyPackage;
import com.rentetia.sdf.api.struct.sm9.SM9SignEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.SM9SignMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.SM9Signature;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1KeyPackage;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Cipher;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9EncMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignEnvelopedKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9SignMasterPublicKey;
import com.rentetia.sdf.api.struct.sm9.asn1.ASN1SM9Signature;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import com.rentetia.test.SDFTest;
import com.rentetia.util.BitOperator;
import com.rentetia.util.SM3ALG;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * Declares no instance fields. Every call reads shared state from ZaykJceGlobal (the session,
 * server list and algorithm constants) and from ZaykSocketService, so any instance reaches the
 * same devices. The static sdf only records which constructor's settings were applied.
 */
public class ZaykSDF {
	/**
	 * The single shared instance. It is volatile so that the unlocked first check in each
	 * getInstance sees a fully built object once another thread has published it inside the
	 * synchronized block.
	 */
	private static volatile ZaykSDF sdf = null;

	/**
	 * Stores cfgpath in the system property zayk.config.path.java.sdf when it is given. A null
	 * path leaves any existing property untouched, and nothing else is set up by this constructor.
	 */
	private ZaykSDF(String cfgpath) {
		if (cfgpath != null) {
			System.setProperty("zayk.config.path.java.sdf", cfgpath);
		}
	}

	private ZaykSDF(String ips, String port, Integer sockets) {
		// A missing address list or port leaves every ZaykJceGlobal setting as it was. The
		// constructor still completes, so the caller gets an instance that runs on whatever
		// configuration was already in place.
		if (ips == null || port == null) {
			ZaykLog.JCE_LOG("------>>ZaykSDF => ips == null || port == null! ", 0);
			return;
		}
		// Marks the addresses as set explicitly, then splits the comma list into one entry per
		// server, so "a,b" gives two entries. The single port string becomes a one-element array,
		// and a null socket count falls back to 32.
		ZaykJceGlobal.isIpSet = true;
		ZaykJceGlobal.serverIP = ips.split(",");
		ZaykJceGlobal.localPlatPort = new String[] { port };
		ZaykJceGlobal.SOCKETNUM = sockets == null ? 32 : sockets;
	}

	/**
	 * Returns the existing instance without locking once one exists. cfgpath only matters on the
	 * call that creates the instance; later calls with another path get the first instance and
	 * leave the property as it was.
	 */
	public static ZaykSDF getInstance(String cfgpath) {
		if (sdf != null)
			return sdf;

		// The second null check inside the lock keeps two threads that both saw null from each
		// building an instance.
		synchronized (ZaykSDF.class) {
			if (sdf == null) {
				sdf = new ZaykSDF(cfgpath);
			}
		}

		return sdf;
	}

	/**
	 * Same as getInstance(null): no property is set, so configuration comes from whatever is
	 * already in place.
	 */
	public static ZaykSDF getInstance() {
		return getInstance(null);
	}

	/**
	 * Same double-checked pattern as the path variant. If any instance already exists, including
	 * one built from a config path, ips, port and sockets are ignored and the globals keep their
	 * values.
	 */
	public static ZaykSDF getInstance(String ips, String port, Integer sockets) {
		if (sdf != null)
			return sdf;

		synchronized (ZaykSDF.class) {
			if (sdf == null) {
				sdf = new ZaykSDF(ips, port, sockets);
			}
		}

		return sdf;
	}

	/**
	 * Unlike getInstance, this always builds a new instance, so the ips constructor rewrites the
	 * globals, and then asks ZaykSocketService to reconnect. Being static synchronized, it holds
	 * the same class lock as the creation blocks and cannot interleave with a first-time
	 * getInstance.
	 */
	public static synchronized ZaykSDF newInstance(String ips, String port, Integer sockets) {
		sdf = new ZaykSDF(ips, port, sockets);
		try {
			// The static field is already replaced here. If reInit throws, null is returned, but
			// later getInstance calls still see the new instance and the globals it wrote.
			ZaykSocketService.reInit();
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> newInstance() => Error! reInit fail", e, 1);
			return null;
		}
		return sdf;
	}

	/**
	 * <h1>SDF_TestSocket</h1>
	 * 测试设备连通性（socket通道）
	 * 
	 * @param hsmIndex
	 *            加密机服务器index
	 * @param socketIndex
	 *            加密机服务器端口index
	 * @return
	 *         <ul>
	 *         <li>0：成功</li>
	 *         <li>其他：失败</li>
	 *         </ul>
	 */
	public int SDF_TestSocket(int hsmIndex, int socketIndex) {
		// Bypasses the session. The echo goes to the exact device and socket the caller names
		// rather than to one chosen by ZAYK_SelectHsm, so a single channel can be probed on its
		// own.
		ZaykLog.JCE_LOG("******>>SDF_TestSocket => begain! ", 0);
		// The payload is the three bytes of "abc" in the platform charset. The reply must carry
		// the same text back for the final comparison to pass.
		byte[] testData = "abc".getBytes();
		try {
			EchoRequest request = new EchoRequest(new DEROctetString(testData));
			// An echo carries no session handle, so the request is stamped with the current time
			// rather than a session's open time.
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_Echo, request, new Date());
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIndex, socketIndex, hsmRequest.getEncoded()); // 发送请求
			EchoResponse resp = Response.buildResponse(asn1, EchoResponse.class);
			if (resp == null) {
				ZaykLog.JCE_LOG("------>> SDF_TestSocket() => Error! response==null", 1);
				// SDR_RECDATAT_ASN1_ERR means no decodable reply, SDR_GET_HSMDATA_ERR an exception,
				// and SDR_UNKNOWERR an echo that did not match. Any other nonzero value is the
				// device's own code.
				return ZaykErrCode.SDR_RECDATAT_ASN1_ERR;
			}
			// The device's own result code is passed through unchanged, which lets a caller tell a
			// device refusal from the local failure codes.
			int errCode = resp.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_TestSocket() => Error! Get ErrCode=" + errCode, 1);
				return errCode;
			}
			byte[] echo = resp.getEcho().getOctets();
			// A decoded reply with code 0 still fails when the echoed bytes differ; for example,
			// an echo of "abd" returns SDR_UNKNOWERR.
			if (!(new String(echo)).equals("abc")) {
				return ZaykErrCode.SDR_UNKNOWERR;
			}
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_TestSocket Exp = ", e, 1);
			return ZaykErrCode.SDR_GET_HSMDATA_ERR;
		}

		ZaykLog.JCE_LOG("******>>SDF_TestSocket => end! ", 0);
		return 0;
	}

	/**
	 * <h1>SDF_GenerateRandom</h1>
	 * 产生随机数
	 * 
	 * @param uiLength
	 *            随机数长度
	 * @return
	 *         <ul>
	 *         <li>byte[] 随机数</li>
	 *         <li>null 失败</li>
	 *         </ul>
	 */
	public byte[] SDF_GenerateRandom(int uiLength) {
		// Fetches uiLength bytes of device random data. Every failure, including an out-of-range
		// length, returns null rather than an error code, so callers cannot tell which step
		// failed.
		byte[] randData = null;
		ZaykLog.JCE_LOG("******>>RealRND() =>getRandomBytes ", 1);

		// Only 1 to 4096 bytes per call are accepted. 0 or 5000 return null before any device is
		// contacted, so larger amounts need repeated calls.
		if (uiLength < 1 || uiLength > 4096) {
			ZaykLog.JCE_LOG("------>> ZAYK_Random() =>uiLength=" + uiLength, 1);
			return null;
		}

		// The global session keeps a session handle and an open time per device. Both arrays are
		// indexed by the device index chosen next, and every request below reads the same slot of
		// each.
		ZaykSession session = ZaykJceGlobal.sessionG;

		try {
			// A negative index means no usable device, and the method stops before building a
			// request.
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();

			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> ZAYK_Random() =>hsmIdex=" + hsmIdex, 1);
				return null;
			}
			// The request is bound to the selected device's session handle, and the send below
			// targets the same index, so handle and device always match.
			GenerateRandomRequest request = new GenerateRandomRequest(session.sessionHandle[hsmIdex],
					new ASN1Integer(uiLength));
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateRandom, request, session.openSessionTime[hsmIdex]);

			// Unlike the echo test, only the device index is given; no socket index is passed.
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded()); // 发送请求

			// A null from buildResponse is treated as an unusable reply and ends the call before
			// the result code is read.
			GenerateRandomResponse response = Response.buildResponse(asn1, GenerateRandomResponse.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateRandom() => buildResponse Error!", 0);
				return null;
			}

			// 获取返回码
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> TrueRandom() => Error! Get ErrCode=" + errCode, 0);
				return null;
			}
			// The octets of the random field are returned as the device sent them.
			randData = response.getRandom().getOctets();
			if (randData == null) {
				ZaykLog.JCE_LOG("------>> TrueRandom() => Error!  Get randData ERR", 0);
				return null;
			}

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> TrueRandom() => Error! exp", e, 0);
			return null;
		}

		ZaykLog.JCE_LOG("******>>TrueRandom() =>end ", 1);
		return randData;
	}

	/**
	 * <h1>SDF_ExportPublicKey_RSA</h1>
	 * 导出指定索引的签名或加密RSA公钥。
	 * 
	 * @param keyIndex
	 *            [IN] RSA密钥对索引值
	 * @param cmd
	 *            [IN] 命令码
	 * @return
	 *         <ul>
	 *         <li>RSArefPublicKey 指定索引的RSA公钥</li>
	 *         <li>null 失败</li>
	 *         </ul>
	 */
	private RSArefPublicKey SDF_ExportPublicKey_RSA(int keyIndex, int cmd) {
		// Shared body for the sign and encryption exports. Both send the same request class and
		// decode the same response class, and only the operation code in cmd decides which key of
		// the pair comes back.
		ZaykLog.JCE_LOG("******>> SDF_ExportPublicKey_RSA() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		// Allocated before the device call but filled only after a zero result code, so a failure
		// returns null rather than a partly filled key.
		RSArefPublicKey publicKey = new RSArefPublicKey();

		try {
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();

			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_ExportPublicKey_RSA ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
				return null;
			}

			ExportSignPublicKeyRSARequest request = new ExportSignPublicKeyRSARequest(session.sessionHandle[hsmIdex],
					new ASN1Integer(keyIndex));
			HsmRequest hsmRequest = new HsmRequest(cmd, request, session.openSessionTime[hsmIdex]);

			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded()); // 发送请求

			ExportSignPublicKeyRSAResponse response = Response.buildResponse(asn1,
					ExportSignPublicKeyRSAResponse.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_ExportPublicKey_RSA() => buildResponse Error!", 0);
				return null;
			}
			// 获取返回码
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ExportPublicKey_RSA() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}
			// Here bits is read from the reply as a positive integer, whereas key generation
			// derives it locally from the requested size.
			publicKey.bits = response.getPublicKey().getBits().getPositiveValue().intValue();
			publicKey.m = response.getPublicKey().getM().getOctets();
			publicKey.e = response.getPublicKey().getE().getOctets();

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ExportPublicKey_RSA() => Error! exp", e, 0);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_ExportPublicKey_RSA() => end", 0);
		return publicKey;
	}

	/**
	 * <h1>SDF_ExportSignPublicKey_RSA</h1>
	 * 导出指定索引的签名RSA公钥。
	 * 
	 * @param keyIndex
	 *            [IN] RSA密钥对索引值。
	 * @return
	 *         <ul>
	 *         <li>RSArefPublicKey 指定索引的RSA公钥</li>
	 *         <li>null 失败</li>
	 *         </ul>
	 */
	public RSArefPublicKey SDF_ExportSignPublicKey_RSA(int keyIndex) {
		// Passes M_SDF_ExportSignPublicKey_RSA to the shared export; null covers every failure of
		// the helper.
		ZaykLog.JCE_LOG("******>> SDF_ExportSignPublicKey_RSA() => begain", 0);
		RSArefPublicKey publicKey = SDF_ExportPublicKey_RSA(keyIndex, ZaykOperType.M_SDF_ExportSignPublicKey_RSA);
		ZaykLog.JCE_LOG("******>> SDF_ExportSignPublicKey_RSA() => end", 0);
		return publicKey;
	}

	/**
	 * <h1>SDF_ExportEncPublicKey_RSA</h1>
	 * 导出指定索引的加密RSA公钥。
	 * 
	 * @param keyIndex
	 *            [IN] RSA密钥对索引值。
	 * @return
	 *         <ul>
	 *         <li>RSArefPublicKey 指定索引的RSA公钥</li>
	 *         <li>null 失败</li>
	 *         </ul>
	 */
	public RSArefPublicKey SDF_ExportEncPublicKey_RSA(int keyIndex) {
		// Passes M_SDF_ExportEncPublicKey_RSA to the same helper, so the request and reply shapes
		// match the signing export.
		ZaykLog.JCE_LOG("******>> SDF_ExportEncPublicKey_RSA() => begain", 0);
		RSArefPublicKey publicKey = SDF_ExportPublicKey_RSA(keyIndex, ZaykOperType.M_SDF_ExportEncPublicKey_RSA);
		ZaykLog.JCE_LOG("******>> SDF_ExportEncPublicKey_RSA() => end", 0);
		return publicKey;
	}

	/**
	 * <h1>SDF_GenerateKeyPair_RSA</h1>
	 * 产生RSA密钥对并输出。
	 * 
	 * @param bits
	 *            [IN] RSA密钥模长
	 * @param publicKey
	 *            [OUT] RSA公钥
	 * @param privateKey
	 *            [OUT] RSA私钥
	 * @return boolean
	 */
	public boolean SDF_GenerateKeyPair_RSA(int bits, RSArefPublicKey publicKey, RSArefPrivateKey privateKey) {
		// Generates an RSA pair on the device and copies both halves into the caller's holders,
		// which are written only after success. A null holder throws inside the try, and the catch
		// returns false.
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyPair_RSA() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;

		// Only multiples of 1024 pass. Together with the range check that follows, the accepted
		// sizes are 1024, 2048, 3072 and 4096; 0 passes this test but fails the next one.
		if (bits % 1024 != 0) {
			return false;
		}
		if (bits < 1 || bits > 4096)
			return false;

		try {
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();

			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyPair_RSA ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
				return false;
			}

			GenerateKeyPairRSARequest request = new GenerateKeyPairRSARequest(session.sessionHandle[hsmIdex],
					new ASN1Integer(bits));
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyPair_RSA, request, session.openSessionTime[hsmIdex]);

			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded()); // 发送请求

			GenerateKeyPairRSAResponse response = Response.buildResponse(asn1, GenerateKeyPairRSAResponse.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyPair_RSA() => buildResponse Error!", 0);
				return false;
			}
			// 获取返回码
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyPair_RSA() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
			// Both bits fields receive bits / 8, the modulus length in bytes, so a 2048-bit
			// request stores 256 in publicKey.bits and privateKey.bits.
			publicKey.bits = bits / 8;
			publicKey.m = response.getPublicKey().getM().getOctets();
			publicKey.e = response.getPublicKey().getE().getOctets();

			privateKey.bits = bits / 8;
			// Every CRT component (d, e, m, both primes, both exponents and the coefficient) takes
			// the octets of the matching field in the reply's private key.
			privateKey.d = response.getPrivateKey().getD().getOctets();
			privateKey.e = response.getPrivateKey().getE().getOctets();
			privateKey.m = response.getPrivateKey().getM().getOctets();
			privateKey.prime = response.getPrivateKey().getPrime().getOctets();
			privateKey.prime2 = response.getPrivateKey().getPrime2().getOctets();
			privateKey.pexp = response.getPrivateKey().getPexp().getOctets();
			privateKey.pexp2 = response.getPrivateKey().getPexp2().getOctets();
			privateKey.coef = response.getPrivateKey().getCoef().getOctets();

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyPair_RSA() => Error! exp", e, 0);
			return false;
		}

		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyPair_RSA() => end", 0);
		return true;
	}

	/**
	 * <h1>SDF_GenerateKeyWithIPK_RSA</h1>
	 * 产生会话密钥并用指定索引的内部RSA公钥加密输出， 同时返回密钥句柄。
	 * 
	 * @param ipkIndex
	 *            [IN] 内部RSA公钥索引，取值范围[1,N]
	 * @param keyBits
	 *            [IN] 生成密钥的模长
	 * @param key
	 *            [OUT] 返回的密钥密文
	 * @return ZaykKey 密钥句柄，失败返回null
	 */
	public ZaykKey SDF_GenerateKeyWithIPK_RSA(int ipkIndex, int keyBits, byte[] key) {
		// Has the device create a session key, encrypt it under the internal RSA public key at
		// ipkIndex and return both the ciphertext, copied into key, and a handle bound to the
		// device that made it.
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIPK_RSA() => begain", 0);

		// Index 0 and negatives are refused, since valid internal indexes start at 1.
		if (ipkIndex < 1) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA() => ipkIndex Error!", 0);
			return null;
		}

		// key is an output buffer that must be allocated in advance. keyBits must be a whole
		// number of bytes, so 128 passes and 130 fails.
		if (key == null || (keyBits % 8 != 0)) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA key == null || key.length ERR ", 0);
			return null;
		}

		ZaykSession session = ZaykJceGlobal.sessionG;

		try {
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();

			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
				return null;
			}

			GenerateKeyWithIPKRSARequest request = new GenerateKeyWithIPKRSARequest(session.sessionHandle[hsmIdex],
					new ASN1Integer(ipkIndex), new ASN1Integer(keyBits));
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithIPK_RSA, request, session.openSessionTime[hsmIdex]);

			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded()); // 发送请求

			GenerateKeyWithIPKRSAResponse response = Response.buildResponse(asn1,
					GenerateKeyWithIPKRSAResponse.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA() => buildResponse Error!", 0);
				return null;
			}
			// 获取返回码
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}

			// The handle records hsmIdex because later operations on this key read hsmIndex and
			// send to that device.
			ZaykKey keyHandle = new ZaykKey();
			keyHandle.hsmIndex = hsmIdex;
			keyHandle.handle = response.getKeyHandle();

			byte[] keyTmp = response.getKey().getOctets();
			// The caller's buffer must match the ciphertext length exactly. A mismatch returns
			// null even though the device reported success, and key is left untouched.
			if (keyTmp.length != key.length) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA() => keyTmp.length Error!", 0);
				return null;
			}
			System.arraycopy(keyTmp, 0, key, 0, key.length);

			ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIPK_RSA() => end", 0);
			return keyHandle;

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA() => Error! exp", e, 0);
			return null;
		}

	}

	/**
	 * <h1>SDF_GenerateKeyWithEPK_RSA</h1>
	 * 产生会话密钥并用外部RSA公钥加密输出， 同时返回密钥句柄
	 * 
	 * @param publicKey
	 *            [IN] 指定的外部RSA公钥
	 * @param keyBits
	 *            [IN] 生成密钥的模长
	 * @param key
	 *            [OUT] 密钥密文
	 * @return ZaykKey 密钥句柄，失败返回null
	 */
	public ZaykKey SDF_GenerateKeyWithEPK_RSA(RSArefPublicKey publicKey, int keyBits, byte[] key) {
		// Like the IPK variant, except that the session key is wrapped under a caller-supplied RSA
		// public key sent in the request instead of an index.
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEPK_RSA() => begain", 0);

		if (publicKey == null) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_RSA() => publicKey Error!", 0);
			return null;
		}

		if (key == null || (keyBits % 8 != 0)) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_RSA key == null || key.length ERR ", 0);
			return null;
		}

		ZaykSession session = ZaykJceGlobal.sessionG;

		try {
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();

			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_RSA ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
				return null;
			}

			// The caller's key is encoded field by field: bits as an integer, modulus and exponent
			// as octet strings. The other external RSA calls use the same encoding.
			ASN1RSAPublicKey pk = new ASN1RSAPublicKey(new ASN1Integer(publicKey.bits),
					new DEROctetString(publicKey.m), new DEROctetString(publicKey.e));
			GenerateKeyWithEPKRSARequest request = new GenerateKeyWithEPKRSARequest(session.sessionHandle[hsmIdex], pk,
					new ASN1Integer(keyBits));
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithEPK_RSA, request, session.openSessionTime[hsmIdex]);

			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded()); // 发送请求

			// GenerateKeyWithEPK_RSA replies in the same shape as GenerateKeyWithIPK_RSA, so the IPK
			// response type decodes it.
			GenerateKeyWithIPKRSAResponse response = Response.buildResponse(asn1,
					GenerateKeyWithIPKRSAResponse.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_RSA() => buildResponse Error!", 0);
				return null;
			}
			// 获取返回码
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_RSA() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}

			ZaykKey keyHandle = new ZaykKey();
			keyHandle.hsmIndex = hsmIdex;
			keyHandle.handle = response.getKeyHandle();

			byte[] keyTmp = response.getKey().getOctets();
			// Same exact-length rule as the IPK variant: the key buffer must equal the returned
			// ciphertext length, or null is returned.
			if (keyTmp.length != key.length) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_RSA() => keyTmp.length Error!", 0);
				return null;
			}
			System.arraycopy(keyTmp, 0, key, 0, key.length);

			ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEPK_RSA() => end", 0);
			return keyHandle;

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_RSA() => Error! exp", e, 0);
			return null;
		}

	}

	/**
	 * <h1>SDF_ImportKeyWithISK_RSA</h1>
	 * 使用指定索引的内部RSA私钥解密外部传入的会话密钥密文， 并返回密钥句柄
	 * 
	 * @param iskIndex
	 *            [IN] 指定的内部RSA私钥索引
	 * @param key
	 *            [IN] 外部传入的会话密钥密文
	 * @return ZaykKey 密钥句柄，失败返回null
	 */
	public ZaykKey SDF_ImportKeyWithISK_RSA(int iskIndex, byte[] key) {
		// Hands the device an RSA-wrapped session key to be unwrapped with the internal private
		// key at iskIndex. Only a handle is read from the reply.
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_RSA() => begain", 0);
		// A null ciphertext or an index below 1 returns null before any device is selected.
		if (key == null || iskIndex < 1) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => publicKey Error!", 0);
			return null;
		}

		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();

			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
				return null;
			}
			ImportKeyWithISKRSARequest request = new ImportKeyWithISKRSARequest(session.sessionHandle[hsmIdex],
					new ASN1Integer(iskIndex), new DEROctetString(key));
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_ImportKeyWithISK_RSA, request, session.openSessionTime[hsmIdex]);

			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded()); // 发送请求

			ImportKeyWithISKRSAResponse response = Response.buildResponse(asn1, ImportKeyWithISKRSAResponse.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => buildResponse Error!", 0);
				return null;
			}
			// 获取返回码
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}

			// The handle is tied to the device that unwrapped it through hsmIndex. Encrypt,
			// decrypt, MAC and destroy calls send to that index.
			ZaykKey keyHandle = new ZaykKey();
			keyHandle.hsmIndex = hsmIdex;
			keyHandle.handle = response.getKeyHandle();

			ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_RSA() => end", 0);
			return keyHandle;

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => Error! exp", e, 0);
			return null;
		}
	}

	/**
	 * Sends the key index, the RSA public key and the input to the HSM and
	 * returns the exchanged envelope.
	 * 
	 * @param pIndex key index on the HSM
	 * @param RSApk RSA public key
	 * @param Sym_pk input data
	 * @return the output returned by the HSM, or null on any error
	 */
	public byte[] SDF_ExchangeDigitEnvelopeBaseOnRSA(int pIndex, RSArefPublicKey RSApk,
			byte[] Sym_pk) {

		// The device receives the internal key index, the external RSA public key and the input in
		// one request. The returned octets come back unchanged in SymKey_enc.
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_RSA() => begain", 0);
		
		// All three inputs are required and the index must be 1 or more; any gap returns null
		// before a device is chosen.
		if (null == RSApk|| pIndex < 1 || null == Sym_pk ) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => publicKey Error!", 0);
			return null;
		}
		
		byte[] SymKey_enc = null;
		ZaykSession session = ZaykJceGlobal.sessionG;

		try {
			
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return null;
			}
			// bits, modulus and exponent go over as an integer and two octet strings, the same
			// layout the EPK key generation uses.
			ASN1RSAPublicKey PublicKey = new ASN1RSAPublicKey(new ASN1Integer(RSApk.bits),
					new DEROctetString(RSApk.m), new DEROctetString(RSApk.e));

			ExchangeDigitEnvelopeBaseOnRSARequest Content = new ExchangeDigitEnvelopeBaseOnRSARequest(
					session.sessionHandle[nHsm], new ASN1Integer(pIndex), PublicKey, new DEROctetString(Sym_pk));
			
			HsmRequest opr = new HsmRequest(ZaykOperType.M_SDF_ExchangeDigitEnvelopeBaseOnRSA, Content,
					session.openSessionTime[nHsm]);
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());

			ExchangeDigitEnvelopeBaseOnRSAResponse response = Response.buildResponse(
					asn1, ExchangeDigitEnvelopeBaseOnRSAResponse.class);

			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => buildResponse Error!", 0);
				return null;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return null;
			}

			SymKey_enc = response.getOutput().getOctets();

		} catch (Exception exp) {

			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => Error! exp", exp, 0);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_RSA() => end", 0);

		return SymKey_enc;
	}
	
	/**
	 * Reads the signing ECC public key at uiKeyIndex from a selected device. Only x and y come
	 * from the reply; bits is set locally.
	 */
	public ECCrefPublicKey SDF_ExportSignPublicKey_ECC(int uiKeyIndex) {
		
		ZaykLog.JCE_LOG("******>> SDF_ExportSignPublicKey_ECC() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		// Created up front but returned only after x and y are filled, so null is the single
		// failure signal.
		ECCrefPublicKey publicKey = new ECCrefPublicKey();
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> engineVerify ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return null;
			}
			
			ExportSignPublicKeyECCRequest Content = new ExportSignPublicKeyECCRequest(
					session.sessionHandle[nHsm], new ASN1Integer(uiKeyIndex));
			HsmRequest opr = new HsmRequest(ZaykOperType.M_SDF_ExportSignPublicKey_ECC, Content,
					session.openSessionTime[nHsm]);
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			ExportSignPublicKeyECCResponse response = Response.buildResponse(asn1,
					ExportSignPublicKeyECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> ExportSignPublicKey() => buildResponse Error!", 0);
				return null;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> ExportSignPublicKey() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return null;
			}
			
			// bits is fixed at 256 whatever the reply holds, so callers get the same value for
			// every key.
			publicKey.bits = 256;
			publicKey.x = response.getPublicKey().getX().getOctets();
			publicKey.y = response.getPublicKey().getY().getOctets();
			
		} catch (Exception exp) {

			ZaykLog.JCE_LOG("------>> SDF_ExportSignPublicKey_ECC() => Error! exp", exp, 0);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_ExportSignPublicKey_ECC() => end", 0);
		
		return publicKey;
	}
	
	/**
	 * Same as the signing export, but with the encryption-key request type and operation code;
	 * bits is likewise set to 256 locally.
	 */
	public ECCrefPublicKey SDF_ExportEncPublicKey_ECC(int uiKeyIndex) {
		ZaykLog.JCE_LOG("******>> SDF_ExportEncPublicKey_ECC() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		ECCrefPublicKey publicKey = new ECCrefPublicKey();
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> engineVerify ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return null;
			}
			
			ExportEncPublicKeyECCRequest Content = new ExportEncPublicKeyECCRequest(
					session.sessionHandle[nHsm], new ASN1Integer(uiKeyIndex));
			HsmRequest opr = new HsmRequest(ZaykOperType.M_SDF_ExportEncPublicKey_ECC, Content,
					session.openSessionTime[nHsm]);
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			ExportEncPublicKeyECCResponse response = Response.buildResponse(asn1,
					ExportEncPublicKeyECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ExportEncPublicKey_ECC() => buildResponse Error!", 0);
				return null;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ExportEncPublicKey_ECC() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return null;
			}
			
			publicKey.bits = 256;
			publicKey.x = response.getPublicKey().getX().getOctets();
			publicKey.y = response.getPublicKey().getY().getOctets();
			
		} catch (Exception exp) {

			ZaykLog.JCE_LOG("------>> SDF_ExportEncPublicKey_ECC() => Error! exp", exp, 0);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_ExportEncPublicKey_ECC() => end", 0);
		return publicKey;
	}
	
	/**
	 * Fills the caller's public and private holders with a device-generated pair. Neither holder
	 * is written unless the device reports success.
	 */
	public boolean SDF_GenerateKeyPair_ECC(int uiAlgID, int uiKeyBits, ECCrefPublicKey pucPublicKey,
			ECCrefPrivateKey pucPrivateKey) {
		ZaykLog.JCE_LOG("******>> ZAYK_GenerateKeyPair() => begain", 0);
		
		// Both holders are outputs and must exist before the call; a null is refused before any
		// device is chosen.
		if( null == pucPublicKey || null == pucPrivateKey) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyPair_ECC pucPublicKey == null || pucPrivateKey == null ", 0);
			return false;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> ZAYK_GenerateKeyPair ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return false;
			}
			
			// algorithm and key length come from the global SM2 settings, not from the arguments
			GenerateKeyPairECCRequest Content = new GenerateKeyPairECCRequest(session.sessionHandle[nHsm],
					new ASN1Integer(ZaykJceGlobal.SGD_SM2_1), new ASN1Integer(ZaykJceGlobal.SM2KeyLen));

			HsmRequest opr = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyPair_ECC, Content,
					session.openSessionTime[nHsm]);
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			GenerateKeyPairECCResponse response = Response.buildResponse(asn1,
					GenerateKeyPairECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyPair_ECC() => buildResponse Error!", 0);
				return false;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> generateKeyPair() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return false;
			}
			
			// Both bit counts are set to 256 locally. The reply supplies only the coordinates and
			// the private scalar, which is read from its K field into D.
			pucPublicKey.bits = 256;
			pucPrivateKey.bits = 256;
			
			pucPublicKey.x = response.getPublicKey().getX().getOctets();
			
			pucPublicKey.y = response.getPublicKey().getY().getOctets();

			pucPrivateKey.D = response.getPrivateKey().getK().getOctets();
		} catch (Exception exp) {

			ZaykLog.JCE_LOG("------>> ZAYK_GenerateKeyPair() => Error! exp", exp, 0);
			return false;
		}

		ZaykLog.JCE_LOG("******>> ZAYK_GenerateKeyPair() => end", 0);

		return true;
		
	}
	
	/**
	 * Returns true after filling pucKey with the session key encrypted under the internal ECC
	 * public key at uiIPKIndex, and filling keyHandle with its handle. Both outputs are written
	 * only after the device reports success.
	 */
	public boolean SDF_GenerateKeyWithIPK_ECC(int uiIPKIndex, int uiKeyBits, ECCCipher pucKey,
			ZaykKey keyHandle) {
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIPK_ECC() => start", 0);
		
		// Both outputs must be supplied by the caller, because the method writes into them instead
		// of returning new objects.
		if(null == pucKey || null == keyHandle)
			return false;
		
		// The index and the bit length must both be positive; 0 for either returns false.
		if(uiIPKIndex < 1 || uiKeyBits < 1)
			return false;
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_ECC ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return false;
			}
			
			GenerateKeyWithIPKECCRequest Content = new GenerateKeyWithIPKECCRequest(
					session.sessionHandle[nHsm], new ASN1Integer(uiIPKIndex), new ASN1Integer(uiKeyBits));
			HsmRequest opr = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithIPK_ECC, Content,
					session.openSessionTime[nHsm]);
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			GenerateKeyWithIPKECCResponse response = Response.buildResponse(asn1,
					GenerateKeyWithIPKECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_ECC() => buildResponse Error!", 0);
				return false;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_ECC() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return false;
			}
			
			// The cipher's five parts are copied out one by one: coordinates x and y, hash M,
			// length L and ciphertext C.
			ASN1ECCCipher keyCipher = response.getKey();
			
			pucKey.x = keyCipher.getX().getOctets();
			pucKey.y = keyCipher.getY().getOctets();
			pucKey.M = keyCipher.getM().getOctets();
			pucKey.L = keyCipher.getL().getValue().intValue();
			pucKey.C = keyCipher.getC().getOctets();
			
			// keyHandle gets the device index as well as the handle, so later operations on this
			// key go to the same device.
			keyHandle.handle = response.getKeyHandle();
			keyHandle.hsmIndex = nHsm;
			
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_ECC() => Error! exp=", exp, 1);
			return false;
		}

		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIPK_ECC() => end", 0);
		
		return true;
	}
	
	/**
	 * Like the IPK variant, except that the session key is encrypted under the caller's ECC public
	 * key; uiAlgID is sent with it.
	 */
	public boolean SDF_GenerateKeyWithEPK_ECC(int uiKeyBits, int uiAlgID, ECCrefPublicKey pucPublicKey,
			ECCCipher pucKey, ZaykKey keyHandle) {
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEPK_ECC() => start", 0);
		
		if(null == pucPublicKey || null == pucKey || null == keyHandle) {
			
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC data == null ", 0);
			return false;
		}
		
		// Key bits and algorithm ID must both be at least 1; 0 for either is refused locally.
		if( uiKeyBits  < 1 || uiAlgID < 1) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC data error ", 0);
			return false;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC ZAYK_SelectHsm=> Error! rv="
						+ nHsm, 0);
				return false;
			}
			
			ASN1ECCPublicKey pk_ASN = new ASN1ECCPublicKey(new ASN1Integer(pucPublicKey.bits), 
					new DEROctetString(pucPublicKey.x), new DEROctetString(pucPublicKey.y));
			
			// Request field order is key bits, algorithm ID, then the public key. The request
			// class fixes what each position means, so swapping arguments changes the meaning.
			GenerateKeyWithEPKECCRequest Content = new GenerateKeyWithEPKECCRequest(session.sessionHandle[nHsm],
					new ASN1Integer(uiKeyBits), new ASN1Integer(uiAlgID), pk_ASN);
			HsmRequest opr = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithEPK_ECC, Content,
					session.openSessionTime[nHsm]);
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			GenerateKeyWithEPKECCResponse response = Response.buildResponse(asn1,
					GenerateKeyWithEPKECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC() => buildResponse Error!", 0);
				return false;
			}
			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return false;
			}
			
			ASN1ECCCipher keyCipher = response.getKey();
			
			pucKey.x = keyCipher.getX().getOctets();
			pucKey.y = keyCipher.getY().getOctets();
			pucKey.M = keyCipher.getM().getOctets();
			pucKey.L = keyCipher.getL().getValue().intValue();
			pucKey.C = keyCipher.getC().getOctets();
			
			keyHandle.handle = response.getKeyHandle();
			keyHandle.hsmIndex = nHsm;
			
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEPK_ECC() => Error! exp=", exp, 1);
			return false;
		}

		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEPK_ECC() => end", 0);
		
		return true;
	}
	
	/**
	 * Unwraps an ECC-encrypted session key with the internal private key at uiISKIndex and returns
	 * a handle on the same device, or null on any refusal or error.
	 */
	public ZaykKey SDF_ImportKeyWithISK_ECC(int uiISKIndex, ECCCipher pucEncData) {
		
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_ECC() => start", 0);
		
		if (null == pucEncData)
			return null;
		
		if(uiISKIndex < 1)
			return null;
		
		ZaykSession session = ZaykJceGlobal.sessionG;

		try {
			int nHsm = ZaykSocketService.ZAYK_SelectHsm();
			if (nHsm < 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_ImportKeyWithISK_ECC ZAYK_SelectHsm=> Error! rv=" + nHsm, 0);
				return null;
			}
			
			// The caller's ECCCipher is rebuilt as an ASN1ECCCipher part by part, with L as an
			// integer and the other parts as octet strings.
			ASN1ECCCipher keyCipher = new ASN1ECCCipher();
			keyCipher.setX(new DEROctetString(pucEncData.x));
			keyCipher.setY(new DEROctetString(pucEncData.y));
			keyCipher.setM(new DEROctetString(pucEncData.M));
			keyCipher.setL(new ASN1Integer(pucEncData.L));
			keyCipher.setC(new DEROctetString(pucEncData.C));
			
			ImportKeyWithISKECCRequest Content = new ImportKeyWithISKECCRequest(session.sessionHandle[nHsm],
					new ASN1Integer(uiISKIndex), keyCipher);
			HsmRequest opr = new HsmRequest(ZaykOperType.M_SDF_ImportKeyWithISK_ECC, Content,
					session.openSessionTime[nHsm]);
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(nHsm, opr.getEncoded());
			ImportKeyWithISKECCResponse response = Response.buildResponse(asn1,
					ImportKeyWithISKECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_ECC() => buildResponse Error!",
						0);
				return null;
			}

			int ErrorCode = response.getRespValue().getValue().intValue();
			if (ErrorCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_ECC() => Error! Get ErrCode="
						+ ErrorCode, 1);
				return null;
			}
			
			ZaykKey PrivateKeyHandle = new ZaykKey();
			
			PrivateKeyHandle.handle = response.getKeyHandle();
			PrivateKeyHandle.hsmIndex = nHsm;
			
			ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_ECC() => end", 0);
			
			return PrivateKeyHandle;
			
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_ECC => Error! exp=", exp ,0);
			return null;
		}
			
	}

	/**
	 * First step on the sponsor's side of ECC key agreement. The device produces agreement data
	 * for the internal key at isk_index and fills the sponsor's public and temporary public keys,
	 * plus an agreement handle that GenerateKeyWithECC later needs.
	 */
	public boolean SDF_GenerateAgreementDataWithECC(
			int isk_index, 					// secret key index
			int uiKeyBits, 					// key len (bits)
			byte[] pucSponsorID, 			// sponsor ID
			ECCrefPublicKey pucSponsorPublicKey, 		// sponsor public key
			ECCrefPublicKey pucSponsorTmpPublicKey, 	// sponsor temp public key
			ZaykKey phAgreementHandle) {		// agreement key handle
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataWithECC() => start", 0);
		if (null == pucSponsorID || null == pucSponsorPublicKey || null == pucSponsorTmpPublicKey || null == phAgreementHandle) {
			return false;
		}
		// uiKeyBits must be a multiple of 8, so 128 passes and 100 fails; 0 also passes this
		// check.
		if (isk_index < 1 || 0 != (uiKeyBits % 8)) {
			return false;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			// rv holds the device index here, not a result code; a negative value means no device
			// was available.
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithECC ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return false;
			}
			// Only the index, key length and sponsor ID are sent. The two public-key holders are
			// outputs, and their incoming contents are never read.
			GenerateAgreementDataWithECCRequest request = new GenerateAgreementDataWithECCRequest(
					session.sessionHandle[rv], new ASN1Integer(isk_index), new ASN1Integer(uiKeyBits), new DEROctetString(pucSponsorID));
			HsmRequest reqData = new HsmRequest(ZaykOperType.M_SDF_GenerateAgreementDataWithECC, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			GenerateAgreementDataWithECCResponse response = Response.buildResponse(asn1cipher, GenerateAgreementDataWithECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithECC() => buildResponse Error!", 0);
				return false;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithECC() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
			//  Transferring sponsor public key to out
			pucSponsorPublicKey.bits = response.getSponsorPublicKey().getBits().getPositiveValue().intValue();
			pucSponsorPublicKey.x = response.getSponsorPublicKey().getX().getOctets();
			pucSponsorPublicKey.y = response.getSponsorPublicKey().getY().getOctets();
			//  Transferring sponsor temp public key to out
			pucSponsorTmpPublicKey.bits = response.getSponsorTmpPublicKey().getBits().getPositiveValue().intValue();
			pucSponsorTmpPublicKey.x = response.getSponsorTmpPublicKey().getX().getOctets();
			pucSponsorTmpPublicKey.y = response.getSponsorTmpPublicKey().getY().getOctets();
			// The handle and its device index are stored together, because GenerateKeyWithECC
			// sends to phAgreementHandle.hsmIndex instead of choosing a device.
			phAgreementHandle.handle = response.getAgreementHandle();
			phAgreementHandle.hsmIndex = rv;
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithECC => Error! exp=", exp, 0);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataWithECC() => end", 0);
		return true;
	}

	/**
	 * Last step for the sponsor. It combines the responder's ID, public key and temporary public
	 * key with the agreement handle from GenerateAgreementDataWithECC and returns a handle to the
	 * agreed session key.
	 */
	public ZaykKey SDF_GenerateKeyWithECC(
			byte[] pucResponseID, 				// response ID
			ECCrefPublicKey pucResponsePublicKey, 		// response public key
			ECCrefPublicKey pucResponseTmpPublicKey, 	// response temp public key
			ZaykKey hAgreementHandle) {			// agreement key handle
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithECC() => start", 0);
		if (null == pucResponseID || null == pucResponsePublicKey
				|| null == pucResponseTmpPublicKey || null == hAgreementHandle) {
			return null;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			// The agreement handle is known only to the HSM that issued it.
			rv = hAgreementHandle.hsmIndex;
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithECC ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return null;
			}
			// Both responder keys are encoded with their bits value. They have the same type as
			// the keys that GenerateAgreementDataAndKeyWithECC writes into its response holders.
			ASN1ECCPublicKey apk = new ASN1ECCPublicKey(new ASN1Integer(pucResponsePublicKey.bits),
					new DEROctetString(pucResponsePublicKey.x), new DEROctetString(pucResponsePublicKey.y));
			ASN1ECCPublicKey atpk = new ASN1ECCPublicKey(new ASN1Integer(pucResponseTmpPublicKey.bits),
					new DEROctetString(pucResponseTmpPublicKey.x), new DEROctetString(pucResponseTmpPublicKey.y));
			GenerateKeyWithECCRequest request = new GenerateKeyWithECCRequest(
					session.sessionHandle[rv], new DEROctetString(pucResponseID),
					apk, atpk, hAgreementHandle.handle);
			HsmRequest reqData = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithECC, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			GenerateKeyWithECCResponse response = Response.buildResponse(asn1cipher, GenerateKeyWithECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithECC() => buildResponse Error!", 0);
				return null;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithECC() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}
			// The new key lives on the same device as the agreement handle, so its index is copied
			// from there.
			ZaykKey hKeyHandle = new ZaykKey();
			hKeyHandle.handle = response.getKeyHandle();
			hKeyHandle.hsmIndex = rv;
			ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithECC() => end", 0);
			return hKeyHandle;
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithECC() => Error! exp=", exp, 1);
			return null;
		}
	}

	/**
	 * The responder's single step. It takes the sponsor's ID and keys, writes the responder's own
	 * public and temporary public keys into the two response holders, and puts the agreed key's
	 * handle into phKeyHandle.
	 */
	public boolean SDF_GenerateAgreementDataAndKeyWithECC(
			int isk_index, 					// secret key index
			int uiKeyBits, 					// key len (bits)
			byte[] pucResponseID,				// response ID
			byte[] pucSponsorID, 			// sponsor ID
			ECCrefPublicKey pucSponsorPublicKey, 		// sponsor public key
			ECCrefPublicKey pucSponsorTmpPublicKey, 	// sponsor temp public key
			ECCrefPublicKey pucResponsePublicKey, 		// response public key
			ECCrefPublicKey pucResponseTmpPublicKey, 	// response temp public key
			ZaykKey phKeyHandle) {			// key handle
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataAndKeyWithECC() => start", 0);
		// All eight references must be present, the index at least 1 and the key length a multiple
		// of 8; any gap returns false before a device is chosen.
		if (isk_index < 1 || (0 != (uiKeyBits % 8)) 
				|| null == pucResponseID || null == pucSponsorID
				|| null == pucSponsorPublicKey || null == pucSponsorTmpPublicKey
				|| null == pucResponsePublicKey || null == pucResponseTmpPublicKey || null == phKeyHandle) {
			return false;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataAndKeyWithECC ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return false;
			}
			// Only the sponsor's keys are encoded. The response-key holders are outputs and are
			// overwritten after success.
			ASN1ECCPublicKey apk = new ASN1ECCPublicKey(new ASN1Integer(pucSponsorPublicKey.bits),
					new DEROctetString(pucSponsorPublicKey.x), new DEROctetString(pucSponsorPublicKey.y));
			ASN1ECCPublicKey atpk = new ASN1ECCPublicKey(new ASN1Integer(pucSponsorTmpPublicKey.bits),
					new DEROctetString(pucSponsorTmpPublicKey.x), new DEROctetString(pucSponsorTmpPublicKey.y));
			GenerateAgreementDataAndKeyWithECCRequest request = new GenerateAgreementDataAndKeyWithECCRequest(
					session.sessionHandle[rv], new ASN1Integer(isk_index), new ASN1Integer(uiKeyBits),
					new DEROctetString(pucResponseID), new DEROctetString(pucSponsorID), apk, atpk);
			HsmRequest reqData = new HsmRequest(ZaykOperType.M_SDF_GenerateAgreementDataAndKeyWithECC, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			GenerateAgreementDataAndKeyWithECCResponse response = Response.buildResponse(asn1cipher, GenerateAgreementDataAndKeyWithECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataAndKeyWithECC() => buildResponse Error!", 0);
				return false;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataAndKeyWithECC() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
			phKeyHandle.handle = response.getKeyHandle();
			phKeyHandle.hsmIndex = rv;
			//  Transferring response public key to out
			pucResponsePublicKey.bits = response.getResponsePublicKey().getBits().getPositiveValue().intValue();
			pucResponsePublicKey.x = response.getResponsePublicKey().getX().getOctets();
			pucResponsePublicKey.y = response.getResponsePublicKey().getY().getOctets();
			//  Transferring response temp public key to out
			pucResponseTmpPublicKey.bits = response.getResponseTmpPublicKey().getBits().getPositiveValue().intValue();
			pucResponseTmpPublicKey.x = response.getResponseTmpPublicKey().getX().getOctets();
			pucResponseTmpPublicKey.y = response.getResponseTmpPublicKey().getY().getOctets();
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataAndKeyWithECC() => Error! exp=", exp, 1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataAndKeyWithECC() => end", 0);
		return true;
	}

	/**
	 * Sends the internal key index, algorithm ID, an external public key and an ECC cipher, and
	 * returns the ECC cipher the device sends back, or null.
	 */
	public ECCCipher SDF_ExchangeDigitEnvelopeBaseOnECC(
			int uiKeyIndex, 				// key index
			int uiAlgID, 					// algorithm ID
			ECCrefPublicKey pucPublicKey, 		// public key
			ECCCipher pucEncDataIn) {			// input ecc cipher
		ZaykLog.JCE_LOG("******>> SDF_ExchangeDigitEnvelopeBaseOnECC() => start", 0);
		if (uiKeyIndex < 1 || null == pucPublicKey || null == pucEncDataIn) {
			return null;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		ECCCipher pucEncDataOut;
		try{
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_ExchangeDigitEnvelopeBaseOnECC ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return null;
			}
			ASN1ECCPublicKey apk = new ASN1ECCPublicKey(new ASN1Integer(pucPublicKey.bits),
					new DEROctetString(pucPublicKey.x), new DEROctetString(pucPublicKey.y));
			ASN1ECCCipher inData = new ASN1ECCCipher();
			inData.setC(new DEROctetString(pucEncDataIn.C));
			inData.setL(new ASN1Integer(pucEncDataIn.L));
			inData.setM(new DEROctetString(pucEncDataIn.M));
			inData.setX(new DEROctetString(pucEncDataIn.x));
			inData.setY(new DEROctetString(pucEncDataIn.y));
			ExchangeDigitEnvelopeBaseOnECCRequest request = new ExchangeDigitEnvelopeBaseOnECCRequest(
					session.sessionHandle[rv], new ASN1Integer(uiKeyIndex), new ASN1Integer(uiAlgID), apk, inData);
			HsmRequest reqData = new HsmRequest(ZaykOperType.M_SDF_ExchangeDigitEnvelopeBaseOnECC, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			ExchangeDigitEnvelopeBaseOnECCResponse response = Response.buildResponse(asn1cipher, ExchangeDigitEnvelopeBaseOnECCResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ExchangeDigitEnvelopeBaseOnECC() => buildResponse Error!", 0);
				return null;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ExchangeDigitEnvelopeBaseOnECC() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}
			pucEncDataOut = new ECCCipher();
			pucEncDataOut.C = response.getEncDataOut().getC().getOctets();
			// L is read with getPositiveValue here, while other ECC cipher reads use getValue; for
			// any non-negative length both give the same int.
			pucEncDataOut.L = response.getEncDataOut().getL().getPositiveValue().intValue();
			pucEncDataOut.M = response.getEncDataOut().getM().getOctets();
			pucEncDataOut.x = response.getEncDataOut().getX().getOctets();
			pucEncDataOut.y = response.getEncDataOut().getY().getOctets();
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_ExchangeDigitEnvelopeBaseOnECC() => Error! exp=", exp, 1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_ExchangeDigitEnvelopeBaseOnECC() => end", 0);
		return pucEncDataOut;
	}

	/**
	 * Has the device generate a session key, return it encrypted under the key-encryption key at
	 * uiKEKIndex in pucKey, and fill phKeyHandle with the generated key's handle.
	 */
	public boolean SDF_GenerateKeyWithKEK(
			int uiKeyBits, 			
			int uiAlgID, 			
			int uiKEKIndex, 		
			byte[] pucKey, 				
			ZaykKey phKeyHandle) {			
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithKEK() => start", 0);
		if ( null == pucKey || null == phKeyHandle) {
			return false;
		}
		// Algorithm, bit length and KEK index must all be at least 1.
		if (uiAlgID < 1 || uiKeyBits < 1 || uiKEKIndex < 1) {
			return false;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			// As in the agreement methods, rv holds the selected device index rather than a result
			// code.
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return false;
			}
			GenerateKeyWithKEKRequest request = new GenerateKeyWithKEKRequest(
					session.sessionHandle[rv], new ASN1Integer(uiKeyBits), new ASN1Integer(uiAlgID), new ASN1Integer(uiKEKIndex));
			HsmRequest reqData = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithKEK, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			GenerateKeyWithKEKResponse response = Response.buildResponse(asn1cipher, GenerateKeyWithKEKResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK() => buildResponse Error!", 0);
				return false;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
			byte[] cipherData = response.getKey().getOctets();
			if (null == cipherData) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK() =>Get cipherData ERR", 1);
				return false;
			} else {
				// The whole ciphertext is copied to the front of pucKey. A shorter buffer makes
				// arraycopy throw, which the catch turns into false; a longer one keeps its
				// trailing bytes.
				System.arraycopy(cipherData, 0, pucKey, 0, cipherData.length);
			}
			phKeyHandle.handle = response.getKeyHandle();
			phKeyHandle.hsmIndex = rv;
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithKEK() => Error! exp=", exp, 1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithKEK() => end", 0);
		return true;
	}

	/**
	 * Gives the device a key encrypted under the KEK at uiKEKIndex and returns a handle to the
	 * imported key on the chosen device.
	 */
	public ZaykKey SDF_ImportKeyWithKEK(
			int uiAlgID, // standard algorithm ID
			int uiKEKIndex, // KEK index
			byte[] pucKey) { // key cipher
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithKEK() => start", 0);
		if (null == pucKey) {
			return null;
		}
		// Both the algorithm ID and the KEK index must be at least 1.
		if (uiAlgID < 1 || uiKEKIndex < 1) {
			return null;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			rv = ZaykSocketService.ZAYK_SelectHsm();
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithKEK ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return null;
			}
			ImportKeyWithKEKRequest request = new ImportKeyWithKEKRequest(
					session.sessionHandle[rv], new ASN1Integer(uiAlgID), new ASN1Integer(uiKEKIndex),
					new DEROctetString(pucKey));
			HsmRequest reqData = new HsmRequest(ZaykOperType.M_SDF_ImportKeyWithKEK, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			ImportKeyWithKEKResponse response = Response.buildResponse(asn1cipher, ImportKeyWithKEKResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithKEK() => buildResponse Error!", 0);
				return null;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithKEK() => Error! Get ErrCode=" + errCode, 1);
				return null;
			}
			ZaykKey key = new ZaykKey();
			key.handle = response.getKeyHandle();
			key.hsmIndex = rv;
			ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithKEK() => end", 0);
			return key;
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithKEK() => Error! exp=", exp, 1);
			return null;
		}
	}

	/**
	 * Releases a key handle on the device that issued it. The ZaykKey object itself is left
	 * unchanged whatever the outcome.
	 */
	public boolean SDF_DestoryKey(ZaykKey phKeyHandle) {
		ZaykLog.JCE_LOG("******>> SDF_DestoryKey() => start", 0);
		if (null == phKeyHandle) {
			return false;
		}
		int rv;
		byte[] asn1cipher = null;
		ZaykSession session = ZaykJceGlobal.sessionG;
		try {
			// No device is selected here. The request goes to phKeyHandle.hsmIndex, whose session
			// handle is paired with the key handle.
			rv = phKeyHandle.hsmIndex;
			if (rv < 0) {
				ZaykLog.JCE_LOG("------>> SDF_DestoryKey ZAYK_SelectHsm=> Error! rv=" + rv, 0);
				return false;
			}
			DestroyKeyRequest request = new DestroyKeyRequest(
					session.sessionHandle[rv], phKeyHandle.handle);
			HsmRequest reqData = new HsmRequest(ZaykOperType.M_SDF_DestroyKey, request, session.openSessionTime[rv]);
			asn1cipher = ZaykSocketService.ZAYK_SendAndReceive(rv, reqData.getEncoded());
			DestroyKeyResponse response = Response.buildResponse(asn1cipher, DestroyKeyResponse.class);
			if (null == response) {
				ZaykLog.JCE_LOG("------>> SDF_DestoryKey() => buildResponse Error!", 0);
				return false;
			}
			int errCode = response.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_DestoryKey() => Error! Get ErrCode=" + errCode, 1);
				return false;
			}
		} catch (Exception exp) {
			ZaykLog.JCE_LOG("------>> SDF_DestoryKey() => Error! exp=", exp, 1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_DestoryKey() => end", 0);
		return true;
	}

    /** 外部RSA公钥运算
     * 该接口用于外部传入RSA公钥进行运算，不使用设备内部保存的密钥。
     * @param publicKey 外部输入的RSA公钥结构
     * @param inData    输入的数据
     * @return
     */
    public byte[] SDF_ExternalPublicKeyOperation_RSA(RSArefPublicKey publicKey, byte[] inData) {
        // Runs a public-key operation with a caller-supplied RSA key. The device returns outData,
        // and null covers every refusal or error.
        ZaykLog.JCE_LOG("******>> SDF_ExternalPublicKeyOperation_RSA() => start", 0);
        if(publicKey == null || inData == null) {
            return null;
        }

        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        try{
        	
            int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
            if (hsmIdex < 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalPublicKeyOperation_RSA ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
                return null;
            }
        	
            // The key goes over as bits, modulus and exponent, the same layout the other external
            // RSA calls use.
            ASN1RSAPublicKey apk = new ASN1RSAPublicKey(
                    new ASN1Integer(publicKey.bits),
                    new DEROctetString(publicKey.m),
                    new DEROctetString(publicKey.e));

            ExternalPublicKeyOperationRSARequest inData_asn1 = new ExternalPublicKeyOperationRSARequest(
                    zaykSession.sessionHandle[hsmIdex],
                    apk,
                    new DEROctetString(inData));
            HsmRequest request = new HsmRequest(ZaykOperType.M_SDF_ExternalPublicKeyOperation_RSA, inData_asn1, zaykSession.openSessionTime[hsmIdex]);

            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());
            ExternalPublicKeyOperationRSAResponse signResp = Response.buildResponse(resp, ExternalPublicKeyOperationRSAResponse.class);
            if (signResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalPublicKeyOperation_RSA() => buildResponse Error!", 0);
                return null;
            }

            int error = signResp.getRespValue().getValue().intValue();
            if(error != 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalPublicKeyOperation_RSA() => Error! Get ErrCode=" + error, 1);
                return null;
            }
            
            ZaykLog.JCE_LOG("******>> SDF_ExternalPublicKeyOperation_RSA() => end", 0);
            return signResp.getOutData().getOctets();
        } catch(Exception ex) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalPublicKeyOperation_RSA() => Error! exp=", ex, 1);
            return null;
        }
    }

    /**内部RSA密钥运算
     *
     * @param uiKeyIndex 内部RSA密钥索引值
     * @param inData     输入的数据
     * @return
     */
    private byte[] SDF_InternalKeyOperation_RSA(int uiKeyIndex, byte[] inData, int lCmd) {
        // Shared body for the internal public and private RSA operations. One request type and one
        // response type serve both, and cmd, supplied by the two wrappers, decides which operation
        // the device runs on the key at uiKeyIndex.
        ZaykLog.JCE_LOG("******>> SDF_InternalKeyOperation_RSA() => start", 0);
        if(uiKeyIndex < 1 || inData == null) {
            return null;
        }

        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        try{
        	
            int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
            if (hsmIdex < 0) {
                ZaykLog.JCE_LOG("------>> SDF_InternalKeyOperation_RSA ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
                return null;
            }
            
            InternalPublicKeyOperationRSARequest inData_asn1 = new InternalPublicKeyOperationRSARequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(uiKeyIndex),
                    new DEROctetString(inData));
            // The operation code comes from the caller rather than being fixed, so this is the
            // only line where the public and private paths differ.
            HsmRequest request = new HsmRequest(lCmd, inData_asn1, zaykSession.openSessionTime[hsmIdex]);

            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());
            InternalPublicKeyOperationRSAResponse signResp = Response.buildResponse(resp, InternalPublicKeyOperationRSAResponse.class);
            if (signResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_InternalKeyOperation_RSA() => buildResponse Error!", 0);
                return null;
            }

            int error = signResp.getRespValue().getValue().intValue();
            if(error != 0) {
                ZaykLog.JCE_LOG("------>> SDF_InternalKeyOperation_RSA() => Error! Get ErrCode=" + error, 1);
                return null;
            }

            ZaykLog.JCE_LOG("******>> SDF_InternalKeyOperation_RSA() => end", 0);
            return signResp.getOutData().getOctets();
        } catch(Exception ex) {
            ZaykLog.JCE_LOG("------>> SDF_InternalKeyOperation_RSA() => Error! exp=", ex, 1);
            return null;
        }
    }

    /**内部RSA公钥运算
     *
     * @param uiKeyIndex 内部RSA密钥索引值
     * @param inData     输入的数据
     * @return
     */
    public byte[] SDF_InternalPublicKeyOperation_RSA(int uiKeyIndex, byte[] inData) {
        ZaykLog.JCE_LOG("******>> SDF_InternalPublicKeyOperation_RSA() => start", 0);
        // Routes through the shared helper with the public-operation code; the helper rejects
        // indexes below 1 and null input.
        byte[] ret = SDF_InternalKeyOperation_RSA(uiKeyIndex, inData, ZaykOperType.M_SDF_InternalPublicKeyOperation_RSA);
        ZaykLog.JCE_LOG("******>> SDF_InternalPublicKeyOperation_RSA() => end", 0);
        return ret;
    }

    /**内部RSA私钥运算
     *
     * @param uiKeyIndex 内部RSA密钥索引值
     * @param inData     输入的数据
     * @return
     */
    public byte[] SDF_InternalPrivateKeyOperation_RSA(int uiKeyIndex, byte[] inData) {
        ZaykLog.JCE_LOG("******>> SDF_InternalPrivateKeyOperation_RSA() => start", 0);
        // Same helper with the private-operation code; argument rules and failure results are
        // identical.
        byte[] ret = SDF_InternalKeyOperation_RSA(uiKeyIndex, inData, ZaykOperType.M_SDF_InternalPrivateKeyOperation_RSA);
        ZaykLog.JCE_LOG("******>> SDF_InternalPrivateKeyOperation_RSA() => end", 0);
        return ret;
    }

    /**外部ECC验签
     *
     * @param uiAlgID        算法标识
     * @param pucPublicKey   ECC公钥结构
     * @param pucDataInput   预处理后的待验签数据
     * @param pucSignature   ECC签名结构
     * @return
     */
    public boolean SDF_ExternalVerify_ECC(
    		int uiAlgID,
            ECCrefPublicKey pucPublicKey,
            byte[] pucDataInput,
            ECCSignature pucSignature) {
        // Verifies an ECC signature with a caller-supplied public key. true means the device
        // returned result code 0, and any nonzero code or local error gives false, so a rejected
        // signature and a broken link look the same.
        ZaykLog.JCE_LOG("******>> SDF_ExternalVerify_ECC() => begain", 0);
        if(pucDataInput == null || pucPublicKey == null || pucSignature == null) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalVerify_ECC data == null ", 0);
            return false;
        }
        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        try{
        	
            int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
            if (hsmIdex < 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalVerify_ECC ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
                return false;
            }
            
            ASN1ECCPublicKey asn1_publicKey = new ASN1ECCPublicKey(
                    new ASN1Integer(pucPublicKey.bits),
                    new DEROctetString(pucPublicKey.x),
                    new DEROctetString(pucPublicKey.y));
            // The signature's r and s arrays are handed to ASN1ECCSignature as they are, with no
            // length adjustment in this method.
            ASN1ECCSignature asn1_signature = new ASN1ECCSignature(
                    pucSignature.r,
                    pucSignature.s);

            ExternalVerifyECCRequest inData = new ExternalVerifyECCRequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(ZaykJceGlobal.SGD_SM2_1),
                    asn1_publicKey,
                    new DEROctetString(pucDataInput),
                    asn1_signature);
            HsmRequest request = new HsmRequest(ZaykOperType.M_SDF_ExternalVerify_ECC, inData, zaykSession.openSessionTime[hsmIdex]);

            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());
            ExternalVerifyECCResponse verifyResp = Response.buildResponse(resp, ExternalVerifyECCResponse.class);
            if (verifyResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalVerify_ECC() => buildResponse Error!", 0);
                return false;
            }

            // Any nonzero code counts as failure, so the caller never learns whether the signature
            // was wrong or the request was refused.
            int error = verifyResp.getRespValue().getValue().intValue();
            if(error != 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalVerify_ECC() => Error! Get ErrCode=" + error, 1);
                return false;
            }
            
        } catch(Exception ex) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalVerify_ECC() => Error! exp=", ex, 1);
            return false;
        }
        ZaykLog.JCE_LOG("******>> SDF_ExternalVerify_ECC() => end", 0);
        return true;

    }

    /**外部ECC验签
     *
     * @param uiAlgID        算法标识
     * @param pucPublicKey   ECC公钥结构
     * @param pucDataInput   待验签数据
     * @param pucSignature   ECC签名结构
     * @return
     */
    public boolean SDF_ExternalVerify_ECC_OneStep (
            int uiAlgID,
            ECCrefPublicKey pucPublicKey,
            byte[] pucDataInput,
            ECCSignature pucSignature) {
        /*做sm3运算*/
        byte[] dataHash = SDF_Hash_OneStep(ZaykJceGlobal.SGD_SM3, pucPublicKey, null, pucDataInput);
        // The digest computed just above is SM3 over the public key, a null ID and the data,
        // through SDF_Hash_OneStep's keyed path. A null key gives a plain SM3 digest here, and the
        // verify step then refuses that null key.
        if(dataHash == null) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalVerify_ECC_OneStep() => SDF_HashOneStep Error!", 0);
            return false;
        }

        // The digest replaces the raw data as pucDataInput; uiAlgID, the key and the signature
        // pass through unchanged.
        return SDF_ExternalVerify_ECC(uiAlgID, pucPublicKey, dataHash, pucSignature);
    }


    /**内部ECC签名
     *
     * @param uiISKIndex     内部ECC密钥索引值
     * @param pucData        待签名数据
     * @return               ECC签名结构
     */
    public ECCSignature SDF_InternalSign_ECC(int uiISKIndex, byte[] pucData) {
        // Signs pucData with the internal ECC key at uiISKIndex and returns the raw r and s byte
        // arrays as the device sends them.
        ZaykLog.JCE_LOG("******>> SDF_InternalSign_ECC() => begain", 0);
        if (pucData == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC data is null ", 0);
            return null;
        }
        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        // Created before the call and returned only once both parts have been read from a
        // successful reply.
        ECCSignature signature = new ECCSignature();
        try {
        	
            int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
            if (hsmIdex < 0) {
                ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
                return null;
            }
            
            InternalSignECCRequest inData = new InternalSignECCRequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(uiISKIndex),
                    new DEROctetString(pucData));
            HsmRequest request = new HsmRequest(ZaykOperType.M_SDF_InternalSign_ECC, inData, zaykSession.openSessionTime[hsmIdex]);

            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());
            InternalSignECCResponse signResp = Response.buildResponse(resp, InternalSignECCResponse.class);
            if (signResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC() => buildResponse Error!", 0);
                return null;
            }

            int error = signResp.getRespValue().getValue().intValue();
            if (error != 0) {
                ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC() => Error! Get ErrCode=" + error, 1);
                return null;
            }
            
            // r and s keep the device's layout. SDF_InternalSign_ECC_OneStep and SDF_GenP10_So
            // read the value from bytes 32 to 63 of each.
            signature.r = signResp.getSignature().getR().getOctets();
            signature.s = signResp.getSignature().getS().getOctets();
        } catch(Exception ex) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC() => Error! exp=", ex, 1);
            return null;
        }
        ZaykLog.JCE_LOG("****************>> SDF_InternalSign_ECC() => end", 0);
        return signature;
    }

    /**内部ECC签名
     *
     * @param iskIndex  内部ECC密钥索引值
     * @param data      待签名数据
     * @return
     */
    public byte[] SDF_InternalSign_ECC_OneStep(int iskIndex, byte[] data) {
        // Produces a DER signature in one call: export the key's signing public key, hash data
        // with SM3 bound to that key, sign the digest on the device, then encode r and s as a
        // SEQUENCE of two INTEGERs.
        ZaykLog.JCE_LOG("******>> SDF_InternalVerify_ECC() => begain", 0);
        /*获取签名公钥*/
        ECCrefPublicKey eccrefpublickey = SDF_ExportSignPublicKey_ECC(iskIndex);

        // Without the public key the keyed SM3 digest cannot be formed, so the method stops before
        // any hashing.
        if(eccrefpublickey == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC_OneStep() => SDF_ExportSignPublicKey_ECC Error!", 0);
            return null;
        }

        /*做sm3运算*/
        byte[] dataHash = SDF_Hash_OneStep(ZaykJceGlobal.SGD_SM3, eccrefpublickey, null, data);
        // The hash replaces any state in the session's hash holders, so this must not run between
        // someone else's SDF_HashInit and SDF_HashFinal on the same holders.
        if(dataHash == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC_OneStep() => SDF_HashOneStep Error!", 0);
            return null;
        }

        /*数据签名*/
        ECCSignature sign = SDF_InternalSign_ECC(iskIndex, dataHash);
        if(sign == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC_OneStep() => SDF_InternalSign_ECC Error!", 0);
            return null;
        }
        // Each 64-byte component carries its value in the upper 32 bytes, so bytes 32 to 63 are
        // copied out.
        byte[] asn1_r = new byte[32];
        byte[] asn1_s = new byte[32];
        System.arraycopy(sign.r, 32, asn1_r, 0, 32);
        System.arraycopy(sign.s, 32, asn1_s, 0, 32);
        /*ASN编码r值s值*/
        ASN1EncodableVector v = new ASN1EncodableVector();
        // BigInteger(1, ...) reads the bytes as unsigned. A leading byte of 0x80 or more stays
        // positive, and DER then adds a 0x00 sign byte, giving a 33-byte INTEGER body.
        v.add(new ASN1Integer(new BigInteger(1, asn1_r)));
        v.add(new ASN1Integer(new BigInteger(1, asn1_s)));
        byte[] signDer = null;
        try{
            // The sequence holds r then s; an encoding failure returns null.
            signDer = new DERSequence(v).getEncoded();
        } catch(IOException ex) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC_OneStep() => signDer Error!", ex, 0);
            return null;
        }
        ZaykLog.JCE_LOG("******>> SDF_InternalVerify_ECC() => end", 0);
        return signDer;
    }


    /**内部ECC验签
     *
     * @param uiISKIndex     内部ECC密钥索引值
     * @param pucData        待验证的数据
     * @param pucSignature   ECC签名结构
     * @return
     */
    public boolean SDF_InternalVerify_ECC(int uiISKIndex, byte[] pucData, ECCSignature pucSignature) {
        // Checks a signature with the internal ECC key at uiISKIndex. As with the external check,
        // false covers both a rejected signature and any transport or decode error.
        ZaykLog.JCE_LOG("******>> SDF_InternalVerify_ECC() => begain", 0);
        if(pucData == null || pucSignature == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalVerify_ECC data is null ", 0);
            return false;
        }
        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        try{
        	
            int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
            if (hsmIdex < 0) {
                ZaykLog.JCE_LOG("------>> SDF_InternalVerify_ECC ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
                return false;
            }
            
            // r and s are passed through in whatever layout the caller holds; SDF_P1Verify_SM2
            // prepares them as 64-byte, right-aligned arrays.
            ASN1ECCSignature as = new ASN1ECCSignature(pucSignature.r, pucSignature.s);

            InternalVerifyECCRequest inData = new InternalVerifyECCRequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(uiISKIndex),
                    new DEROctetString(pucData),
                    as);

            HsmRequest request = new HsmRequest(ZaykOperType.M_SDF_InternalVerify_ECC, inData, zaykSession.openSessionTime[hsmIdex]);

            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());

            InternalVerifyECCResponse verifyResp = Response.buildResponse(resp, InternalVerifyECCResponse.class);

            if (verifyResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_InternalVerify_ECC() => buildResponse Error!", 0);
                return false;
            }
            int error = verifyResp.getRespValue().getValue().intValue();
            if (error != 0) {
                ZaykLog.JCE_LOG("------>> SDF_InternalVerify_ECC() => Error! Get ErrCode=" + error, 1);
                return false;
            }
        } catch(Exception ex) {
            ZaykLog.JCE_LOG("------>> SDF_InternalVerify_ECC() => Error! exp=", ex, 1);
            return false;
        }
        ZaykLog.JCE_LOG("******>> SDF_InternalVerify_ECC() => end", 0);
        return true;
    }

    /**外部ECC加密
     *
     * @param uiAlgID        算法标识
     * @param pucPublicKey   ECC公钥结构
     * @param pucData        原始数据
     * @return               ECC密文结构
     */
    public ECCCipher SDF_ExternalEncrypt_ECC(int uiAlgID, ECCrefPublicKey pucPublicKey, byte[] pucData) {
        // Encrypts pucData on the device with a caller-supplied ECC public key and returns the
        // cipher's coordinates, hash, ciphertext and length.
        ZaykLog.JCE_LOG("******>> SDF_ExternalEncrypt_ECC() => start", 0);
        if (pucData == null || pucPublicKey == null) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalEncrypt_ECC data == null ", 0);
            return null;
        }
        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        ECCCipher pucEncData =  new ECCCipher();
        try{
        	
            int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
            if (hsmIdex < 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalEncrypt_ECC ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
                return null;
            }
            
            ASN1ECCPublicKey pk = new ASN1ECCPublicKey(
                    new ASN1Integer(pucPublicKey.bits),
                    new DEROctetString(pucPublicKey.x),
                    new DEROctetString(pucPublicKey.y));

            ExternalEncryptECCRequest inData = new ExternalEncryptECCRequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(ZaykJceGlobal.SGD_SM2_3),
                    pk,
                    new DEROctetString(pucData));

            HsmRequest request = new HsmRequest(ZaykOperType.M_SDF_ExternalEncrypt_ECC, inData, zaykSession.openSessionTime[hsmIdex]);

            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());
            ExternalEncryptECCResponse encryptResp = Response.buildResponse(resp, ExternalEncryptECCResponse.class);
            if (encryptResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalEncrypt_ECC() => buildResponse Error!", 0);
                return null;
            }
            int error = encryptResp.getRespValue().getValue().intValue();
            if (error != 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalEncrypt_ECC() => Error! Get ErrCode=" + error, 1);
                return null;
            }
            
            // L is taken from the reply rather than computed from C, so it reflects what the
            // device reports.
            pucEncData.x = encryptResp.getData().getX().getOctets();
            pucEncData.y = encryptResp.getData().getY().getOctets();
            pucEncData.C = encryptResp.getData().getC().getOctets();
            pucEncData.M = encryptResp.getData().getM().getOctets();
            pucEncData.L = encryptResp.getData().getL().getValue().intValue();

        } catch(Exception ex) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalEncrypt_ECC() => Error! exp=", ex, 1);
            return null;
        }
        ZaykLog.JCE_LOG("******>> SDF_ExternalEncrypt_ECC() => end", 0);
        return pucEncData;
    }

    /**外部ECC签名
     *
     * @param uiAlgID        算法标识
     * @param pucPrivateKey  ECC私钥结构
     * @param pucData        数据
     * @return               ECC签名结构
     */
    public ECCSignature SDF_ExternalSign_ECC(int uiAlgID, ECCrefPrivateKey pucPrivateKey, byte[] pucData) {
        // Signs with a caller-supplied private key, which travels to the device in the request as
        // bits and the scalar D; uiAlgID is passed through as given.
        ZaykLog.JCE_LOG("******>> SDF_ExternalSign_ECC() => begain", 0);
        if(pucPrivateKey == null || pucData == null) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalSign_ECC pucPrivateKey == null || pucData == null ", 0);
            return null;
        }
        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        ECCSignature signature = new ECCSignature();
        try{
        	
            int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
            if (hsmIdex < 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalSign_ECC ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
                return null;
            }

            // The private key is encoded as an integer bit count and an octet string for D, the
            // same layout SDF_ExternalDecrypt_ECC and SDF_ImportKeyPair_ECC use.
            ASN1ECCPrivateKey pk = new ASN1ECCPrivateKey(
                    new ASN1Integer(pucPrivateKey.bits),
                    new DEROctetString(pucPrivateKey.D));

            ExternalSignECCRequest inData = new ExternalSignECCRequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(uiAlgID),
                    pk,
                    new DEROctetString(pucData));

            HsmRequest request = new HsmRequest(ZaykOperType.M_SDF_ExternalSign_ECC, inData, zaykSession.openSessionTime[hsmIdex]);

            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());
            ExternalSignECCResponse signResp = Response.buildResponse(resp, ExternalSignECCResponse.class);
            if (signResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalSign_ECC() => buildResponse Error!", 0);
                return null;
            }
            int error = signResp.getRespValue().getValue().intValue();

            if (error != 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalSign_ECC() => Error! Get ErrCode=" + error, 1);
                return null;
            }
            
            // r and s come back in the device's layout, unchanged.
            signature.r = signResp.getSignature().getR().getOctets();
            signature.s = signResp.getSignature().getS().getOctets();
        } catch(Exception ex) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalSign_ECC() => Error! exp=", ex, 1);
            return null;
        }
        ZaykLog.JCE_LOG("******>> SDF_ExternalSign_ECC() => end", 0);
        return signature;
    }

	/**
	 * Description: 外部ECC解密运算<br>
	 * name: SDF_ExternalDecrypt_ECC<br>
	 * @param uiAlgID			算法标识(& SGD_SM2_3)
	 * @param pucPrivateKey		ECC私钥指针
	 * @param pucEncData		编码输入数据指针
	 * @return	[byte[]]  		解密后明文数据
	 */
	public byte[] SDF_ExternalDecrypt_ECC(int uiAlgID, ECCrefPrivateKey pucPrivateKey, ECCCipher pucEncData) {
		// Decrypts an ECC cipher with a caller-supplied private key. The key and all five cipher
		// parts go in one request, and the plaintext octets come back.
		ZaykLog.JCE_LOG("******>> SDF_ExternalDecrypt_ECC() => start",0);
		if (pucPrivateKey == null || pucEncData == null) {
			ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC data == null ",0);
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
        try {
        	 
    		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		 
        	ASN1Integer bits = new ASN1Integer(pucPrivateKey.bits);
        	DEROctetString d = new DEROctetString(pucPrivateKey.D);
        	ASN1ECCPrivateKey privateKey = new ASN1ECCPrivateKey(bits, d);
        	
        	// The cipher is rebuilt from the caller's ECCCipher; L travels as an integer and the
        	// other parts as octet strings.
        	ASN1ECCCipher ecc = new ASN1ECCCipher();
        	ecc.setX(new DEROctetString(pucEncData.x));
        	ecc.setY(new DEROctetString(pucEncData.y));
        	ecc.setM(new DEROctetString(pucEncData.M));
        	ecc.setL(new ASN1Integer(pucEncData.L));
        	ecc.setC(new DEROctetString(pucEncData.C));
        	
        	ExternalDecryptECCRequest tmpReq = new ExternalDecryptECCRequest(
        			session.sessionHandle[hsmIdex], 
        			new ASN1Integer(ZaykJceGlobal.SGD_SM2_3),
        			privateKey,
        			ecc);
        	HsmRequest hsmReq = new HsmRequest(ZaykOperType.M_SDF_ExternalDecrypt_ECC, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	ExternalDecryptECCResponse response = Response.buildResponse(sendAndReceive, 
					ExternalDecryptECCResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_ExternalEncrypt_ECC() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			byte[] plainData = response.getData().getOctets();
			// A successful reply whose data field yields null is still reported as a failure.
			if (plainData == null) {
				ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC() => Error!  Get plainData ERR",1);
				return null;
			}
			ZaykLog.JCE_LOG("******>> SDF_ExternalDecrypt_ECC() => end",0);
			return plainData;

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ExternalDecrypt_ECC() => Error! exp=", e, 1);
			return null;
		}
	}

	  
	/**
	 * Description: 内部ECC解密运算<br>
	 * name: SDF_InternalDecrypt_ECC<br>
	 * @param uiAlgID			算法标识(& SGD_SM2_3)
	 * @param index			密钥索引
	 * @param pucEncData		编码输入数据指针
	 * @return	[byte[]]  		解密后明文数据
	 */
	public byte[] SDF_InternalDecrypt_ECC(int uiAlgID, int index, ECCCipher pucEncData) {
		// Decrypts with the internal private key at index. 0 and negatives are refused locally,
		// and uiAlgID is forwarded to the device unchanged.
		ZaykLog.JCE_LOG("******>> SDF_InternalDecrypt_ECC() => start",0);
		if (pucEncData == null || index <= 0) {
			ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC data == null ",0);
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
        try {
        	 
    		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		 
        	ASN1ECCCipher ecc = new ASN1ECCCipher();
        	ecc.setX(new DEROctetString(pucEncData.x));
        	ecc.setY(new DEROctetString(pucEncData.y));
        	ecc.setM(new DEROctetString(pucEncData.M));
        	ecc.setL(new ASN1Integer(pucEncData.L));
        	ecc.setC(new DEROctetString(pucEncData.C));
        	
        	// Request order is session, key index, algorithm ID, then the cipher.
        	InternalDecryptECCRequest tmpReq = new InternalDecryptECCRequest(
        			session.sessionHandle[hsmIdex], 
        			new ASN1Integer(index),
        			new ASN1Integer(uiAlgID), 
        			ecc);
        	HsmRequest hsmReq = new HsmRequest(ZaykOperType.M_SDF_InternalDecrypt_ECC, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	InternalDecryptECCResponse response = Response.buildResponse(sendAndReceive, 
        			InternalDecryptECCResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			byte[] plainData = response.getData().getOctets();
			if (plainData == null) {
				ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC() => Error!  Get plainData ERR",1);
				return null;
			}
			ZaykLog.JCE_LOG("******>> SDF_InternalDecrypt_ECC() => end",0);
			return plainData;

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_InternalDecrypt_ECC() => Error! exp=", e, 1);
			return null;
		}
	}
	
     
	/**
	 * Description: 初始化杂凑运算<br>
	 * name: SDF_HashInit<br>
	 * @param uiAlgID  		杂凑算法标识
	 * @param pucPublicKey		签名者公钥指针，当使用SM3算法时，可提供签名者的公钥及ID信息
	 * @param pucID			签名者的ID
	 * @return [boolean]
	 */
	public boolean SDF_HashInit(int uiAlgID, ECCrefPublicKey pucPublicKey,
			byte[] pucID) {
		// Starts a local hash in the session's holders; nothing is sent to a device. SM3 with a
		// public key builds SM3ALG from the key's coordinates and pucID, SM3 without one builds a
		// plain SM3ALG, and SHA1 or SHA-256 use JCA MessageDigest instances.
		ZaykLog.JCE_LOG("******>> SDF_HashInit() => start",0);
		try {
			ZaykSession session = ZaykJceGlobal.sessionG;
			// The identifier is compared against three globals in turn, and the first match
			// decides which holder is set.
			if (ZaykJceGlobal.SGD_SM3 == uiAlgID) {
				// With no key, pucID is not used; only the plain SM3ALG constructor runs.
				if (pucPublicKey == null) {
					session.sm3tl.set(new SM3ALG());
				}else {
					// The coordinates are taken from bytes 32 to 63 of the 64-byte x and y arrays,
					// where the 256-bit value sits right-aligned.
					byte[] tmpx = new byte[32];
					byte[] tmpy = new byte[32];
					System.arraycopy(pucPublicKey.x, 32, tmpx, 0, 32);
					System.arraycopy(pucPublicKey.y, 32, tmpy, 0, 32);
					session.sm3tl.set(new SM3ALG(tmpx, tmpy, pucID));
				}
			}else if (ZaykJceGlobal.SGD_SHA1 == uiAlgID) {
				// SM3 takes precedence in update/final, so drop any earlier SM3 state
				session.sm3tl.set(null);
				session.mdtl.set(MessageDigest.getInstance("SHA1"));
			}else if (ZaykJceGlobal.SGD_SHA256 == uiAlgID) {
				session.sm3tl.set(null);
				session.mdtl.set(MessageDigest.getInstance("SHA-256"));
			}else {
				// Any other identifier returns false and leaves both holders as they were, so a
				// hash started earlier stays active.
				ZaykLog.JCE_LOG("------>> SDF_HashInit() => not support uiAlgID="+uiAlgID,1);
				return false;
			}
		} catch (Exception e) {
			// A provider without SHA1 or SHA-256, or key arrays shorter than 64 bytes, ends here
			// and returns false.
			ZaykLog.JCE_LOG("------>> SDF_HashInit() => Error! exp=", e, 1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_HashInit() => end",0);
		return true;
	}
	
	

	/**
	 * Description: 多包杂凑运算<br>
	 * name: SDF_HashUpdate<br>
	 * @param pucData		输入的明文数据
	 */
	public boolean SDF_HashUpdate(byte[] pucData) {
		// Feeds pucData into whichever digest SDF_HashInit set up. SM3 is checked first, so after
		// an SM3 init any older SHA holder is ignored.
		ZaykLog.JCE_LOG("******>> SDF_HashUpdate() => start",0);
		if (pucData == null) {
			ZaykLog.JCE_LOG("------>> SDF_HashUpdate data is null ",0);
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		// If neither holder is set, SDF_HashInit has not succeeded on these holders, and false is
		// returned.
		if (session.sm3tl.get() != null) {
			session.sm3tl.get().engineUpdate(pucData, 0, pucData.length);
		}else if (session.mdtl.get() != null) {
			session.mdtl.get().update(pucData);
		}else {
			ZaykLog.JCE_LOG("------>> SDF_HashUpdate() => not support ",1);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_HashUpdate() => end",0);
		return true;
	}

	/**
	 * Description: 结束杂凑运算<br>
	 * name: SDF_HashFinal<br>
	 * @return [byte[]] 返回的哈希结果数据
	 */
	public byte[] SDF_HashFinal() {
		// Returns the digest from whichever holder is active; null means no holder was set.
		ZaykLog.JCE_LOG("******>> SDF_HashFinal() => start",0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		byte[] out=null;
		// A set SM3 holder wins even when a SHA holder is also present, matching the order in
		// SDF_HashUpdate.
		if (session.sm3tl.get() != null) {
			 out = session.sm3tl.get().engineDigest();
		}else if (session.mdtl.get() != null) {
			out = session.mdtl.get().digest();
		}else {
			ZaykLog.JCE_LOG("------>> SDF_HashFinal() => not support ",1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_HashFinal() => end",0);
		return out;
	}
	
	/**
	 * Description: 一步杂凑运算<br>
	 * name: SDF_Hash_OneStep<br>
	 * @param uiAlgID  		杂凑算法标识
	 * @param pucPublicKey		签名者公钥指针，当使用SM3算法时，可提供签名者的公钥及ID信息
	 * @param pucID			签名者的ID
	 * @param pucData		输入的明文数据
	 * @return [byte[]] 返回的哈希结果数据
	 */
	public byte[] SDF_Hash_OneStep(int uiAlgID, ECCrefPublicKey pucPublicKey,
			byte[] pucID, byte[] pucData) {

		// Runs Init, Update and Final back to back on the shared holders, so any hash in progress
		// is overwritten. A null pucData makes Update fail, and null is returned.
		if(!SDF_HashInit(uiAlgID, pucPublicKey, pucID)) {
			return null;
		}
		
		if(!SDF_HashUpdate(pucData)) {
			return null;
		}
		return	SDF_HashFinal();
	}	
	
	
	/**
	 * Description: 一步对称解密运算<br>
	 * name: SDF_Decrypt<br>
	 * @param keyHandle			密钥句柄
	 * @param uiAlgID				算法标识
	 * @param pucIV				初始化向量
	 * @param pucData			加密数据
	 * @return  [byte[]]			解密后数据
	 */
	public byte[] SDF_Decrypt(ZaykKey keyHandle, int uiAlgID, byte[] pucIV,
			byte[] pucData) {
		// Decrypts with a session key handle on the device that issued it; the device applies
		// uiAlgID and the IV to pucData and returns the result.
		ZaykLog.JCE_LOG("******>> SDF_Decrypt() => start",0);
		if (keyHandle == null || pucData == null) {
			return null;
		}

		if (uiAlgID < 1 ) {
			return null;
		}
		// A missing IV is sent as a single zero byte rather than left out; the Ex variants send an
		// empty array instead.
		if (pucIV == null) {
			pucIV = new byte[1];
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
        try {
        	 
    		// The handle's device index is used directly, because only that device holds the key
    		// behind the handle.
    		int hsmIdex = keyHandle.hsmIndex;
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_Decrypt ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		DecryptRequest tmpReq = new DecryptRequest(
    				session.sessionHandle[hsmIdex], 
    				keyHandle.handle,
    				new ASN1Integer(uiAlgID), 
    				new DEROctetString(pucIV),
    				new DEROctetString(pucData));
        	HsmRequest hsmReq = new HsmRequest(ZaykOperType.M_SDF_Decrypt, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	DecryptResponse response = Response.buildResponse(sendAndReceive, 
					DecryptResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			 
			byte[] cipherData = response.getData().getOctets();
			
			if (cipherData == null) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt() =>Get cipherData ERR",1);
				return null;
			}
			
			ZaykLog.JCE_LOG("******>> SDF_Decrypt() => end",0);
			return cipherData;
        	
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt() => Error! exp=", e, 1);
			return null;
		}
	}
	
	

	/**
	 * Description: 一步对称加密运算<br>
	 * name: SDF_Encrypt<br>
	 * @param keyHandle		密钥句柄
	 * @param uiAlgID			算法标识
	 * @param pucIV			初始化向量
	 * @param pucData			明文数据
	 * @return	[byte[]] 		加密后数据
	 */
	public byte[] SDF_Encrypt(ZaykKey keyHandle, int uiAlgID, byte[] pucIV,
			byte[] pucData) {
		// Encrypts with a session key handle, with the same argument rules and device routing as
		// SDF_Decrypt and M_SDF_Encrypt as the operation code.
		ZaykLog.JCE_LOG("******>> SDF_Encrypt() => start",0);
		if (keyHandle == null || pucData == null) {
			return null;
		}

		if (uiAlgID < 1) {
			return null;
		}
		// As in SDF_Decrypt, a null IV becomes one zero byte.
		if (pucIV == null) {
			pucIV = new byte[1];
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
        try {
        	 
    		int hsmIdex = keyHandle.hsmIndex;
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_Encrypt ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		EncryptRequest tmpReq = new EncryptRequest(
    				session.sessionHandle[hsmIdex], 
    				keyHandle.handle,
    				new ASN1Integer(uiAlgID), 
    				new DEROctetString(pucIV),
    				new DEROctetString(pucData));
        	HsmRequest hsmReq = new HsmRequest(ZaykOperType.M_SDF_Encrypt, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	EncryptResponse response = Response.buildResponse(sendAndReceive, 
					EncryptResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			 
			byte[] cipherData = response.getData().getOctets();
			
			if (cipherData == null) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt() =>Get cipherData ERR",1);
				return null;
			}
			
			ZaykLog.JCE_LOG("******>> SDF_Encrypt() => end",0);
			return cipherData;
        	
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt() => Error! exp=", e, 1);
			return null;
		}
	}
	
	
	
 
	/**
	 * Description: 对称解密运算，使用密钥索引或外部密钥数据<br>
	 * name: SDF_Decrypt_Ex<br>
	 * @param index
	 * @param uiAlgID
	 * @param keyData
	 * @param pucIv
	 * @param data
	 * @param paddingOrUnpad	为true时去除16字节块填充
	 * @return
	 */
	public byte[] SDF_Decrypt_Ex(int index,int uiAlgID, byte[] keyData,
			byte[] pucIv, byte[] data,boolean paddingOrUnpad) {
		// Decrypts with either an internal key (index of 1 or more) or raw key bytes (keyData) on
		// a freshly selected device, and can strip block padding from the result.
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_Ex() => start",0);
		if (data == null) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex data is null ",0);
			return null;
		}
		// At least one key source is required. Index 0 with keyData given is accepted, as is index
		// 3 with no keyData; index 0 with no keyData is refused.
		if (uiAlgID < 1 || ((index < 1) && (keyData == null))) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex uiAlgID < 1 || (index < 1 && keyData == null) ",0);
			return null;
		}
		// A missing IV or key becomes an empty octet string, so the request always has the same
		// fields.
		if (pucIv == null) {
			pucIv = new byte[0];
		}
		
		if (keyData == null) {
			keyData = new byte[0];
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		byte[] cipherData=null;
        try {
        	
    		// No key handle is involved, so any device can serve the request, and ZAYK_SelectHsm
    		// picks one.
    		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		DecryptExRequest tmpReq = new DecryptExRequest(
    				session.sessionHandle[hsmIdex], 
    				new ASN1Integer(uiAlgID),
    				new ASN1Integer(index), 
    				new DEROctetString(keyData),
    				new DEROctetString(pucIv), 
    				new DEROctetString(data));
        	HsmRequest hsmReq = new HsmRequest(ZaykOperType.M_SDF_Decrypt_EX, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	DecryptExResponse response = Response.buildResponse(sendAndReceive, 
					DecryptExResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			 
			cipherData = response.getData().getOctets();
			
			if (cipherData == null) {
				ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex() =>Get cipherData ERR",1);
				return null;
			}
			
			// With paddingOrUnpad true, the last byte says how many bytes to drop. If unpad
			// rejects the data, null is returned even though the device succeeded.
			if(paddingOrUnpad) {
				cipherData = ZaykSDF.unpad(cipherData, 16);
			}

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Ex() => Error! exp=", e, 1);
			return null;
		}
        
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_Ex() => end",0);
		return cipherData;
	}
	
	/**
	 * Description: 对称解密运算，结果去除填充<br>
	 * name: SDF_Decrypt_Ex<br>
	 * @param index
	 * @param uiAlgID
	 * @param keyData
	 * @param pucIv
	 * @param data
	 * @return
	 */
	public byte[] SDF_Decrypt_Ex(int index,int uiAlgID, byte[] keyData,
			byte[] pucIv, byte[] data) {
		// Convenience form that always unpads. It pairs with the five-argument SDF_Encrypt_Ex,
		// which always pads.
		return SDF_Decrypt_Ex(index,uiAlgID, keyData, pucIv,  data,true);
	}
	/**
	 * Description: 对称加密运算，使用密钥索引或外部密钥数据<br>
	 * name: SDF_Encrypt_Ex<br>
	 * @param index
	 * @param uiAlgID
	 * @param keyData
	 * @param pucIv
	 * @param data
	 * @param paddingOrUnpad	为true时先对明文填充
	 * @return
	 */
	public byte[] SDF_Encrypt_Ex(int index,int uiAlgID, byte[] keyData,
			byte[] pucIv, byte[] data,boolean paddingOrUnpad) {
		// Mirror of SDF_Decrypt_Ex: optional padding first, then the same key-source rules, then
		// one request to a selected device.
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_Ex() => start",0);
		if (data == null) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex data is null ",0);
			return null;
		}
		// Padding runs before validation, so the padded copy is what gets sent. The caller's array
		// is not modified, because paddingByte returns a new one.
		if(paddingOrUnpad) {
			data = ZaykSDF.paddingByte(data);//填充
		}
		
		// Same key-source rule as decryption: a positive index, or index 0 with key bytes.
		if (uiAlgID < 1 || ((index < 1 ) && (keyData ==null))) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex uiAlgID < 1 || (index < 1 && keyData == null) ",0);
			return null;
		}
		
		// Missing IV and key become empty octet strings, as in the decrypt form.
		if (pucIv == null) {
			pucIv = new byte[0];
		}
		
		if (keyData == null) {
			keyData = new byte[0];
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		byte[] cipherData = null;
        try {
        	 
    		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
    		if(hsmIdex < 0) {
    			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
    			return null;
    		}
    		EncryptExRequest tmpReq = new EncryptExRequest(
    				session.sessionHandle[hsmIdex], 
    				new ASN1Integer(uiAlgID),
    				new ASN1Integer(index), 
    				new DEROctetString(keyData),
    				new DEROctetString(pucIv), 
    				new DEROctetString(data));
        	HsmRequest hsmReq = new HsmRequest(ZaykOperType.M_SDF_Encrypt_EX, 
        			tmpReq, 
        			session.openSessionTime[hsmIdex]);
        	byte[] request = hsmReq.getEncoded();
        	byte[] sendAndReceive = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request);
        	EncryptExResponse response = Response.buildResponse(sendAndReceive, 
					EncryptExResponse.class);
        	if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex() => buildResponse Error!",0);
				return null;
			}
			int errcode = response.getRespValue().getValue().intValue();
			if (errcode != 0x00) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex() => Error! Get ErrCode="+ errcode, 1);
				return null;
			}
			
			cipherData = response.getData().getOctets();
			
			if (cipherData == null) {
				ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex() =>Get cipherData ERR",1);
				return null;
			}

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Ex() => Error! exp=", e, 1);
			return null;
		}
        
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_Ex() => end",0);
		return cipherData;

	}
	/**
	 * Description: 对称加密运算，明文先填充<br>
	 * name: SDF_Encrypt_Ex<br>
	 * @param index
	 * @param uiAlgID
	 * @param keyData
	 * @param pucIv
	 * @param pucData
	 * @return
	 */
	public byte[] SDF_Encrypt_Ex(int index,int uiAlgID, byte[] keyData,
			byte[] pucIv, byte[] pucData) {
		
		// Always pads, so 16 input bytes are sent as 32; decrypt the result with the five-argument
		// SDF_Decrypt_Ex, which unpads.
		return SDF_Encrypt_Ex(index,uiAlgID, keyData, pucIv,pucData,true);
	}

	/**
	 * Opens a multi-part HMAC on a selected device and returns its context as a ZaykKey. keyIndex
	 * 0 means the key bytes travel in the request; a positive index names an internal key.
	 */
	public ZaykKey SDF_HmacInit(int algID, int keyIndex, byte key[]) 
	{		
		ZaykLog.JCE_LOG("======>> SDF_HmacInit() => begain",0);
		// The result object is created first but filled only after a zero result code.
		ZaykKey keyHandle = new ZaykKey();
		// Negative indexes are refused, and index 0 requires key bytes.
		if(keyIndex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacInit keyIndex < 0 ",0);
			return null;
		}
		if((keyIndex==0) && (key==null))
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacInit keyIndex==0, key==null ",0);
			return null;
		}
		// A missing key becomes an empty array; with a positive index it is not sent at all.
		if(key == null)
		{
			key = new byte[0]; 
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		// Unlike most methods, the device is chosen outside any try; only the send and decode are
		// inside one.
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacInit ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		HmacInitRequest request;
		if(keyIndex==0)
		{
			request = new  HmacInitRequest(session.sessionHandle[hsmIdex],new ASN1Integer(algID), new ASN1Integer(keyIndex), new DEROctetString(key));
		}
		else
		{
			// The three-field form leaves the key out, so the device works from its stored key at
			// keyIndex.
			request = new  HmacInitRequest(session.sessionHandle[hsmIdex],new ASN1Integer(algID), new ASN1Integer(keyIndex));
		}
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_HmacInit,request,session.openSessionTime[hsmIdex]);
		try
		{
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			HmacInitResponse response = Response.<HmacInitResponse>buildResponse(asn1,HmacInitResponse.class);
			if(response == null)	
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacInit buildResponse=> Error!",0);
				return null;
			}
			int respValue = response.getRespValue().getValue().intValue();
			if(respValue != 0)
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacInit respValue Error=> "+respValue,0);
				return null;
			}
			// The context is tied to this device. SDF_HmacUpdate and SDF_HmacFinal read hsmIndex
			// from the returned object and send there.
			keyHandle.hsmIndex = hsmIdex;
			// The reply carries the context as octets. They are wrapped in an ASN1Integer, which
			// reads the bytes as a two's-complement number, so the context fits ZaykKey.handle
			// like other handles.
			keyHandle.handle = new ASN1Integer(response.getHmacHandle().getOctets());
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacInit Error=> ", e,0);
			return null;
		}
		ZaykLog.JCE_LOG("======>> SDF_HmacInit() => end",0);
		return keyHandle;
	}
	
	/**
	 * Adds one chunk to an open HMAC context; the chunk goes to the device recorded in keyHandle.
	 */
	public boolean SDF_HmacUpdate(ZaykKey keyHandle, byte[] data) 
	{
		ZaykLog.JCE_LOG("======>> SDF_HmacUpdate() => begain",0);
		if((keyHandle==null) || (data==null))
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacUpdate data==null ",0);
			return false;
		}			
		// One chunk may hold at most 4194304 bytes (4 MiB). SDF_Hmac_OneStep stays far below this
		// by sending 8192 bytes at a time.
		if(data.length > 4194304)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacUpdate data too length ",0);
			return false;
		}			
		ZaykSession session = ZaykJceGlobal.sessionG;
		// The index comes from the context, so a context opened on one device cannot be continued
		// on another.
		int hsmIdex = keyHandle.hsmIndex;
		HmacUpdateRequest request;
		request = new HmacUpdateRequest(session.sessionHandle[hsmIdex],keyHandle.handle,new DEROctetString(data));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_HmacUpdate,request,session.openSessionTime[hsmIdex]);
		try
		{			
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			HmacUpdateResponse response = Response.<HmacUpdateResponse>buildResponse(asn1,HmacUpdateResponse.class);
			if(response == null)	
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacUpdate buildResponse=> Error!",0);
				return false;
			}
			int respValue = response.getRespValue().getValue().intValue();
			if(respValue != 0)
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacUpdate respValue Error=> "+respValue,0);
				return false;
			}
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacUpdate Error=> ", e,0);
			return false;
		}
		ZaykLog.JCE_LOG("======>> SDF_HmacUpdate() => end",0);
		return true;		
	}

	/**
	 * Returns the MAC bytes from the device that holds the context, or null on refusal or error.
	 */
	public byte[] SDF_HmacFinal(ZaykKey keyHandle)
	{
		ZaykLog.JCE_LOG("======>> SDF_HmacFinal() => begain",0);
		if(keyHandle==null)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacFinal keyHandle==null ",0);
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		// No device is selected; the context's own index picks the target.
		int hsmIdex = keyHandle.hsmIndex;
		HmacFinalRequest request;
		request = new HmacFinalRequest(session.sessionHandle[hsmIdex],keyHandle.handle);
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_HmacFinal,request,session.openSessionTime[hsmIdex]);
		try
		{
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			HmacFinalResponse response = Response.<HmacFinalResponse>buildResponse(asn1,HmacFinalResponse.class);
			if(response == null)	
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacFinal buildResponse=> Error!",0);
				return null;
			}
			int respValue = response.getRespValue().getValue().intValue();
			if(respValue != 0)
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacFinal respValue Error=> "+respValue,0);
				return null;
			}
			ZaykLog.JCE_LOG("======>> SDF_HmacFinal() => end",0);
			return response.getHmac().getOctets();
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_HmacFinal Error=> ", e,0);
			return null;
		}		
	}
	
	/**
	 * One-shot HMAC built from Init, a series of Updates and Final. data is split into 8192-byte
	 * pieces, so 20000 bytes go as 8192, 8192 and 3616.
	 */
	public byte[] SDF_Hmac_OneStep(int algID, int keyIndex, byte key[], byte[] data)
	{
		ZaykKey hmacKey = null;		
		// If Init fails there is no context to close, so null is returned at once.
		if((hmacKey=SDF_HmacInit(algID,keyIndex,key))==null)
		{
			return null;
		}
		int pos = 0;
		int step = 8192;
		// The loop ends when pos reaches data.length. An empty array sends no update at all, and
		// Final runs straight after Init.
		do
		{
			int size = 0;
			byte temp[] = null;
			if(pos >= data.length)
			{
				break;
			}
			size = data.length - pos;
			// Each piece is a new copy of at most step bytes starting at pos; the last piece is
			// whatever remains.
			int cacheSize = Math.min(size, step);
			temp = new byte[cacheSize];
			System.arraycopy(data,pos,temp,0,cacheSize);
			pos += cacheSize;
			if(!SDF_HmacUpdate(hmacKey,temp))
			{
				ZaykLog.JCE_LOG("------>> SDF_HmacUpdate fail ",0);
				// Final releases the device's HMAC context.
				SDF_HmacFinal(hmacKey);
				return null;
			}
		}while(true);
		// The MAC from Final is the result, or null if Final itself fails.
		return SDF_HmacFinal(hmacKey);
	}
	
	/**
	 * Computes an HMAC in one request, with key and data together. keyIndex 0 means the key bytes
	 * are sent; a positive index names a stored key.
	 */
	public byte[] SDF_Hmac_WithIndex(int keyIndex ,int alg ,byte[] key,byte[] data)
	{
		ZaykLog.JCE_LOG("======>> SDF_Hmac_WithIndex() => begain",0);
		if(keyIndex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex keyIndex==null ",0);
			return null;
		}
		if((keyIndex==0) && (key==null))
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex key==null ",0);
			return null;
		}
		if(data == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex data==null ",0);
			return null;
		}
		// Here a missing key becomes one zero byte, unlike SDF_HmacInit's empty array, and the key
		// field is always sent.
		if(key == null)
		{
			key = new byte[1]; 
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		HmacWithIndexRequest request;
		// Field order is key index, algorithm, key bytes, then data.
		request = new HmacWithIndexRequest(session.sessionHandle[hsmIdex],new ASN1Integer(keyIndex),new ASN1Integer(alg),new DEROctetString(key),new DEROctetString(data));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_Hmac_WithIndex,request,session.openSessionTime[hsmIdex]);
		try
		{
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			HmacWithIndexResponse response = Response.<HmacWithIndexResponse>buildResponse(asn1,HmacWithIndexResponse.class);
			if(response == null)
			{
				ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex buildResponse=> Error!",0);
				return null;
			}
			int respValue = response.getRespValue().getValue().intValue();
			if(respValue != 0)
			{
				ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex respValue Error=> "+respValue,0);
				return null;
			}
			ZaykLog.JCE_LOG("======>> SDF_Hmac_WithIndex() => end",0);
			return response.getHmac().getOctets();
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_Hmac_WithIndex Error=> ", e,0);
			return null;
		}		
	}

	/**
	 * Computes a MAC with a session key handle on its own device, applying algID and iv to data.
	 */
	public byte[] SDF_CalculateMAC(ZaykKey keyHandle, int algID, byte[] iv, byte[] data)
	{
		ZaykLog.JCE_LOG("******>> SDF_CalculateMAC() => begain",0);
		if((keyHandle==null) || (data==null))
		{
			return null;
		}

		// A missing IV is sent as an empty octet string.
		if(iv == null)
		{
			iv = new byte[0]; 
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		// The key handle's device index decides the target, as for every handle-based call.
		int hsmIdex = keyHandle.hsmIndex;
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_CalculateMAC ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		CalculateMACRequest request = new CalculateMACRequest(session.sessionHandle[hsmIdex],keyHandle.handle,new ASN1Integer(algID),new DEROctetString(iv),new DEROctetString(data));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_CalculateMAC,request,session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_CalculateMAC => Error! exp=",e,0);
			return null;
		}
		CalculateMACResponse response = Response.<CalculateMACResponse>buildResponse(asn1,CalculateMACResponse.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_CalculateMAC() => buildResponse Error!",0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if(respValue != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_CalculateMAC() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_CalculateMAC() => end",0);
		return response.getMac().getOctets();
	}

	/**
	 * Signs inData with the internal ECC key whose index is the decimal text keyID, and returns a
	 * DER SEQUENCE of r and s.
	 */
	public byte[] SDF_P1Sign_SM2(byte inData[], String keyID)
	{
		ZaykLog.JCE_LOG("******>> SDF_P1Sign_SM2() => begain",0);
		// keyID must be decimal text such as "1". Anything else makes parseInt throw
		// NumberFormatException, which is not caught in this method.
		int keyIndex = Integer.parseInt(keyID);		

		ECCSignature signature = SDF_InternalSign_ECC(keyIndex,inData);
		if(signature == null)
		{
			return null;
		}
		// All 64 bytes of each part are used. BigInteger(1, ...) drops leading zero bytes, so the
		// result matches encoding the low 32 bytes alone.
		byte R[] = new byte[64];
		byte S[] = new byte[64];
		System.arraycopy(signature.r, 0, R, 0, 64);
		System.arraycopy(signature.s, 0, S, 0, 64);
		BigInteger r = new BigInteger(1,R);
		BigInteger s = new BigInteger(1,S);
		
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(new ASN1Integer(r));  
		v.add(new ASN1Integer(s));
		byte sign[] = null;
		try
		{
			sign = new DERSequence(v).getEncoded();
		}
		catch (IOException e)
		{
			ZaykLog.JCE_LOG("------>> SDF_P1Sign_SM2() => Error! exp=",e,1);
		}
		ZaykLog.JCE_LOG("******>> SDF_P1Sign_SM2() => end",0);
		// After an IOException during encoding, sign is still null, and null is returned.
		return sign;
	}

	/**
	 * Verifies a DER SEQUENCE of two INTEGERs against inData with the internal key named by keyID.
	 * Any parse, index or device problem gives false.
	 */
	public boolean SDF_P1Verify_SM2(byte[] signedData, byte inData[], String keyID)
	{
		ZaykLog.JCE_LOG("******>> SDF_P1Verify_SM2() => begain",0);
		try
		{
			// The first object read must be a sequence whose first two entries are INTEGERs;
			// otherwise a cast fails, and the catch returns false.
			ASN1Primitive derObj = new ASN1InputStream(signedData).readObject();
			Enumeration<?> values = ((ASN1Sequence) derObj).getObjects();
			// toByteArray adds a leading 0x00 for values with the top bit set, giving 33 bytes;
			// the copy below keeps only the last 32.
			byte r[] = ((ASN1Integer) values.nextElement()).getValue().toByteArray();
			byte s[] = ((ASN1Integer) values.nextElement()).getValue().toByteArray(); 			
			ECCSignature signature = new ECCSignature();
			// Right-align the big-endian integers in the upper 32 bytes of the 64-byte fields
			int rLen = Math.min(r.length, 32);
			int sLen = Math.min(s.length, 32);
			// A 33-byte r is copied from offset 1 into offsets 32 to 63. A 31-byte r lands at 33
			// to 63, and byte 32 keeps whatever the new ECCSignature held. The targets must
			// already be 64-byte arrays.
			System.arraycopy(r, r.length - rLen, signature.r, 64 - rLen, rLen);
			System.arraycopy(s, s.length - sLen, signature.s, 64 - sLen, sLen);
			// Unlike SDF_P1Sign_SM2, a non-numeric keyID is caught here and gives false.
			int keyIndex = Integer.parseInt(keyID);		
			boolean rv = SDF_InternalVerify_ECC(keyIndex,inData,signature);
			ZaykLog.JCE_LOG("******>> SDF_P1Verify_SM2() => end",0);
			return rv;
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_P1Verify_SM2 => Error! exp=",e,0);
		}
		return false;
	}
	
	/**
	 * SM4 ECB encryption with the internal key named by keyID. It goes through the padding form of
	 * SDF_Encrypt_Ex, so 16 input bytes come back as 32.
	 */
	public byte[] SDF_Encrypt_SM4(String keyID,byte inData[])
	{
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_SM4() => begain",0);
		int keyIndex = Integer.parseInt(keyID);
		// No key bytes and no IV are passed, so the index alone names the key and an empty IV is
		// sent.
		byte outData[] = SDF_Encrypt_Ex(keyIndex,ZaykJceGlobal.SGD_SMS4_ECB,null,null,inData);
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_SM4() => end",0);
		return outData;
	}
	
	/**
	 * The matching decryption goes through the unpadding form, so the padding added by
	 * SDF_Encrypt_SM4 is removed; a bad final pad byte gives null.
	 */
	public byte[] SDF_Decrypt_SM4(String keyID, byte inData[])
	{
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_SM4() => begain",0);
		int keyIndex = Integer.parseInt(keyID);
		byte outData[] = SDF_Decrypt_Ex(keyIndex,ZaykJceGlobal.SGD_SMS4_ECB,null,null,inData);
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_SM4() => end",0);
		return outData;
	}
	
	
	/**
	 * Reads the SM9 signing master public key at uiMasterKeyindex: bits plus the four coordinate
	 * parts xa, xb, ya and yb.
	 */
	public SM9SignMasterPublicKey SDF_ExportSignMasterPublicKey_SM9(int uiMasterKeyindex)
	{
		ZaykLog.JCE_LOG("******>> SDF_ExportSignMasterPublicKey_SM9() => begain",0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportSignMasterPublicKey_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		ExportSignMasterPublicKeySM9Request request = new ExportSignMasterPublicKeySM9Request(session.sessionHandle[hsmIdex],new ASN1Integer(uiMasterKeyindex));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_ExportSignMasterPublicKey_SM9,request,session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		// Only the send is inside the try; decoding and field reading follow outside it, so an
		// exception there reaches the caller.
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportSignMasterPublicKey_SM9 => Error! exp=",e,0);
			return null;
		}
		ExportSignMasterPublicKeySM9Response response = Response.<ExportSignMasterPublicKeySM9Response>buildResponse(asn1,ExportSignMasterPublicKeySM9Response.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportSignMasterPublicKey_SM9() => buildResponse Error!",0);
			return null;
		}
		int errCode = response.getRespValue().getValue().intValue();
		if(errCode != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportSignMasterPublicKey_SM9() => Error! Get ErrCode="+errCode,1);
			return null;
		}
		
		SM9SignMasterPublicKey pSignMasterPubKey = new SM9SignMasterPublicKey();
		// bits is read with getValue here, whereas the ECC exports use a fixed 256.
		pSignMasterPubKey.bits = response.getPublicKey().getBits().getValue().intValue();	
		pSignMasterPubKey.xa = response.getPublicKey().getXa().getOctets();
		pSignMasterPubKey.xb = response.getPublicKey().getXb().getOctets();
		pSignMasterPubKey.ya = response.getPublicKey().getYa().getOctets();
		pSignMasterPubKey.yb = response.getPublicKey().getYb().getOctets();		
		ZaykLog.JCE_LOG("******>> SDF_ExportSignMasterPublicKey_SM9() => end",0);
		return pSignMasterPubKey; 
	}
	
	/**
	 * Encryption master public key export; the reply carries bits, x and y.
	 */
	public SM9EncMasterPublicKey SDF_ExportEncMasterPublicKey_SM9(int uiMasterKeyindex)
	{
		ZaykLog.JCE_LOG("******>> SDF_ExportEncMasterPublicKey_SM9() => begain",0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportEncMasterPublicKey_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		ExportEncMasterPublicKeySM9Request request = new ExportEncMasterPublicKeySM9Request(session.sessionHandle[hsmIdex],new ASN1Integer(uiMasterKeyindex));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_ExportEncMasterPublicKey_SM9,request,session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		}
		catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportEncMasterPublicKey_SM9 => Error! exp=",e,0);
			return null;
		}
		ExportEncMasterPublicKeySM9Response response = Response.<ExportEncMasterPublicKeySM9Response>buildResponse(asn1,ExportEncMasterPublicKeySM9Response.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportEncMasterPublicKey_SM9() => buildResponse Error!",0);
			return null;
		}
		int errCode = response.getRespValue().getValue().intValue();
		if(errCode != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ExportEncMasterPublicKey_SM9() => Error! Get ErrCode="+errCode,1);
			return null;
		}
		
		SM9EncMasterPublicKey pEncMasterPublicKey = new SM9EncMasterPublicKey();
		pEncMasterPublicKey.bits = response.getPublicKey().getBits().getValue().intValue();	
		pEncMasterPublicKey.x = response.getPublicKey().getX().getOctets();
		pEncMasterPublicKey.y = response.getPublicKey().getY().getOctets();
		ZaykLog.JCE_LOG("******>> SDF_ExportEncMasterPublicKey_SM9() => end",0);
		return pEncMasterPublicKey; 
	}

	/**
	 * Returns the user ID bytes stored with the SM9 key at uiKeyIndex, or null.
	 */
	public byte[] SDF_ExportUserID_SM9(int uiKeyIndex) {
		ZaykLog.JCE_LOG("******>> SDF_ExportUserID_SM9() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> engineVerify ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		// The second integer is fixed at 32 for every call and does not depend on any argument.
		ExportUserIDSM9Request request = new ExportUserIDSM9Request(session.sessionHandle[hsmIdex],
				new ASN1Integer(uiKeyIndex), new ASN1Integer(32L));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_ExportUserID_SM9, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ExportUserID_SM9 => Error! exp=", e, 0);
			return null;
		}
		ExportUserIDSM9Response response = Response.buildResponse(asn1,
				ExportUserIDSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_ExportUserID_SM9() => buildResponse Error!", 0);
			return null;
		}
		int errCode = response.getRespValue().getValue().intValue();
		if (errCode != 0) {
			ZaykLog.JCE_LOG("------>> SDF_ExportUserID_SM9() => Error! Get ErrCode=" + errCode, 1);
			return null;
		}
		byte[] userID = null;
		userID = response.getUserID().getOctets();
		if (userID == null) {
			ZaykLog.JCE_LOG("------>> SDF_ExportUserID_SM9() => Error!  Get userID ERR", 1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_ExportUserID_SM9() => end", 0);
		return userID;
	}

	/**
	 * Returns the master key index reported by the device on success. On failure it returns the
	 * device's nonzero error code, SDR_RECDATAT_ASN1_ERR when the reply cannot be parsed, or 0 for
	 * a null holder, no HSM or a transport exception. The public key is written into
	 * pEncMasterPublicKey only on success.
	 */
	public int SDF_GenerateEncMasterKeyPair_SM9(int uiAlgID, int masterKeyIndex,
			SM9EncMasterPublicKey pEncMasterPublicKey) {
		// uiAlgID and masterKeyIndex travel in the request; the holder is only an output and is
		// written on the success path alone.
		ZaykLog.JCE_LOG("******>> SDF_GenerateEncMasterKeyPair_SM9() => begain", 0);
		if (pEncMasterPublicKey == null) {
			return 0;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> engineVerify ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return 0;
		}
		GenerateEncMasterKeyPairSM9Request request = new GenerateEncMasterKeyPairSM9Request(
				session.sessionHandle[hsmIdex], new ASN1Integer(uiAlgID),
				new ASN1Integer(masterKeyIndex));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateEncMasterKeyPair_SM9, request,
				session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateEncMasterKeyPair_SM9 => Error! exp=", e, 0);
			return 0;
		}
		// The raw reply is printed through SDFTest.showHex before it is decoded.
		SDFTest.showHex("response:", asn1);
		GenerateEncMasterKeyPairSM9Response response = Response
				.buildResponse(asn1, GenerateEncMasterKeyPairSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateEncMasterKeyPair_SM9() => buildResponse Error!", 0);
			return ZaykErrCode.SDR_RECDATAT_ASN1_ERR;
		} else {
			int respValue = response.getRespValue().getValue().intValue();
			if (respValue != 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateEncMasterKeyPair_SM9() => Error! Get ErrCode=" + respValue, 1);
				return respValue;
			} else {
				// The index read here comes from the reply, not from masterKeyIndex.
				int keyIndex = response.getKeyIndex().getValue().intValue();
				pEncMasterPublicKey.bits = response.getPublicKey().getBits().getValue().intValue();
				pEncMasterPublicKey.x = response.getPublicKey().getX().getOctets();
				pEncMasterPublicKey.y = response.getPublicKey().getY().getOctets();
				ZaykLog.JCE_LOG("******>> SDF_GenerateEncMasterKeyPair_SM9() => end", 0);
				return keyIndex;
			}
		}
	}

	/**
	 * Requests an SM9 signing user key for pucUserID from the master key at uiMasterKeyIndex,
	 * sending the caller's encryption master public key along, and returns the device's
	 * SM9SignEnvelopedKey.
	 */
	public SM9SignEnvelopedKey SDF_GenerateSignUserKeyWithEMK_SM9(int uiMasterKeyIndex, byte[] pucUserID,
			SM9EncMasterPublicKey pEncMastPublicKey) {
		ZaykLog.JCE_LOG("****************>> SDF_GenerateSignUserKeyWithEMK_SM9() => begain", 0);
		// Both references are required; otherwise null is returned without contacting a device.
		if (pucUserID != null && pEncMastPublicKey != null) {
			ZaykSession session = ZaykJceGlobal.sessionG;
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateSignUserKeyWithEMK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex,
						0);
				return null;
			}
			// The encryption master key is encoded as bits, x and y, the same layout every SM9
			// encryption-key field in this class uses.
			ASN1SM9EncMasterPublicKey encMasterKey = new ASN1SM9EncMasterPublicKey();
			encMasterKey.setBits(new ASN1Integer(pEncMastPublicKey.bits));
			encMasterKey.setX(new DEROctetString(pEncMastPublicKey.x));
			encMasterKey.setY(new DEROctetString(pEncMastPublicKey.y));
			GenerateSignUserKeyWithEMKSM9Request request = new GenerateSignUserKeyWithEMKSM9Request(
					session.sessionHandle[hsmIdex], new ASN1Integer(uiMasterKeyIndex),
					new DEROctetString(pucUserID), encMasterKey);
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateSignUserKeyWithEMK_SM9, request,
					session.openSessionTime[hsmIdex]);
			byte[] asn1 = null;
			try {
				asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			} catch (Exception e) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateSignUserKeyWithEMK_SM9 => Error! exp=", e, 0);
				return null;
			}
			GenerateSignUserKeyWithEMKSM9Response response = Response
					.buildResponse(asn1, GenerateSignUserKeyWithEMKSM9Response.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateSignUserKeyWithEMK_SM9() => buildResponse Error!", 0);
				return null;
			} else {
				int respValue = response.getRespValue().getValue().intValue();
				if (respValue != 0) {
					ZaykLog.JCE_LOG("------>> SDF_GenerateSignUserKeyWithEMK_SM9() => Error! Get ErrCode=" + respValue,
							1);
					return null;
				} else {
					// Scalar fields are copied first, then the nested key package, signing master
					// key and temporary master key.
					SM9SignEnvelopedKey pSignEnvelopedKey = new SM9SignEnvelopedKey();
					ASN1SM9SignEnvelopedKey ek = response.getSignEnvelopedKey();
					pSignEnvelopedKey.bits = ek.getBits().getValue().intValue();
					pSignEnvelopedKey.encryptedPriKey = ek.getEncryptedPriKey().getOctets();
					pSignEnvelopedKey.keyLen = ek.getKeyLen().getValue().intValue();
					pSignEnvelopedKey.ulSymmAlgID = ek.getUlSymmAlgID().getValue().intValue();
					pSignEnvelopedKey.userID = ek.getUserID().getOctets();
					pSignEnvelopedKey.userIDLen = ek.getUserIDLen().getValue().intValue();
					pSignEnvelopedKey.version = ek.getVersion().getValue().intValue();
					// The nested objects are written into, not created here, so
					// SM9SignEnvelopedKey's constructor must already provide keyPackage,
					// signMastPubKey and tmpMastPubKey.
					pSignEnvelopedKey.keyPackage.x = ek.getKeyPackage().getX().getOctets();
					pSignEnvelopedKey.keyPackage.y = ek.getKeyPackage().getY().getOctets();
					pSignEnvelopedKey.signMastPubKey.bits = ek.getSignMastPubKey().getBits().getValue().intValue();
					pSignEnvelopedKey.signMastPubKey.xa = ek.getSignMastPubKey().getXa().getOctets();
					pSignEnvelopedKey.signMastPubKey.xb = ek.getSignMastPubKey().getXb().getOctets();
					pSignEnvelopedKey.signMastPubKey.ya = ek.getSignMastPubKey().getYa().getOctets();
					pSignEnvelopedKey.signMastPubKey.yb = ek.getSignMastPubKey().getYb().getOctets();
					pSignEnvelopedKey.tmpMastPubKey.bits = ek.getTmpMastPubKey().getBits().getValue().intValue();
					pSignEnvelopedKey.tmpMastPubKey.x = ek.getTmpMastPubKey().getX().getOctets();
					pSignEnvelopedKey.tmpMastPubKey.y = ek.getTmpMastPubKey().getY().getOctets();
					ZaykLog.JCE_LOG("******>> SDF_GenerateSignUserKeyWithEMK_SM9() => end", 0);
					return pSignEnvelopedKey;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Encryption counterpart of the signing version: it returns an SM9EncEnvelopedKey whose nested
	 * encryption master key takes the place of the signing one.
	 */
	public SM9EncEnvelopedKey SDF_GenerateEncUserKeyWithEMK_SM9(int uiKeyIndex, byte[] pucUserID,
			SM9EncMasterPublicKey pEncMasterPublicKey) {
		ZaykLog.JCE_LOG("******>> SDF_GenerateEncUserKeyWithEMK_SM9() => begain", 0);
		if (pucUserID != null && pEncMasterPublicKey != null) {
			ZaykSession session = ZaykJceGlobal.sessionG;
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateEncUserKeyWithEMK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex,
						0);
				return null;
			}
			ASN1SM9EncMasterPublicKey encMasterKey = new ASN1SM9EncMasterPublicKey();
			encMasterKey.setBits(new ASN1Integer(pEncMasterPublicKey.bits));
			encMasterKey.setX(new DEROctetString(pEncMasterPublicKey.x));
			encMasterKey.setY(new DEROctetString(pEncMasterPublicKey.y));
			GenerateEncUserKeyWithEMKSM9Request request = new GenerateEncUserKeyWithEMKSM9Request(
					session.sessionHandle[hsmIdex], new ASN1Integer(uiKeyIndex), new DEROctetString(pucUserID),
					encMasterKey);
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateEncUserKeyWithEMK_SM9, request,
					session.openSessionTime[hsmIdex]);
			byte[] asn1 = null;
			try {
				asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
			} catch (Exception e) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateEncUserKeyWithEMK_SM9 => Error! exp=", e, 0);
				return null;
			}
			GenerateEncUserKeyWithEMKSM9Response response = Response
					.buildResponse(asn1, GenerateEncUserKeyWithEMKSM9Response.class);
			if (response == null) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateEncUserKeyWithEMK_SM9() => buildResponse Error!", 0);
				return null;
			} else {
				int respValue = response.getRespValue().getValue().intValue();
				if (respValue != 0) {
					ZaykLog.JCE_LOG("------>> SDF_GenerateEncUserKeyWithEMK_SM9() => Error! Get ErrCode=" + respValue,
							1);
					return null;
				} else {
					SM9EncEnvelopedKey pEncEnvelopedKey = new SM9EncEnvelopedKey();
					ASN1SM9EncEnvelopedKey ek = response.getEncEnvelopedKey();
					pEncEnvelopedKey.bits = ek.getBits().getValue().intValue();
					pEncEnvelopedKey.encryptedPriKey = ek.getEncryptedPriKey().getOctets();
					pEncEnvelopedKey.keyLen = ek.getKeyLen().getValue().intValue();
					pEncEnvelopedKey.ulSymmAlgID = ek.getUlSymmAlgID().getValue().intValue();
					pEncEnvelopedKey.userID = ek.getUserID().getOctets();
					pEncEnvelopedKey.userIDLen = ek.getUserIDLen().getValue().intValue();
					pEncEnvelopedKey.version = ek.getVersion().getValue().intValue();
					// As in the signing version, keyPackage, encMastPubKey and tmpMastPubKey must
					// already exist on the new object.
					pEncEnvelopedKey.keyPackage.x = ek.getKeyPackage().getX().getOctets();
					pEncEnvelopedKey.keyPackage.y = ek.getKeyPackage().getY().getOctets();
					pEncEnvelopedKey.encMastPubKey.bits = ek.getEncMastPubKey().getBits().getValue().intValue();
					pEncEnvelopedKey.encMastPubKey.x = ek.getEncMastPubKey().getX().getOctets();
					pEncEnvelopedKey.encMastPubKey.y = ek.getEncMastPubKey().getY().getOctets();
					pEncEnvelopedKey.tmpMastPubKey.bits = ek.getTmpMastPubKey().getBits().getValue().intValue();
					pEncEnvelopedKey.tmpMastPubKey.x = ek.getTmpMastPubKey().getX().getOctets();
					pEncEnvelopedKey.tmpMastPubKey.y = ek.getTmpMastPubKey().getY().getOctets();
					ZaykLog.JCE_LOG("******>> SDF_GenerateEncUserKeyWithEMK_SM9() => end", 0);
					return pEncEnvelopedKey;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * pSignEnvelopedKey is not null-checked and must be non-null. A null value throws
	 * NullPointerException while the request is built, after an HSM has already been selected.
	 * Returns the user key index from the device, or 0 on any failure.
	 */
	public int SDF_ImportSignUserKey_SM9(int uiTempMasterKeyIndex, SM9SignEnvelopedKey pSignEnvelopedKey,
			int userKeyIndex) {
		// Sends an SM9SignEnvelopedKey to the device with the temporary master key index and the
		// requested user key index, and returns the index the device reports.
		ZaykLog.JCE_LOG("******>> SDF_ImportSignUserKey_SM9() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_ImportSignUserKey_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return 0;
		}
		// The envelope is rebuilt from the caller's object field for field, mirroring the decode
		// in SDF_GenerateSignUserKeyWithEMK_SM9, so an envelope from there can be passed back
		// here.
		ASN1SM9SignEnvelopedKey ek = new ASN1SM9SignEnvelopedKey();
		ek.setBits(new ASN1Integer(pSignEnvelopedKey.bits));
		ek.setKeyLen(new ASN1Integer(pSignEnvelopedKey.keyLen));
		ek.setUlSymmAlgID(new ASN1Integer(pSignEnvelopedKey.ulSymmAlgID));
		ek.setVersion(new ASN1Integer(pSignEnvelopedKey.version));
		ek.setUserIDLen(new ASN1Integer(pSignEnvelopedKey.userIDLen));
		ek.setEncryptedPriKey(new DEROctetString(pSignEnvelopedKey.encryptedPriKey));
		ek.setUserID(new DEROctetString(pSignEnvelopedKey.userID));
		// The key package carries only x and y.
		ASN1KeyPackage kp = new ASN1KeyPackage();
		kp.setX(new DEROctetString(pSignEnvelopedKey.keyPackage.x));
		kp.setY(new DEROctetString(pSignEnvelopedKey.keyPackage.y));
		ek.setKeyPackage(kp);
		// The signing master key needs all four coordinate parts plus bits.
		ASN1SM9SignMasterPublicKey smpk = new ASN1SM9SignMasterPublicKey();
		smpk.setBits(new ASN1Integer(pSignEnvelopedKey.signMastPubKey.bits));
		smpk.setXa(new DEROctetString(pSignEnvelopedKey.signMastPubKey.xa));
		smpk.setXb(new DEROctetString(pSignEnvelopedKey.signMastPubKey.xb));
		smpk.setYa(new DEROctetString(pSignEnvelopedKey.signMastPubKey.ya));
		smpk.setYb(new DEROctetString(pSignEnvelopedKey.signMastPubKey.yb));
		ek.setSignMastPubKey(smpk);
		// The temporary master key uses the encryption master key ASN.1 type, since it has only
		// bits, x and y.
		ASN1SM9EncMasterPublicKey empk = new ASN1SM9EncMasterPublicKey();
		empk.setBits(new ASN1Integer(pSignEnvelopedKey.tmpMastPubKey.bits));
		empk.setX(new DEROctetString(pSignEnvelopedKey.tmpMastPubKey.x));
		empk.setY(new DEROctetString(pSignEnvelopedKey.tmpMastPubKey.y));
		ek.setTmpMastPubKey(empk);
		// Field order is session, temporary master key index, envelope, then requested user key
		// index.
		ImportSignUserKeySM9Request request = new ImportSignUserKeySM9Request(session.sessionHandle[hsmIdex],
				new ASN1Integer(uiTempMasterKeyIndex), ek, new ASN1Integer(userKeyIndex));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_ImportSignUserKey_SM9, request,
				session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ImportSignUserKey_SM9 => Error! exp=", e, 0);
			return 0;
		}
		ImportSignUserKeySM9Response response = Response.buildResponse(asn1,
				ImportSignUserKeySM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_ImportSignUserKey_SM9() => buildResponse Error!", 0);
			return 0;
		} else {
			int respValue = response.getRespValue().getValue().intValue();
			if (respValue != 0) {
				ZaykLog.JCE_LOG("------>> SDF_ImportSignUserKey_SM9() => Error! Get ErrCode=" + respValue, 1);
				return 0;
			} else {
				ZaykLog.JCE_LOG("******>> SDF_ImportSignUserKey_SM9() => end", 0);
				return response.getUserKeyIndex().getValue().intValue();
			}
		}
	}

	/**
	 * Encryption-key counterpart of SDF_ImportSignUserKey_SM9. It has the same request shape, with
	 * encMastPubKey in place of the signing master key, and returns the reported index or 0.
	 */
	public int SDF_ImportEncUserKey_SM9(
			int uiTempMasterKeyIndex, SM9EncEnvelopedKey pEncEnvelopedKey, int userKeyIndex)
	{
		ZaykLog.JCE_LOG("******>> SDF_ImportEncUserKey_SM9() => begain", 0);

		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportEncUserKey_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return 0;
		}

		// pEncEnvelopedKey and its keyPackage, encMastPubKey and tmpMastPubKey are dereferenced
		// without checks, so a null in any of them throws NullPointerException before anything is
		// sent.
		ASN1SM9EncEnvelopedKey ek = new ASN1SM9EncEnvelopedKey();
		ek.setBits(new ASN1Integer(pEncEnvelopedKey.bits));
		ek.setKeyLen(new ASN1Integer(pEncEnvelopedKey.keyLen));
		ek.setUlSymmAlgID(new ASN1Integer(pEncEnvelopedKey.ulSymmAlgID));
		ek.setVersion(new ASN1Integer(pEncEnvelopedKey.version));
		ek.setUserIDLen(new ASN1Integer(pEncEnvelopedKey.userIDLen));

		ek.setEncryptedPriKey(new DEROctetString(pEncEnvelopedKey.encryptedPriKey));
		ek.setUserID(new DEROctetString(pEncEnvelopedKey.userID));

		ASN1KeyPackage kp = new ASN1KeyPackage();
		kp.setX(new DEROctetString(pEncEnvelopedKey.keyPackage.x));
		kp.setY(new DEROctetString(pEncEnvelopedKey.keyPackage.y));
		ek.setKeyPackage(kp);

		ASN1SM9EncMasterPublicKey empk = new ASN1SM9EncMasterPublicKey();
		empk.setBits(new ASN1Integer(pEncEnvelopedKey.encMastPubKey.bits));
		empk.setX(new DEROctetString(pEncEnvelopedKey.encMastPubKey.x));
		empk.setY(new DEROctetString(pEncEnvelopedKey.encMastPubKey.y));
		ek.setEncMastPubKey(empk);

		// The temporary key is encoded with the same type as the encryption master key, since both
		// are bits plus x and y.
		ASN1SM9EncMasterPublicKey tempk = new ASN1SM9EncMasterPublicKey();
		tempk.setBits(new ASN1Integer(pEncEnvelopedKey.tmpMastPubKey.bits));
		tempk.setX(new DEROctetString(pEncEnvelopedKey.tmpMastPubKey.x));
		tempk.setY(new DEROctetString(pEncEnvelopedKey.tmpMastPubKey.y));
		ek.setTmpMastPubKey(tempk);


		// Field order matches the signing import: temporary master index, envelope, then requested
		// user key index.
		ImportEncUserKeySM9Request request = new ImportEncUserKeySM9Request(
				session.sessionHandle[hsmIdex],
				new ASN1Integer(uiTempMasterKeyIndex),
				ek,new ASN1Integer(userKeyIndex)
		);
		
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_ImportEncUserKey_SM9, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportEncUserKey_SM9 => Error! exp=",e, 0);
			return 0;
		}
		
		ImportEncUserKeySM9Response response = Response.buildResponse(asn1,ImportEncUserKeySM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportEncUserKey_SM9() => buildResponse Error!", 0);
			return 0;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportEncUserKey_SM9() => Error! Get ErrCode="+respValue,1);
			return 0;
		}
		
		ZaykLog.JCE_LOG("******>> SDF_ImportEncUserKey_SM9() => end", 0);
		
		// The user key index comes from the reply; 0 signals any failure, so a real index of 0
		// cannot be told apart from an error.
		return response.getUserKeyIndex().getValue().intValue();
	}
	
	/**
	 * Generates a session key for pucUserID under the caller's encryption master public key. The
	 * key package goes into pKeyPackage, and the key's handle is returned.
	 */
	public ZaykKey SDF_GenerateKeyWithEMK_SM9(
			int uiKeyLen, SM9EncMasterPublicKey pEncMasterPublicKey, byte[] pucUserID, SM9KeyPackage pKeyPackage)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEMK_SM9() => begain", 0);

		if(pEncMasterPublicKey == null || pucUserID == null || pKeyPackage == null)
		{
			return null;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEMK_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}

		ASN1SM9EncMasterPublicKey empk = new ASN1SM9EncMasterPublicKey();
		empk.setBits(new ASN1Integer(pEncMasterPublicKey.bits));
		empk.setX(new DEROctetString(pEncMasterPublicKey.x));
		empk.setY(new DEROctetString(pEncMasterPublicKey.y));

		// uiKeyLen is sent first, then the master key and the user ID.
		GenerateKeyWithEMKSM9Request request = new GenerateKeyWithEMKSM9Request(
				session.sessionHandle[hsmIdex],
				new ASN1Integer(uiKeyLen),
				empk, 
				new DEROctetString(pucUserID)
		);
		
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithEMK_SM9, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEMK_SM9 => Error! exp=",e, 0);
			return null;
		}
		
		GenerateKeyWithEMKSM9Response response = Response.buildResponse(asn1,GenerateKeyWithEMKSM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEMK_SM9() => buildResponse Error!", 0);
			return null;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithEMK_SM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}	
		
		// pKeyPackage is written only after a zero result, and before the handle is built.
		pKeyPackage.x = response.getKeyPackage().getX().getOctets();
		pKeyPackage.y = response.getKeyPackage().getY().getOctets();

		// The handle records the device that made the key, for later encrypt, decrypt or destroy
		// calls.
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithEMK_SM9() => end", 0);
		
		return keyHandle;
	}
	
	
	
	/**
	 * Same as SDF_GenerateKeyWithEMK_SM9, except that the master public key is the internal one at
	 * uiMasterKeyIndex, so only its index is sent.
	 */
	public ZaykKey SDF_GenerateKeyWithIMK_SM9(int uiKeyLen, int uiMasterKeyIndex, byte[] pucUserID, SM9KeyPackage pKeyPackage)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIMK_SM9() => begain", 0);
		
		if(pucUserID == null || pKeyPackage == null)
		{
			return null;
		}
				
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIMK_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}
	
		GenerateKeyWithIMKSM9Request request = new GenerateKeyWithIMKSM9Request(
				session.sessionHandle[hsmIdex], 
				new ASN1Integer(uiKeyLen),
				new ASN1Integer(uiMasterKeyIndex),
				new DEROctetString(pucUserID)
		);
		
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithIMK_SM9, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIMK_SM9 => Error! exp=",e, 0);
			return null;
		}
		
		GenerateKeyWithIMKSM9Response response = Response.buildResponse(asn1,GenerateKeyWithIMKSM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIMK_SM9() => buildResponse Error!", 0);
			return null;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIMK_SM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		
		// As in the EMK form, the package is written only after the device reports success.
		pKeyPackage.x = response.getKeyPackage().getX().getOctets();
		pKeyPackage.y = response.getKeyPackage().getY().getOctets();

		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIMK_SM9() => end", 0);
		
		return keyHandle;
	}
	
	/**
	 * Recovers a session key from an SM9 key package using the internal user key at uiISKIndex,
	 * and returns its handle on the chosen device.
	 */
	public ZaykKey SDF_ImportKeyWithISK_SM9(int uiISKIndex, int uiKeyLen, SM9KeyPackage pKeyPackage)
	{
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_SM9() => begain", 0);

		if(pKeyPackage == null)
		{
			return null;
		}
				
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_SM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}

		// The package's x and y are the only fields sent for it.
		ASN1KeyPackage kp = new ASN1KeyPackage();
		kp.setX(new DEROctetString(pKeyPackage.x));
		kp.setY(new DEROctetString(pKeyPackage.y));
		
		byte[] asn1 = null;
		
		// Here the try also covers building the request. With uiKeyLen 128, the length field
		// carries the three bytes of "128" in the platform charset.
		try
		{
			// the key length travels as its decimal text in an octet string
			ImportKeyWithISKSM9Request request = new ImportKeyWithISKSM9Request(
					session.sessionHandle[hsmIdex], 
					new ASN1Integer(uiISKIndex),
					new DEROctetString(String.valueOf(uiKeyLen).getBytes()), 
					kp
			);
			
			HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_ImportKeyWithISK_SM9, request,session.openSessionTime[hsmIdex]);
			
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
			
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_SM9 => Error! exp=",e, 0);
			return null;
		}
		
		ImportKeyWithISKSM9Response response = Response.buildResponse(asn1,ImportKeyWithISKSM9Response.class);
				
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_SM9() => buildResponse Error!", 0);
			return null;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_SM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_SM9() => end", 0);
		
		return keyHandle;
	}

	
	/**
	 * The sponsor's first SM9 agreement step. The device produces agreement data and returns a
	 * handle, and pPublicKey and pSponsorTempPublicKey are overwritten with the public key and
	 * temporary public key from the reply.
	 */
	public ZaykKey SDF_GenerateAgreementDataWithSM9(
			int uiMasterKeyIndex,
			int uiISKIndex,
			int uiKeyBits,
			byte[] pResponseID,
			byte[] pSponsorID,
			SM9EncMasterPublicKey pPublicKey,
			SM9EncMasterPublicKey pSponsorTempPublicKey
	)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataWithSM9() => begain", 0);
		
		// The two key holders must exist even though their contents are never sent; they only
		// receive output.
		if(pSponsorID == null || pResponseID == null || pPublicKey == null || pSponsorTempPublicKey == null)
		{
			return null;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithSM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}

		// Only the two indexes, the key length and both IDs are sent.
		GenerateAgreementDataWithSM9Request request = new GenerateAgreementDataWithSM9Request(
				session.sessionHandle[hsmIdex],
				new ASN1Integer(uiMasterKeyIndex),
				new ASN1Integer(uiISKIndex),
				new ASN1Integer(uiKeyBits),
				new DEROctetString(pResponseID),
				new DEROctetString(pSponsorID)
				);
		
		HsmRequest hsmRequest = new HsmRequest(
				ZaykOperType.M_SDF_GenerateAgreementDataWithSM9, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithSM9 => Error! exp=",e, 0);
			return null;
		}
		
		GenerateAgreementDataWithSM9Response response = Response.buildResponse(asn1,GenerateAgreementDataWithSM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithSM9() => buildResponse Error!", 0);
			return null;
		}
		
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateAgreementDataWithSM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		
		// The handle and device index go together, because SDF_GenerateKeyWithSM9 sends to
		// hAgreementHandle.hsmIndex.
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getAgreementHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		// The holders are overwritten only after a zero result code.
		pPublicKey.bits = response.getPublicKey().getBits().getValue().intValue();
		pPublicKey.x = response.getPublicKey().getX().getOctets();
		pPublicKey.y = response.getPublicKey().getY().getOctets();
		pSponsorTempPublicKey.bits = response.getSponsorTempPublicKey().getBits().getValue().intValue();
		pSponsorTempPublicKey.x = response.getSponsorTempPublicKey().getX().getOctets();
		pSponsorTempPublicKey.y = response.getSponsorTempPublicKey().getY().getOctets();
		ZaykLog.JCE_LOG("******>> SDF_GenerateAgreementDataWithSM9() => end", 0);
		return keyHandle;
	}
	
	/**
	 * Only hAgreementHandle.handle and the temporary public key go into the request. The target
	 * HSM is the one that issued the agreement handle.
	 */
	public ZaykKey SDF_GenerateKeyWithSM9(ZaykKey hAgreementHandle, SM9EncMasterPublicKey pTempPublicKey)
	{
		// pTempPublicKey has the same type as the responder's temporary key that
		// SDF_GenerateAgreementDataAndKeyWithSM9 fills, which is how the two steps connect.
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithSM9() => begain", 0);
		
		if(hAgreementHandle == null || pTempPublicKey == null)
		{
			return null;
		}
		
		ZaykSession session = ZaykJceGlobal.sessionG;
		
		int hsmIdex = hAgreementHandle.hsmIndex;
		
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithSM9 ZAYK_SelectHsm=> Error! rv="+hsmIdex, 0);
			return null;
		}

		// The temporary key is encoded as bits, x and y.
		ASN1SM9EncMasterPublicKey empk = new ASN1SM9EncMasterPublicKey();
		empk.setBits(new ASN1Integer(pTempPublicKey.bits));
		empk.setX(new DEROctetString(pTempPublicKey.x));
		empk.setY(new DEROctetString(pTempPublicKey.y));
		
		GenerateKeyWithSM9Request request = new GenerateKeyWithSM9Request(
				session.sessionHandle[hsmIdex],
				hAgreementHandle.handle,
				empk
		);
		
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateKeyWithSM9, request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try
		{
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex,hsmRequest.getEncoded());
		} catch (Exception e)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithSM9 => Error! exp=",e, 0);
			return null;
		}
		
		GenerateKeyWithSM9Response response = Response.buildResponse(asn1,GenerateKeyWithSM9Response.class);
		
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithSM9() => buildResponse Error!", 0);
			return null;
		}
				
		int respValue = response.getRespValue().getValue().intValue();
		
		if(respValue != 0) 
		{
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithSM9() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithSM9() => end", 0);
		
		return keyHandle;
	}

	/**
	 * The responder's single SM9 step. It takes the sponsor's public and temporary keys with both
	 * IDs, returns the agreed key's handle, and writes the responder's temporary public key into
	 * pResponseTempPublicKey.
	 */
	public ZaykKey SDF_GenerateAgreementDataAndKeyWithSM9(int uiMasterKeyIndex,
			int uiISKIndex, int uiKeyBits, byte[] pResponseID,
			byte[] pSponsorID, SM9EncMasterPublicKey pPublicKey,
			SM9EncMasterPublicKey pSponsorTempPublicKey,
			SM9EncMasterPublicKey pResponseTempPublicKey){
		ZaykLog.JCE_LOG("****************>> SDF_GenerateAgreementDataAndKeyWithSM9() => begain", 0);
		if( pResponseID == null || pSponsorID == null || pPublicKey == null || pSponsorTempPublicKey == null || pResponseTempPublicKey == null ) {
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------------------->> SDF_GenerateAgreementDataAndKeyWithSM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		// pResponseTempPublicKey is not encoded; it only receives the reply's temporary key.
		ASN1SM9EncMasterPublicKey pk = new ASN1SM9EncMasterPublicKey();
		pk.setBits(new ASN1Integer(pPublicKey.bits));
		pk.setX(new DEROctetString(pPublicKey.x));
		pk.setY(new DEROctetString(pPublicKey.y));

		ASN1SM9EncMasterPublicKey stpk = new ASN1SM9EncMasterPublicKey();
		stpk.setBits(new ASN1Integer(pSponsorTempPublicKey.bits));
		stpk.setX(new DEROctetString(pSponsorTempPublicKey.x));
		stpk.setY(new DEROctetString(pSponsorTempPublicKey.y));

		// Field order is master index, user key index, key bits, responder ID, sponsor ID, then
		// the two keys.
		GenerateAgreementDataAndKeyWithSM9Request request = new GenerateAgreementDataAndKeyWithSM9Request(session.sessionHandle[hsmIdex], new ASN1Integer(uiMasterKeyIndex), new ASN1Integer(uiISKIndex), new ASN1Integer(uiKeyBits), new DEROctetString(pResponseID), new DEROctetString(pSponsorID), pk, stpk);
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GenerateAgreementDataAndKeyWithSM9, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------------------->> SDF_GenerateAgreementDataAndKeyWithSM9 => Error! exp=", e, 0);
			return null;
		}

		GenerateAgreementDataAndKeyWithSM9Response response = Response.buildResponse(asn1, GenerateAgreementDataAndKeyWithSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("----->> SDF_GenerateAgreementDataAndKeyWithSM9() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------------------->> SDF_GenerateAgreementDataAndKeyWithSM9() => Error! Get ErrCode=" + respValue, 1);
			return null;
		}

		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;

		// Written only after success, and after the handle is built.
		pResponseTempPublicKey.bits = response.getResponseTempPublicKey().getBits().getValue().intValue(); 
		pResponseTempPublicKey.x    = response.getResponseTempPublicKey().getX().getOctets();
		pResponseTempPublicKey.y    = response.getResponseTempPublicKey().getY().getOctets();

		ZaykLog.JCE_LOG("****************>> SDF_GenerateAgreementDataAndKeyWithSM9() => end", 0);
		
		return keyHandle;
	}
	/**
	 * Verifies an SM9 signature with a caller-supplied signing master public key. false covers a
	 * bad signature and any local or transport failure alike.
	 */
	public boolean SDF_VerifyWithMasterEPK_SM9(SM9SignMasterPublicKey pSignPublicKey, byte[] pucUserID, byte[] pucData, SM9Signature pSignature ){
		ZaykLog.JCE_LOG("******>> SDF_VerifyWithMasterEPK_SM9() => begain", 0);
		if( pSignPublicKey == null || pucUserID == null || pucData == null || pSignature == null ) {
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterEPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return false;
		}
		ASN1SM9SignMasterPublicKey spk = new ASN1SM9SignMasterPublicKey();
		spk.setBits(new ASN1Integer(pSignPublicKey.bits));
		spk.setXa(new DEROctetString(pSignPublicKey.xa));
		spk.setXb(new DEROctetString(pSignPublicKey.xb));
		spk.setYa(new DEROctetString(pSignPublicKey.ya));
		spk.setYb(new DEROctetString(pSignPublicKey.yb));

		// The signature travels as h plus the point coordinates x and y.
		ASN1SM9Signature ss = new ASN1SM9Signature();
		ss.setH(new DEROctetString(pSignature.h));
		ss.setX(new DEROctetString(pSignature.x));
		ss.setY(new DEROctetString(pSignature.y));

		VerifyWithMasterEPKSM9Request request = new VerifyWithMasterEPKSM9Request(session.sessionHandle[hsmIdex], spk, new DEROctetString(pucUserID), new DEROctetString(pucData), ss);
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_VerifyWithMasterEPK_SM9, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterEPK_SM9 => Error! exp=", e, 0);
			return false;
		}

		VerifyWithMasterEPKSM9Response response = Response.buildResponse(asn1, VerifyWithMasterEPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterEPK_SM9() => buildResponse Error!", 0);
			return false;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterEPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return false;
		}
		
		ZaykLog.JCE_LOG("******>> SDF_VerifyWithMasterEPK_SM9() => end", 0);
		
		return true;
	}
	/**
	 * Same check, but with the internal signing master key at uiSignMasterKeyIndex in place of a
	 * supplied key.
	 */
	public boolean SDF_VerifyWithMasterIPK_SM9(int uiSignMasterKeyIndex, byte[] pucUserID, byte[] pucData, SM9Signature pSignature ){
		ZaykLog.JCE_LOG("******>> SDF_VerifyWithMasterIPK_SM9() => begain", 0);
		if( pucUserID == null || pucData == null || pSignature == null ) {
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterIPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return false;
		}

		ASN1SM9Signature ss = new ASN1SM9Signature();
		ss.setH(new DEROctetString(pSignature.h));
		ss.setX(new DEROctetString(pSignature.x));
		ss.setY(new DEROctetString(pSignature.y));

		// The master key goes by index; user ID, data and signature are encoded as in the EPK
		// form.
		VerifyWithMasterIPKSM9Request request = new VerifyWithMasterIPKSM9Request(session.sessionHandle[hsmIdex], new ASN1Integer(uiSignMasterKeyIndex), new DEROctetString(pucUserID), new DEROctetString(pucData), ss);
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_VerifyWithMasterIPK_SM9, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterIPK_SM9 => Error! exp=", e, 0);
			return false;
		}

		VerifyWithMasterIPKSM9Response response = Response.buildResponse(asn1, VerifyWithMasterIPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterIPK_SM9() => buildResponse Error!", 0);
			return false;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_VerifyWithMasterIPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return false;
		}
		
		ZaykLog.JCE_LOG("******>> SDF_VerifyWithMasterIPK_SM9() => end", 0);
		
		return true;
	}
	/**
	 * Signs with the internal user key at uiISKIndex under the caller's signing master public key,
	 * and returns h, x and y.
	 */
	public SM9Signature SDF_InternalSignWithMasterEPK_SM9(SM9SignMasterPublicKey pSignPublicKey, int uiISKIndex, byte[] pucData ){
		ZaykLog.JCE_LOG("******>> SDF_InternalSignWithMasterEPK_SM9() => begain", 0);
		if(  pSignPublicKey == null || pucData == null ) {
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterEPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		ASN1SM9SignMasterPublicKey spk = new ASN1SM9SignMasterPublicKey();
		spk.setBits(new ASN1Integer(pSignPublicKey.bits));
		spk.setXa(new DEROctetString(pSignPublicKey.xa));
		spk.setXb(new DEROctetString(pSignPublicKey.xb));
		spk.setYa(new DEROctetString(pSignPublicKey.ya));
		spk.setYb(new DEROctetString(pSignPublicKey.yb));

		InternalSignWithMasterEPKSM9Request request = new InternalSignWithMasterEPKSM9Request(session.sessionHandle[hsmIdex],  spk, new ASN1Integer(uiISKIndex), new DEROctetString(pucData));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_InternalSignWithMasterEPK_SM9, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterEPK_SM9 => Error! exp=", e, 0);
			return null;
		}

		InternalSignWithMasterEPKSM9Response response = Response.buildResponse(asn1, InternalSignWithMasterEPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterEPK_SM9() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterEPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return null;
		}

		// A new SM9Signature is filled only after success.
		SM9Signature pSignature = new SM9Signature(); 
		pSignature.h = response.getSignature().getH().getOctets();
		pSignature.x = response.getSignature().getX().getOctets();
		pSignature.y = response.getSignature().getY().getOctets();
		
		ZaykLog.JCE_LOG("******>> SDF_InternalSignWithMasterEPK_SM9() => end", 0);
		
		return pSignature;
	}
	/**
	 * Internal-master-key variant of the signer, in which both the master key and the user key are
	 * named by index.
	 */
	public SM9Signature SDF_InternalSignWithMasterIPK_SM9(int uiMasterKeyIndex, int uiISKIndex, byte[] pucData ){
		ZaykLog.JCE_LOG("*****>> SDF_InternalSignWithMasterIPK_SM9() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterIPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		InternalSignWithMasterIPKSM9Request request = new InternalSignWithMasterIPKSM9Request(session.sessionHandle[hsmIdex],  new ASN1Integer(uiMasterKeyIndex), new ASN1Integer(uiISKIndex), new DEROctetString(pucData));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_InternalSignWithMasterIPK_SM9, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterIPK_SM9 => Error! exp=", e, 0);
			return null;
		}

		InternalSignWithMasterIPKSM9Response response = Response.buildResponse(asn1, InternalSignWithMasterIPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterIPK_SM9() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_InternalSignWithMasterIPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return null;
		}

		SM9Signature pSignature = new SM9Signature(); 
		pSignature.h = response.getSignature().getH().getOctets();
		pSignature.x = response.getSignature().getX().getOctets();
		pSignature.y = response.getSignature().getY().getOctets();
		
		ZaykLog.JCE_LOG("******>> SDF_InternalSignWithMasterIPK_SM9() => end", 0);
		
		return pSignature;
	}
	/**
	 * SM9-encrypts pucData for pucUserID under a caller-supplied encryption master public key.
	 * ulAlgID and the IV are forwarded, and a null IV is sent as an empty octet string.
	 */
	public SM9Cipher SDF_EncryptWithMasterEPK_SM9(SM9EncMasterPublicKey pEncPublicKey, byte[] pucUserID, int ulAlgID, byte[] pucIV, byte[] pucData ){
		ZaykLog.JCE_LOG("******>> SDF_EncryptWithMasterEPK_SM9() => begain", 0);
		if( pEncPublicKey == null || pucData == null || pucUserID == null ) {
			return null;
		}
		if( pucIV == null ) {
			pucIV = new byte[0];
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if( hsmIdex < 0 ) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterEPK_SM9 ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
			return null;
		}
		ASN1SM9EncMasterPublicKey epk = new ASN1SM9EncMasterPublicKey();
		epk.setBits(new ASN1Integer(pEncPublicKey.bits));
		epk.setX(new DEROctetString(pEncPublicKey.x));
		epk.setY(new DEROctetString(pEncPublicKey.y));

		EncryptWithMasterEPKSM9Request request = new EncryptWithMasterEPKSM9Request(session.sessionHandle[hsmIdex], epk, new DEROctetString(pucUserID), new ASN1Integer(ulAlgID), new DEROctetString(pucIV), new DEROctetString(pucData));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_EncryptWithMasterEPK_SM9, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch ( Exception e ) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterEPK_SM9 => Error! exp=", e, 0);
			return null;
		}

		EncryptWithMasterEPKSM9Response response = Response.buildResponse(asn1, EncryptWithMasterEPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterEPK_SM9() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterEPK_SM9() => Error! Get ErrCode=" + respValue, 1);
			return null;
		}

		SM9Cipher pEncData = new SM9Cipher(); 
		pEncData.encType = response.getEncData().getEncType().getValue().intValue();
		pEncData.x = response.getEncData().getX().getOctets();
		pEncData.y = response.getEncData().getY().getOctets();
		pEncData.h = response.getEncData().getH().getOctets();
		pEncData.C = response.getEncData().getC().getOctets();
		// L is set from the returned C's length rather than read from the reply, so it always
		// matches C.
		pEncData.L = pEncData.C.length;
		
		ZaykLog.JCE_LOG("******>> SDF_EncryptWithMasterEPK_SM9() => end", 0);
		
		return pEncData;
	}

	/**
	 * Internal-master-key form of SM9 encryption; argument and IV handling match the EPK form.
	 */
	public SM9Cipher SDF_EncryptWithMasterIPK_SM9(int uiMasterKeyIndex,
			byte[] pucUserID, int ulAlgID, byte[] pIV, byte[] pucData)
	{
		ZaykLog.JCE_LOG("******>> SDF_EncryptWithMasterIPK_SM9() => begain",0);
		
		if(pucData == null || pucUserID == null)
		{
			return null;
		}
		
		if (pIV == null) {
			pIV = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterIPK_SM9 ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		EncryptWithMasterIPKSM9Request request = new EncryptWithMasterIPKSM9Request(session.sessionHandle[hsmIdex], 
				new ASN1Integer(uiMasterKeyIndex), new DEROctetString(pucUserID), 
				new ASN1Integer(ulAlgID), new DEROctetString(pIV), new DEROctetString(pucData));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_EncryptWithMasterIPK_SM9,request,
				session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterIPK_SM9 => Error! exp=",e,0);
			return null;
		}

		EncryptWithMasterIPKSM9Response response = Response.buildResponse(asn1,EncryptWithMasterIPKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterIPK_SM9() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_EncryptWithMasterIPK_SM9() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		
		SM9Cipher pEncData = new SM9Cipher();
		pEncData.encType = response.getEncData().getEncType().getValue().intValue();
		pEncData.x = response.getEncData().getX().getOctets();
		pEncData.y = response.getEncData().getY().getOctets();
		pEncData.h = response.getEncData().getH().getOctets();
		pEncData.C = response.getEncData().getC().getOctets();
		// L is derived from C here too.
		pEncData.L = pEncData.C.length;

		ZaykLog.JCE_LOG("******>> SDF_EncryptWithMasterIPK_SM9() => end", 0);
		return pEncData;
	}

	/**
	 * Decrypts an SM9 cipher with the internal user key at uiISKIndex and returns the plaintext
	 * octets from the reply's encData field.
	 */
	public byte[] SDF_DecryptWithISK_SM9(int uiISKIndex, byte[] pucUserID,
			byte[] pucIV, SM9Cipher pEncData)
	{
		ZaykLog.JCE_LOG("******>> SDF_DecryptWithISK_SM9() => begain",0);
		
		if(pucUserID == null || pEncData == null)
		{
			return null;
		}
		
		if (pucIV == null) {
			pucIV = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_DecryptWithISK_SM9 ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		ASN1SM9Cipher cipher = new ASN1SM9Cipher();
		cipher.setEncType(new ASN1Integer(pEncData.encType));
		cipher.setX(new DEROctetString(pEncData.x));
		cipher.setY(new DEROctetString(pEncData.y));
		cipher.setH(new DEROctetString(pEncData.h));
		// L is sent as stored in pEncData. The encrypt methods set it to C's length, so a cipher
		// from them goes back unchanged.
		cipher.setL(new ASN1Integer(pEncData.L));
		cipher.setC(new DEROctetString(pEncData.C));
		
		DecryptWithISKSM9Request request = new DecryptWithISKSM9Request(session.sessionHandle[hsmIdex], new ASN1Integer(uiISKIndex), 
				new DEROctetString(pucUserID), new DEROctetString(pucIV), cipher);
		
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_DecryptWithISK_SM9,request,
				session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_DecryptWithISK_SM9 => Error! exp=",e,0);
			return null;
		}

		DecryptWithISKSM9Response response = Response.buildResponse(asn1,DecryptWithISKSM9Response.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_DecryptWithISK_SM9() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_DecryptWithISK_SM9() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_DecryptWithISK_SM9() => end", 0);
		// The plaintext is the encData field of the decrypt reply.
		return response.getEncData().getOctets();
	}

	/**
	 * Recomputes the MAC with SDF_CalculateMAC and compares it byte for byte with mac. A null or
	 * differently sized mac gives false, as does any failure of the recompute.
	 */
	public boolean SDF_VerifyCalculateMAC(ZaykKey keyHandle, int algID,
			byte[] iv, byte[] data, byte[] mac) {
		ZaykLog.JCE_LOG("******>> SDF_VerifyCalculateMAC() => begain",0);
		
		byte[] rmac;
		
		rmac = SDF_CalculateMAC(keyHandle, algID, iv, data);
		if(rmac == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_VerifyCalculateMAC() => rmac is null!",0);
			return false;
		}
		
		// Arrays.equals needs equal length and equal bytes.
		boolean ret = Arrays.equals(mac, rmac);
		
		ZaykLog.JCE_LOG("******>> SDF_VerifyCalculateMAC() => end",0);
		return ret;
	}

	/**
	 * Recomputes an HMAC with Init, a single Update over all of data, and Final, then compares the
	 * result with mac. Because there is only one update, data over 4194304 bytes fails.
	 */
	public boolean SDF_VerifyHmac_WithIndex(int keyIndex, int algID,
			byte[] key, byte[] data, byte[] mac) {
		ZaykLog.JCE_LOG("******>> SDF_VerifyHmac_WithIndex() => begain",0);
		
		ZaykKey keyHandle;
		boolean ret;
		
		// Argument order differs from this method's own: SDF_HmacInit takes algID first, then
		// keyIndex and key.
		keyHandle = SDF_HmacInit(algID, keyIndex, key);
		if(keyHandle == null)
		{
			return false;
		}
		
		ret = SDF_HmacUpdate(keyHandle, data);
		if(ret == false)
		{
			return ret;
		}
		
		byte[] rmac = SDF_HmacFinal(keyHandle);
		if(rmac == null)
		{
			return false;
		}
		
		// As in SDF_VerifyCalculateMAC, a null mac compares unequal to the computed one.
		ret = Arrays.equals(mac, rmac);
		
		ZaykLog.JCE_LOG("******>> SDF_VerifyHmac_WithIndex() => end",0);
		return ret;
	}

	/**
	 * Sends two key handles and algID to the device holding keyHandle, and returns the handle the
	 * device creates.
	 */
	public ZaykKey SDF_DisperseKey(ZaykKey keyHandle, int algID,
			ZaykKey keyDataHandle)
	{
		ZaykLog.JCE_LOG("******>> SDF_DisperseKey() => begain",0);
		
		if(keyHandle == null || keyDataHandle == null)
		{
			return null;
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		// Both handles were issued on one device, the one recorded in keyHandle.
		hsmIdex = keyHandle.hsmIndex;
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_DisperseKey ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		// The second handle is sent as it is, with no check of which device issued it.
		DisperseKeyRequest request = new DisperseKeyRequest(session.sessionHandle[hsmIdex], keyHandle.handle, 
				new ASN1Integer(algID), keyDataHandle.handle);
		
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_DisperseKey,request,
				session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_DisperseKey => Error! exp=",e,0);
			return null;
		}

		DisperseKeyResponse response = Response.buildResponse(asn1,DisperseKeyResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_DisperseKey() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_DisperseKey() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		ZaykKey disKeyHandle = new ZaykKey();
		disKeyHandle.handle = response.getDisKeyHandle();
		disKeyHandle.hsmIndex = hsmIdex;
		// A successful reply without a handle field is still treated as a failure.
		if (disKeyHandle.handle == null) {
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_DisperseKey() => end", 0);
		return disKeyHandle;
	}

	/**
	 * Builds a key check value by encrypting sixteen '0' characters in the platform charset with
	 * the key and keeping the first 8 output bytes.
	 */
	public byte[] SDF_GenKcv(ZaykKey keyHandle,int algID)
	{
		ZaykLog.JCE_LOG("******>> SDF_GenKcv() => begain",0);
		
		// The IV is null, so SDF_Encrypt sends its one-zero-byte default.
		byte[] t = SDF_Encrypt(keyHandle,algID,null,"0000000000000000".getBytes());
		
		if(t == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_Encrypt() => is null!",0);
			return null;
		}
		
		// Only the first 8 bytes are kept, so two keys with the same check value agree in those
		// bytes only.
		byte[] kcv = new byte[8];
		System.arraycopy(t, 0, kcv, 0, 8);
		
		ZaykLog.JCE_LOG("******>> SDF_GenKcv() => end", 0);
		return kcv;
	}

	/**
	 * Returns a handle for the stored symmetric key at keyIndex on a selected device; 0 and
	 * negatives are refused locally.
	 */
	public ZaykKey SDF_GetKeKHandle(int keyIndex)
	{
		ZaykLog.JCE_LOG("******>> GetKeKHandle() => begain",0);
		
		if(keyIndex <= 0)
		{
			return null;
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> GetKeKHandle ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		// The only field besides the session is the key index.
		GetSymmKeyHandleRequest request = new GetSymmKeyHandleRequest(session.sessionHandle[hsmIdex], new ASN1Integer(keyIndex));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_GetKEKHandle,request,
				session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> GetKeKHandle => Error! exp=",e,0);
			return null;
		}
		
		GetSymmKeyHandleResponse response = Response.buildResponse(asn1,GetSymmKeyHandleResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> GetKeKHandle() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> GetKeKHandle() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		ZaykKey keyHandle = new ZaykKey();
		keyHandle.handle = response.getKeyHandle();
		keyHandle.hsmIndex = hsmIdex;
		// A successful reply that carries no handle still returns null.
		if (keyHandle.handle == null) {
			return null;
		}
		
		ZaykLog.JCE_LOG("******>> GetKeKHandle() => end", 0);
		return keyHandle;
	}
	
	/**
	 * Shared one-shot AEAD encryption for GCM and CCM. The key comes by index or as raw bytes,
	 * together with an IV, certificateData and the plaintext, and ciphertext and tag come back
	 * together.
	 */
	private AeadCipher SDF_Encrypt_AEAD(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] data,int cmd)
	{
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD() => begain",0);
		
		// keyIndex 0 selects raw key bytes, and key must then be given; negatives are refused.
		if(keyIndex < 0 || (keyIndex == 0 && key == null))
		{
			return null;
		}
		
		// certificateData is required even if empty; pass a zero-length array rather than null.
		if(certificateData == null || data == null)
		{
			return null;
		}
		
		// IV and key default to empty arrays, so every request has all fields.
		if (iv == null) {
			iv = new byte[0];
		}
		if (key == null) {
			key = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		EncryptAEADRequest request = new EncryptAEADRequest(session.sessionHandle[hsmIdex], new ASN1Integer(keyIndex), new ASN1Integer(algID), 
				new DEROctetString(key), new DEROctetString(iv), new DEROctetString(certificateData), new DEROctetString(data));
		
		// cmd comes from the GCM or CCM wrapper and is the only difference between the two modes
		// here.
		HsmRequest hsmRequest = new HsmRequest(cmd,request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD => Error! exp=",e,0);
			return null;
		}

		EncryptAEADResponse response = Response.buildResponse(asn1,EncryptAEADResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		
		// The reply is split into encData and tags, which SDF_Decrypt_AEAD expects back in the
		// same AeadCipher.
		AeadCipher cipher = new AeadCipher();
		cipher.encData = response.getEncData().getOctets();
		cipher.tags = response.getTags().getOctets();

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD() => end",0);
		return cipher;
	}
	
	public AeadCipher SDF_Encrypt_GCM(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] data) 
	{
		// GCM and CCM share the AEAD path and differ only in the command code.
		return SDF_Encrypt_AEAD(keyIndex,algID,key,iv,certificateData,data,ZaykOperType.M_SDF_Encrypt_GCM);
	}
	
	public AeadCipher SDF_Encrypt_CCM(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] data) 
	{
		return SDF_Encrypt_AEAD(keyIndex,algID,key,iv,certificateData,data,ZaykOperType.M_SDF_Encrypt_CCM);
	}
	
	/**
	 * One-shot AEAD decryption that takes the AeadCipher from the encrypt side. It returns
	 * plaintext only when the device reports code 0.
	 */
	private byte[] SDF_Decrypt_AEAD(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData,
			AeadCipher cipher,int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD() => begain",0);
		
		// Same key-source rules as encryption.
		if(keyIndex < 0 || (keyIndex == 0 && key == null))
		{
			return null;
		}
		
		if(certificateData == null || cipher == null)
		{
			return null;
		}
		
		if (iv == null) {
			iv = new byte[0];
		}
		if (key == null) {
			key = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		// Ciphertext and tag are sent as separate octet strings taken from cipher.
		DecryptAEADRequest request = new DecryptAEADRequest(session.sessionHandle[hsmIdex], new ASN1Integer(keyIndex), new ASN1Integer(algID), 
				new DEROctetString(key), new DEROctetString(iv), new DEROctetString(certificateData), new DEROctetString(cipher.encData),
				new DEROctetString(cipher.tags));
		HsmRequest hsmRequest = new HsmRequest(cmd,request,
				session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD => Error! exp=",e,0);
			return null;
		}

		DecryptAEADResponse response = Response.buildResponse(asn1,DecryptAEADResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		
		// A reply with no data is treated as failure.
		byte[] ret = response.getData().getOctets();
		if(ret == null)
		{
			return null;
		}
		
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD() => end",0);
		return ret;		
	}

	public byte[] SDF_Decrypt_GCM(int keyIndex, int algID, byte[] key,
			byte[] iv, byte[] certificateData, AeadCipher cipher) 
	{
		// This uses the same path as SDF_Decrypt_CCM, with its own command code.
		return SDF_Decrypt_AEAD(keyIndex,algID,key,iv,certificateData,cipher,ZaykOperType.M_SDF_Decrypt_GCM);
	}

	public byte[] SDF_Decrypt_CCM(int keyIndex, int algID, byte[] key,
			byte[] iv, byte[] certificateData, AeadCipher cipher) 
	{
		return SDF_Decrypt_AEAD(keyIndex,algID,key,iv,certificateData,cipher,ZaykOperType.M_SDF_Decrypt_CCM);
	}
	
	/**
	 * Opens a multi-part AEAD encryption and returns a context handle bound to the chosen device;
	 * dataTotalLen is sent only when positive.
	 */
	private ZaykKey SDF_Encrypt_AEAD_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData,int dataTotalLen,int cmd)
	{
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Init() => begain",0);
		
		if(keyIndex < 0 || (keyIndex == 0 && key == null))
		{
			return null;
		}
		
		// A negative total length is refused; 0 means the length is not sent.
		if(certificateData == null || dataTotalLen < 0)
		{
			return null;
		}
		
		if (iv == null) {
			iv = new byte[0];
		}
		if (key == null) {
			key = new byte[0];
		}
		
		int hsmIdex;
		ZaykSession session = ZaykJceGlobal.sessionG;

		hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Init ZAYK_SelectHsm=> Error! rv="
					+ hsmIdex,0);
			return null;
		}
		
		EncryptAEADInitRequest request = new EncryptAEADInitRequest(session.sessionHandle[hsmIdex], new ASN1Integer(keyIndex), new ASN1Integer(algID), 
				new DEROctetString(key), new DEROctetString(iv), new DEROctetString(certificateData), null); 
		// GCM passes 0, so the length field stays absent; CCM callers give the total plaintext
		// length before any update.
		if(dataTotalLen > 0)
		{
			request.setDataTotalLen(new ASN1Integer(dataTotalLen));
		}
		
		HsmRequest hsmRequest = new HsmRequest(cmd,request,session.openSessionTime[hsmIdex]);
		
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Init => Error! exp=",e,0);
			return null;
		}

		EncryptAEADInitResponse response = Response.buildResponse(asn1,EncryptAEADInitResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Init() => buildResponse Error!",0);
			return null;
		}

		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Init() => Error! Get ErrCode="
					+ respValue,1);
			return null;
		}
		
		ZaykKey handle = new ZaykKey();
		handle.handle = response.getHandle();
		// A successful reply without a handle is treated as failure, and hsmIndex is set only when
		// a handle exists.
		if (handle.handle == null) {
			return null;
		}
		handle.hsmIndex = hsmIdex;

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Init() => end",0);
		return handle;
	}

	/**
	 * GCM start: no total length is sent.
	 */
	public ZaykKey SDF_Encrypt_GCM_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData) {
		return SDF_Encrypt_AEAD_Init(keyIndex, algID, key, iv,
				certificateData, 0, ZaykOperType.M_SDF_Encrypt_GCM_Init);
	}

	/**
	 * CCM start needs the total data length before any update.
	 */
	public ZaykKey SDF_Encrypt_CCM_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, int dataTotalLen) {
		return SDF_Encrypt_AEAD_Init(keyIndex, algID, key, iv,
				certificateData, dataTotalLen, ZaykOperType.M_SDF_Encrypt_CCM_Init);
	}

	/**
	 * Sends one chunk under an open AEAD context and returns the ciphertext produced for it. A
	 * null key or data returns null with no request.
	 */
	private byte[] SDF_Encrypt_AEAD_Update(ZaykKey key, byte[] data, int cmd) {

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Update() => begain",
				0);

		if (key != null && data != null) {

			ZaykSession session = ZaykJceGlobal.sessionG;

			// The handle belongs to the HSM that issued it at Init, whose index it records.
			int hsmIndex = key.hsmIndex;
			// A negative index is refused before any request is built.
			if (hsmIndex < 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Encrypt_AEAD_Update ZAYK_SelectHsm=> Error! rv="
								+ hsmIndex, 0);
				return null;

			}

			// The context's handle travels in the same position as a key handle.
			EncryptAEADUpdateRequest sdfRequest = new EncryptAEADUpdateRequest(
					session.sessionHandle[hsmIndex], key.handle,
					new DEROctetString(data));

			HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
					session.openSessionTime[hsmIndex]);

			byte[] sdfResponseEncode = null;
			try {
				sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
						hsmIndex, hsmRequest.getEncoded());

			} catch (Exception e) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Encrypt_AEAD_Update => Error! exp=", e,
						0);
				return null;
			}

			EncryptAEADUpdateResponse response = Response.buildResponse(
					sdfResponseEncode, EncryptAEADUpdateResponse.class);

			if (response == null) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Encrypt_AEAD_Update() => buildResponse Error!",
						0);
				return null;
			}

			int rv = response.getRespValue().getValue().intValue();
			if (rv != 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Encrypt_AEAD_Update() => Error! Get ErrCode="
								+ rv, 1);
				return null;
			}

			ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Update() => end",
					0);

			// The ciphertext for this chunk alone; the tag comes only from Final.
			return response.getEncData().getOctets();

		}

		return null;

	}

	/**
	 * Uses the GCM update code on a context from SDF_Encrypt_GCM_Init.
	 */
	public byte[] SDF_Encrypt_GCM_Update(ZaykKey key, byte[] data) {
		return SDF_Encrypt_AEAD_Update(key, data,
				ZaykOperType.M_SDF_Encrypt_GCM_Update);
	}

	/**
	 * Uses the CCM update code on a context from SDF_Encrypt_CCM_Init.
	 */
	public byte[] SDF_Encrypt_CCM_Update(ZaykKey key, byte[] data) {
		return SDF_Encrypt_AEAD_Update(key, data,
				ZaykOperType.M_SDF_Encrypt_CCM_Update);
	}

	/**
	 * Closes an encryption context and returns the tag; the ciphertext came from the updates.
	 */
	private byte[] SDF_Encrypt_AEAD_Final(ZaykKey key, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Final() => begain",
				0);

		// A null key returns null before any request is built.
		if (key == null) {
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;

		// Like every continuation step, the target comes from the context's recorded device.
		int hsmIndex = key.hsmIndex;
		if (hsmIndex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Encrypt_AEAD_Final ZAYK_SelectHsm=> Error! rv="
							+ hsmIndex, 0);
			return null;

		}

		EncryptAEADFinalRequest sdfRequest = new EncryptAEADFinalRequest(
				session.sessionHandle[hsmIndex], key.handle);

		HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
				session.openSessionTime[hsmIndex]);

		byte[] sdfResponseEncode = null;
		try {
			sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
					hsmIndex, hsmRequest.getEncoded());

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_AEAD_Final => Error! exp=",
					e, 0);
			return null;
		}

		EncryptAEADFinalResponse response = Response.buildResponse(
				sdfResponseEncode, EncryptAEADFinalResponse.class);

		if (response == null) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Encrypt_AEAD_Final() => buildResponse Error!",
					0);
			return null;
		}

		int rv = response.getRespValue().getValue().intValue();
		if (rv != 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Encrypt_AEAD_Final() => Error! Get ErrCode="
							+ rv, 1);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_AEAD_Final() => end",
				0);

		// The tag is the whole result of Final.
		return response.getTags().getOctets();

	}

	public byte[] SDF_Encrypt_GCM_Final(ZaykKey key) {
		return SDF_Encrypt_AEAD_Final(key,
				ZaykOperType.M_SDF_Encrypt_GCM_Final);
	}

	public byte[] SDF_Encrypt_CCM_Final(ZaykKey key) {
		return SDF_Encrypt_AEAD_Final(key,
				ZaykOperType.M_SDF_Encrypt_CCM_Final);
	}

	/**
	 * Opens a multi-part AEAD decryption. Unlike encryption, the tag is supplied at the start
	 * together with the key, IV and certificateData.
	 */
	private ZaykKey SDF_Decrypt_AEAD_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] tags,
			int dataTotalLen, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Init() => begain",
				0);

		// Negative indexes are refused, and index 0 then needs key bytes.
		if (keyIndex < 0) {
			return null;
		}

		if (keyIndex == 0 && key == null) {
			return null;
		}
		if (certificateData == null || dataTotalLen < 0) {
			return null;
		}

		if (iv == null) {
			iv = new byte[0];
		}
		if (key == null) {
			key = new byte[0];
		}

		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIndex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIndex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Init ZAYK_SelectHsm=> Error! rv="
							+ hsmIndex, 0);
			return null;

		}

		// Field order is index, algorithm, key, IV, certificateData, tag, then the optional total
		// length.
		DecryptAEADInitRequest sdfRequest = new DecryptAEADInitRequest(
				session.sessionHandle[hsmIndex], new ASN1Integer(keyIndex),
				new ASN1Integer(algID), new DEROctetString(key),
				new DEROctetString(iv), new DEROctetString(certificateData),
				new DEROctetString(tags), null);
		// As for encryption, GCM passes 0 and the length stays out of the request.
		if (dataTotalLen > 0) {
			sdfRequest.setDataTotalLen(new ASN1Integer(dataTotalLen));
		}

		HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
				session.openSessionTime[hsmIndex]);

		byte[] sdfResponseEncode = null;
		try {
			sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
					hsmIndex, hsmRequest.getEncoded());

		} catch (Exception e) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Init => Error! exp=", e,
					0);
			return null;
		}

		DecryptAEADInitResponse response = Response.buildResponse(
				sdfResponseEncode, DecryptAEADInitResponse.class);

		if (response == null) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Init() => buildResponse Error!",
					0);
			return null;
		}

		int rv = response.getRespValue().getValue().intValue();
		if (rv != 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Init() => Error! Get ErrCode="
							+ rv, 1);
			return null;
		}

		// Same rule as the encryption Init: no handle in the reply means failure.
		ZaykKey handle = new ZaykKey();

		handle.handle = response.getHandle();
		if (handle.handle == null)
			return null;
		handle.hsmIndex = hsmIndex;

		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Init() => end",
				0);

		return handle;

	}

	/**
	 * GCM decryption start with the expected tag and no total length.
	 */
	public ZaykKey SDF_Decrypt_GCM_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] tags) {
		return SDF_Decrypt_AEAD_Init(keyIndex, algID, key, iv,
				certificateData, tags, 0, ZaykOperType.M_SDF_Decrypt_GCM_Init);
	}

	/**
	 * CCM decryption start, which also needs the total data length.
	 */
	public ZaykKey SDF_Decrypt_CCM_Init(int keyIndex, int algID,
			byte[] key, byte[] iv, byte[] certificateData, byte[] tags,
			int dataTotalLen) {
		return SDF_Decrypt_AEAD_Init(keyIndex, algID, key, iv,
				certificateData, tags, dataTotalLen,
				ZaykOperType.M_SDF_Decrypt_CCM_Init);
	}

	/**
	 * Decryption update that reuses the encryption update request and response types, differing
	 * only in cmd, and returns the plaintext for the chunk.
	 */
	private byte[] SDF_Decrypt_AEAD_Update(ZaykKey key, byte[] data, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Update() => begain",
				0);

		if (key != null && data != null) {

			ZaykSession session = ZaykJceGlobal.sessionG;

			int hsmIndex = key.hsmIndex;
			if (hsmIndex < 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Decrypt_AEAD_Update ZAYK_SelectHsm=> Error! rv="
								+ hsmIndex, 0);
				return null;

			}

			// The same request class as encryption carries the ciphertext chunk.
			EncryptAEADUpdateRequest sdfRequest = new EncryptAEADUpdateRequest(
					session.sessionHandle[hsmIndex], key.handle,
					new DEROctetString(data));

			HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
					session.openSessionTime[hsmIndex]);

			byte[] sdfResponseEncode = null;
			try {
				sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
						hsmIndex, hsmRequest.getEncoded());

			} catch (Exception e) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Decrypt_AEAD_Update => Error! exp=", e,
						0);
				return null;
			}

			EncryptAEADUpdateResponse response = Response.buildResponse(
					sdfResponseEncode, EncryptAEADUpdateResponse.class);

			if (response == null) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Decrypt_AEAD_Update() => buildResponse Error!",
						0);
				return null;
			}

			int rv = response.getRespValue().getValue().intValue();
			if (rv != 0) {
				ZaykLog.JCE_LOG(
						"------>> SDF_Decrypt_AEAD_Update() => Error! Get ErrCode="
								+ rv, 1);
				return null;
			}

			ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Update() => end",
					0);

			return response.getEncData().getOctets();
		}

		return null;

	}

	/**
	 * GCM decryption update on a context from SDF_Decrypt_GCM_Init.
	 */
	public byte[] SDF_Decrypt_GCM_Update(ZaykKey key, byte[] data) {
		return SDF_Decrypt_AEAD_Update(key, data,
				ZaykOperType.M_SDF_Decrypt_GCM_Update);
	}

	public byte[] SDF_Decrypt_CCM_Update(ZaykKey key, byte[] data) {
		return SDF_Decrypt_AEAD_Update(key, data,
				ZaykOperType.M_SDF_Decrypt_CCM_Update);
	}

	/**
	 * Closes a decryption context. true is returned only when the device answers code 0.
	 */
	private boolean SDF_Decrypt_AEAD_Final(ZaykKey key, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Final() => begain",
				0);

		if (key == null) {
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIndex = key.hsmIndex;
		if (hsmIndex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Final ZAYK_SelectHsm=> Error! rv="
							+ hsmIndex, 0);
			return false;

		}

		DecryptAEADFinalRequest sdfRequest = new DecryptAEADFinalRequest(
				session.sessionHandle[hsmIndex], key.handle);

		HsmRequest hsmRequest = new HsmRequest(cmd, sdfRequest,
				session.openSessionTime[hsmIndex]);

		byte[] sdfResponseEncode = null;
		try {
			sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
					hsmIndex, hsmRequest.getEncoded());

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_AEAD_Final => Error! exp=",
					e, 0);
			return false;
		}

		DecryptAEADFinalResponse response = Response.buildResponse(
				sdfResponseEncode, DecryptAEADFinalResponse.class);

		if (response == null) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Final() => buildResponse Error!",
					0);
			return false;
		}

		int rv = response.getRespValue().getValue().intValue();
		if (rv != 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_AEAD_Final() => Error! Get ErrCode="
							+ rv, 1);
			return false;
		}

		ZaykLog.JCE_LOG("******>> SDF_Decrypt_AEAD_Final() => end",
				0);

		// No data comes back from Final; the outcome is the result code alone.
		return true;
	}

	public boolean SDF_Decrypt_GCM_Final(ZaykKey key) {
		return SDF_Decrypt_AEAD_Final(key,
				ZaykOperType.M_SDF_Decrypt_GCM_Final);
	}

	public boolean SDF_Decrypt_CCM_Final(ZaykKey key) {
		return SDF_Decrypt_AEAD_Final(key,
				ZaykOperType.M_SDF_Decrypt_CCM_Final);
	}

	/**
	 * Moves key material from a source key to a target key on one device. type 1 carries an RSA
	 * private key, 2 an ECC private key and 3 symmetric key bytes, and the converted result is
	 * written into the matching output holder.
	 */
	public boolean SDF_ConverEncrypt(int ulSrcAlgID, int uiSrcKeyIndex,
			byte[] pucSrcEncKey, byte[] pucSrcIV, int type, byte[] pucSymKey,
			RSArefPrivateKey pucRsaPrivateKey,
			ECCrefPrivateKey pucEccPrivateKey, int ulAimAlgID,
			int uiAimKeyIndex, byte[] pucAimSymKey, byte[] pucAimIV,
			byte[] pucResultSymKey, RSArefPrivateKey pucResultRsaPrivateKey,
			ECCrefPrivateKey pucResultEccPrivateKey) {

		ZaykLog.JCE_LOG("******>> SDF_ConverEncrypt() => begain",
				0);

		// Index 0 on either side means the key bytes are supplied instead, so they must not be
		// null.
		if (uiSrcKeyIndex == 0 && pucSrcEncKey == null) {
			return false;
		}
		if (uiAimKeyIndex == 0 && pucAimSymKey == null) {
			return false;
		}

		// type: 1 = RSA, 2 = ECC, 3 = symmetric key
		if (type == 1
				&& (pucRsaPrivateKey == null || pucResultRsaPrivateKey == null)) {
			return false;
		}

		if (type == 2
				&& (pucEccPrivateKey == null || pucResultEccPrivateKey == null)) {
			return false;
		}
		// For symmetric data the output buffer must be the same length as the input; 32 bytes in
		// needs a 32-byte result buffer.
		if (type == 3
				&& (pucSymKey == null || pucResultSymKey == null ||
						pucSymKey.length != pucResultSymKey.length)) {
			return false;
		}

		// The range test runs after the per-type checks, so type 0 or 4 passes them all and is
		// refused here.
		if (type < 1 || type > 3) {
			return false;
		}

		ZaykSession session = ZaykJceGlobal.sessionG;

		int hsmIndex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIndex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_ConverEncrypt ZAYK_SelectHsm=> Error! rv="
							+ hsmIndex, 0);
			return false;

		}

		// The base request holds the algorithm IDs, both key indexes and the type; the optional
		// parts are attached below.
		ConverEncryptRequest sdfRequest = new ConverEncryptRequest(
				session.sessionHandle[hsmIndex], new ASN1Integer(ulSrcAlgID),
				new ASN1Integer(uiSrcKeyIndex), new ASN1Integer(type),
				new ASN1Integer(ulAimAlgID), new ASN1Integer(uiAimKeyIndex));

		// Source key bytes are attached only when the source index is 0; the aim key follows the
		// same rule.
		if (uiSrcKeyIndex == 0) {
			sdfRequest.setSourceEncSymKey(new DEROctetString(pucSrcEncKey));
		}

		if (uiAimKeyIndex == 0) {
			sdfRequest.setAimSymKey(new DEROctetString(pucAimSymKey));
		}

		if (type == 1) {
			ASN1RSAPrivateKey rsaPrivateKey = new ASN1RSAPrivateKey(
					new ASN1Integer(pucRsaPrivateKey.bits),
					new DEROctetString(pucRsaPrivateKey.m),
					new DEROctetString(pucRsaPrivateKey.e),
					new DEROctetString(pucRsaPrivateKey.d),
					new DEROctetString(pucRsaPrivateKey.prime),
					new DEROctetString(pucRsaPrivateKey.prime2),
					new DEROctetString(pucRsaPrivateKey.pexp),
					new DEROctetString(pucRsaPrivateKey.pexp2),
					new DEROctetString(pucRsaPrivateKey.coef));
			sdfRequest.setRsaPrivateKey(rsaPrivateKey);
		}

		if (type == 2) {
			ASN1ECCPrivateKey eccPrivateKey = new ASN1ECCPrivateKey(
					new ASN1Integer(pucEccPrivateKey.bits),
					new DEROctetString(pucEccPrivateKey.D));
			sdfRequest.setEccPrivateKey(eccPrivateKey);
		}
		if (type == 3) {
			sdfRequest.setSymKey(new DEROctetString(pucSymKey));
		}

		// fill every absent field with an empty value
		if (pucSrcEncKey == null) {
			pucSrcEncKey = new byte[0];
			sdfRequest.setSourceEncSymKey(new DEROctetString(pucSrcEncKey));
		}
		if (pucSrcIV == null) {
			pucSrcIV = new byte[0];
		}
		// Both IVs are always attached, as empty octet strings when not given.
		sdfRequest.setSourceIV(new DEROctetString(pucSrcIV));
		if (pucSymKey == null) {
			pucSymKey = new byte[0];
			sdfRequest.setSymKey(new DEROctetString(pucSymKey));
		}

		// An unused RSA slot is filled from a newly constructed RSArefPrivateKey, so its encoding
		// depends on that class's default field values.
		if (pucRsaPrivateKey == null) {
			RSArefPrivateKey rsaPrivateKey = new RSArefPrivateKey();
			ASN1RSAPrivateKey rsaPrivateKeyObj = new ASN1RSAPrivateKey(
					new ASN1Integer(rsaPrivateKey.bits),
					new DEROctetString(rsaPrivateKey.m),
					new DEROctetString(rsaPrivateKey.e),
					new DEROctetString(rsaPrivateKey.d),
					new DEROctetString(rsaPrivateKey.prime),
					new DEROctetString(rsaPrivateKey.prime2),
					new DEROctetString(rsaPrivateKey.pexp),
					new DEROctetString(rsaPrivateKey.pexp2),
					new DEROctetString(rsaPrivateKey.coef));
			sdfRequest.setRsaPrivateKey(rsaPrivateKeyObj);
		}

		// Likewise for an unused ECC slot, built from a new ECCrefPrivateKey.
		if (pucEccPrivateKey == null) {
			ECCrefPrivateKey eccPrivateKey = new ECCrefPrivateKey();
			ASN1ECCPrivateKey eccPrivateKeyObj = new ASN1ECCPrivateKey(
					new ASN1Integer(eccPrivateKey.bits),
					new DEROctetString(eccPrivateKey.D));
			sdfRequest.setEccPrivateKey(eccPrivateKeyObj);
		}

		if (pucAimSymKey == null) {
			pucAimSymKey = new byte[0];
			sdfRequest.setAimSymKey(new DEROctetString(pucAimSymKey));
		}

		if (pucAimIV == null) {
			pucAimIV = new byte[0];
		}
		sdfRequest.setAimIV(new DEROctetString(pucAimIV));

		HsmRequest hsmRequest = new HsmRequest(
				ZaykOperType.M_SDF_ConverEncrypt, sdfRequest,
				session.openSessionTime[hsmIndex]);

		byte[] sdfResponseEncode = null;
		try {
			sdfResponseEncode = ZaykSocketService.ZAYK_SendAndReceive(
					hsmIndex, hsmRequest.getEncoded());

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ConverEncrypt => Error! exp=", e,
					0);
			return false;
		}

		ConverEncryptResponse response = Response.buildResponse(
				sdfResponseEncode, ConverEncryptResponse.class);

		if (response == null) {
			ZaykLog.JCE_LOG(
					"------>> SDF_ConverEncrypt() => buildResponse Error!",
					0);
			return false;
		}

		int rv = response.getRespValue().getValue().intValue();
		if (rv != 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_ConverEncrypt() => Error! Get ErrCode=" + rv,
					1);
			return false;
		}

		// Only the output holder for the chosen type is written; the others stay as the caller
		// passed them.
		if (type == 1) {
			pucResultRsaPrivateKey.bits = response.getOutRsaPrivateKey()
					.getBits().getValue().intValue();
			pucResultRsaPrivateKey.m = response.getOutRsaPrivateKey().getM()
					.getOctets();
			pucResultRsaPrivateKey.e = response.getOutRsaPrivateKey().getE()
					.getOctets();
			pucResultRsaPrivateKey.d = response.getOutRsaPrivateKey().getD()
					.getOctets();
			pucResultRsaPrivateKey.prime = response.getOutRsaPrivateKey()
					.getPrime().getOctets();
			pucResultRsaPrivateKey.prime2 = response.getOutRsaPrivateKey()
					.getPrime2().getOctets();
			pucResultRsaPrivateKey.pexp = response.getOutRsaPrivateKey()
					.getPexp().getOctets();
			pucResultRsaPrivateKey.pexp2 = response.getOutRsaPrivateKey()
					.getPexp2().getOctets();
			pucResultRsaPrivateKey.coef = response.getOutRsaPrivateKey()
					.getCoef().getOctets();
		}

		// The ECC result's scalar is read from the reply's K field into D.
		if (type == 2) {
			pucResultEccPrivateKey.bits = response.getOutEccPrivateKey()
					.getBits().getValue().intValue();
			pucResultEccPrivateKey.D = response.getOutEccPrivateKey().getK()
					.getOctets();
		}
		if (type == 3) {
			byte[] accdata;
			accdata = response.getOutSymKey().getOctets();
			// The reply must fill pucResultSymKey exactly; any other length fails the call and
			// leaves the buffer as it was.
			if (accdata.length != pucResultSymKey.length) {
				ZaykLog.JCE_LOG("------>> SDF_ConverEncrypt() => Error! result length=" + accdata.length, 1);
				return false;
			}
			System.arraycopy(accdata, 0, pucResultSymKey, 0, accdata.length);
		}

		ZaykLog.JCE_LOG("******>> SDF_ConverEncrypt() => end",
				0);

		return true;

	}

	/**
	 * Builds a PKCS#10 request in Java. The subject comes from certInfo, the ECC signing public
	 * key at uiKeyIndex becomes an SM2 SubjectPublicKeyInfo, SM3 is taken over the encoded request
	 * info, the device signs it, and the final DER sequence is assembled.
	 */
	public byte[] SDF_GenP10(int uiKeyIndex, CertInfos certInfo) {
		ECCrefPublicKey publicKey = new ECCrefPublicKey();
		int rv = 0;
		ZaykLog.JCE_LOG("============>SDF_GenP10  start", 0);

		// Negative indexes are refused here; index 0 is refused separately after the null check.
		if (uiKeyIndex < 0) {
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 uiKeyIndex  <0  ERR", 0);
			return null;
		}
		if (certInfo == null) {
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 certInfo == null ERR", 0);
			return null;
		}
		if (uiKeyIndex == 0) {
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 uiKeyIndex==0&&keyData==null ERR", 0);
			return null;
		}
		try {

			// RDNs are added in a fixed order, CN first and C last, and X500Name keeps that order,
			// so reordering these blocks changes the encoded subject.
			List<RDN> rdnList = new ArrayList<RDN>();
			String t = certInfo.getCn();
			// CN is always added; the other parts are included only when non-null.
			rdnList.add(new RDN(BCStyle.CN, new DERUTF8String(t)));
			t = certInfo.getE();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.E, new DERUTF8String(t)));
			}
			t = certInfo.getOu();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.OU, new DERUTF8String(t)));
			}
			t = certInfo.getO();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.O, new DERUTF8String(t)));
			}
			t = certInfo.getL();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.L, new DERUTF8String(t)));
			}
			t = certInfo.getS();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.ST, new DERUTF8String(t)));
			}
			t = certInfo.getC();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.C, new DERUTF8String(t)));
			}
			// The key is exported before the name is turned into an X500Name; a failure here
			// returns null before any hashing.
			publicKey = SDF_ExportSignPublicKey_ECC(uiKeyIndex);
			if (publicKey == null) {
				ZaykLog.JCE_LOG(
						"----------------->SDF_GenP10 SDF_ExportSignPublicKey_ECC errCode=" + rv,
						0);
				return null;
			}
			X500Name x500Name = new X500Name(rdnList.toArray(new RDN[0]));
			// uncompressed point: 0x04 || X || Y
			byte[] xy = new byte[65];
			xy[0] = 0x04;
			// The coordinates are the low 32 bytes of each 64-byte field, matching how
			// SDF_HashInit reads the same key.
			System.arraycopy(publicKey.x, 32, xy, 1, 32);
			System.arraycopy(publicKey.y, 32, xy, 33, 32);
			// The algorithm identifier is id_ecPublicKey with the sm2p256v1 curve as its
			// parameters.
			SubjectPublicKeyInfo pkInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(
					X9ObjectIdentifiers.id_ecPublicKey, new X962Parameters(GMObjectIdentifiers.sm2p256v1)), xy);
			// No attributes are given. The info is encoded once, and the same bytes are both
			// hashed and placed in the output.
			CertificationRequestInfo certificationRequestInfo = new CertificationRequestInfo(x500Name, pkInfo, null);
			byte[] encodeData = certificationRequestInfo.getEncoded();
			// The SM3 hash is keyed with the public key and a null ID, and it replaces any hash in
			// progress on the session holders.
			boolean ret = SDF_HashInit(ZaykJceGlobal.SGD_SM3, publicKey, null);
			if (!ret) {
				ZaykLog.JCE_LOG("----------------->SDF_GenP10 Pkcs7Library.SDF_HashInit errCode=" + rv,
						0);
				return null;
			}
			ret = SDF_HashUpdate(encodeData);
			if (!ret) {
				ZaykLog.JCE_LOG("----------------->SDF_GenP10 Pkcs7Library.SDF_HashUpdate errCode=" + rv, 0);
				return null;
			}
			byte[] hashData = SDF_HashFinal();
			ECCSignature pucSignature = SDF_InternalSign_ECC(uiKeyIndex, hashData);
			if (pucSignature == null) {
				ZaykLog.JCE_LOG("----------------->SDF_GenP10 SDF_InternalSign_ECC errCode=" + rv,
						0);
				return null;
			}
			byte[] signatureTobyte = new byte[64];
			System.arraycopy(pucSignature.r, 32, signatureTobyte, 0, 32);
			System.arraycopy(pucSignature.s, 32, signatureTobyte, 32, 32);

			// Final layout: the request info, a sequence holding only the sm2sign_with_sm3
			// identifier, and a BIT STRING wrapping the DER r and s.
			ASN1EncodableVector v = new ASN1EncodableVector();
			v.add(ASN1Primitive.fromByteArray(encodeData));
			ASN1EncodableVector vv = new ASN1EncodableVector();
			vv.add(GMObjectIdentifiers.sm2sign_with_sm3);
			v.add(new DERSequence(vv));
			ASN1EncodableVector vvv = new ASN1EncodableVector();
			// Here r and s go through the signed BigInteger constructor on all 64 bytes, so a
			// value stays positive as long as its first byte is zero.
			vvv.add(new ASN1Integer(new BigInteger(pucSignature.r)));
			vvv.add(new ASN1Integer(new BigInteger(pucSignature.s)));
			byte[] derSign = (new DERSequence(vvv)).getEncoded();
			v.add(new DERBitString(derSign));
			byte[] p10 = new DERSequence(v).getEncoded();
			ZaykLog.JCE_LOG("============>SDF_GenP10  end", 0);
			return p10;
		} catch (Exception e) {
			e.printStackTrace();
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 ---> Exception: ", e, 0);
			return null;
		}
	}

	/**
	 * Base64 text of the Java-built request.
	 */
	public String SDF_GenP10_Base64(int uiKeyIndex, CertInfos certInfo) {
		// A null from SDF_GenP10 is returned as null.
		byte[] p10 = SDF_GenP10(uiKeyIndex, certInfo);
		return p10 == null ? null : Base64.toBase64String(p10);
	}

	/**
	 * Builds the same kind of request through the native Pkcs7Library. The subject is packed into
	 * an SGD_NAME_INFO, the library encodes the request info, the Java side hashes and signs it,
	 * and the library wraps the signature into the final DER.
	 */
	public byte[] SDF_GenP10_So(int uiKeyIndex, CertInfos certInfo) {
		ECCrefPublicKey publicKey = new ECCrefPublicKey();
		int rv = 0;
		ZaykLog.JCE_LOG("============>SDF_GenP10  start", 0);

		if (uiKeyIndex < 0) {
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 uiKeyIndex  <0  ERR", 0);
			return null;
		}
		if (certInfo == null) {
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 certInfo == null ERR", 0);
			return null;
		}
		if (uiKeyIndex == 0) {
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 uiKeyIndex==0&&keyData==null ERR", 0);
			return null;
		}
		// One native handle spans encodeReqInfo and genP10. The finally block frees it on every
		// exit after this point, including early returns.
		PointerByReference handle = new PointerByReference();
		try {
			SGD_NAME_INFO dn = new SGD_NAME_INFO();
			// CN is required here: a null getCn throws, the catch handles it, and null is
			// returned. The bytes are UTF-8 and are copied into the fixed dn_cn array.
			byte[] cn = certInfo.getCn().getBytes("UTF-8");
			System.arraycopy(cn, 0, dn.dn_cn, 0, cn.length);
			dn.dn_cn_len[0] = cn.length;
			if (certInfo.getE() != null) {
				byte[] E = certInfo.getE().getBytes("UTF-8");
				System.arraycopy(E, 0, dn.dn_email, 0, E.length);
				dn.dn_email_len[0] = E.length;
			}
			if (certInfo.getOu() != null) {
				String ou = certInfo.getOu();
				// OU may hold up to five comma-separated values; six or more return null.
				String[] OU = ou.split(",");
				if (OU.length > 5) {
					ZaykLog.JCE_LOG("----------------->SDF_GenP10 CertInfos OU length >5  ERR", 0);
					return null;
				}
				for (int j = 0; j < OU.length; j++) {
					String sp = OU[j];
					byte[] ou2 = sp.getBytes("UTF-8");
					// Value j starts at byte 256 * j, so "a,b" puts a at 0 and b at 256, each with
					// its length in dn_ou_len[j].
					System.arraycopy(ou2, 0, dn.dn_ou, 256 * j, ou2.length);
					dn.dn_ou_len[j] = ou2.length;
				}
			}
			if (certInfo.getO() != null) {
				String o = certInfo.getO();
				String[] O = o.split(",");
				if (O.length > 5) {
					ZaykLog.JCE_LOG("----------------->SDF_GenP10 CertInfos O length >5  ERR", 0);
					return null;
				}
				for (int j = 0; j < O.length; j++) {
					String sp = O[j];
					byte[] o2 = sp.getBytes("UTF-8");
					System.arraycopy(o2, 0, dn.dn_o, 256 * j, o2.length);
					dn.dn_o_len[j] = o2.length;
				}
			}
			if (certInfo.getL() != null) {
				byte[] L = certInfo.getL().getBytes("UTF-8");
				System.arraycopy(L, 0, dn.dn_l, 0, L.length);
				// L and S lengths are stored through BitOperator.integerTo1Bytes, unlike CN, E, OU
				// and O, which use int arrays.
				dn.dn_l_len = BitOperator.integerTo1Bytes(L.length);
			}
			if (certInfo.getS() != null) {
				byte[] S = certInfo.getS().getBytes("UTF-8");
				System.arraycopy(S, 0, dn.dn_s, 0, S.length);
				dn.dn_s_len = BitOperator.integerTo1Bytes(S.length);
			}
			// C is required like CN; a null country throws, and the call returns null.
			byte[] C = certInfo.getC().getBytes("UTF-8");
			System.arraycopy(C, 0, dn.dn_c, 0, C.length);
			dn.dn_c_len = BitOperator.integerTo1Bytes(C.length);

			publicKey = SDF_ExportSignPublicKey_ECC(uiKeyIndex);
			if (publicKey == null) {
				ZaykLog.JCE_LOG(
						"----------------->SDF_GenP10 SDF_ExportSignPublicKey_ECC errCode=" + rv,
						0);
				return null;
			}
			ByteBuffer pucKey = null;
			int pucKeyLength = 0;
			try {
				// The library takes the raw 64-byte X||Y form, without the 0x04 prefix the Java
				// builder uses.
				byte[] pk = new byte[64];
				System.arraycopy(publicKey.x, 32, pk, 0, 32);
				System.arraycopy(publicKey.y, 32, pk, 32, 32);
				pucKey = ByteBuffer.wrap(pk);
				pucKeyLength = pk.length;
			} catch (Exception e) {
				ZaykLog.JCE_LOG(
						"----------------->SDF_GenP10 ZAYKSDFLibrary.SDF_ExportSignPublicKey_ECC errCode=" + rv,
						0);
				return null;
			}
			// Both output buffers hold 2048 bytes, and the length cell starts at that capacity;
			// the value read back afterwards gives the part in use.
			ByteBuffer pucEncData = ByteBuffer.allocate(2048);
			IntBuffer puiEncDataLength = IntBuffer.allocate(1);
			puiEncDataLength.array()[0] = 2048;
			rv = Pkcs7Library.encodeReqInfo(handle, dn, pucKey, pucKeyLength, pucEncData, puiEncDataLength);
			if (rv != 0) {
				ZaykLog.JCE_LOG("----------------->SDF_GenP10 Pkcs7Library.encodeReqInfo errCode=" + rv, 0);
				return null;
			}
			// Only the reported length is copied out of the buffer.
			int len = puiEncDataLength.get(0);
			byte[] encodeData = new byte[len];
			pucEncData.get(encodeData, 0, len);
			boolean ret = SDF_HashInit(ZaykJceGlobal.SGD_SM3, publicKey, null);
			if (!ret) {
				ZaykLog.JCE_LOG("----------------->SDF_GenP10 Pkcs7Library.SDF_HashInit errCode=" + rv,
						0);
				return null;
			}
			ret = SDF_HashUpdate(encodeData);
			if (!ret) {
				ZaykLog.JCE_LOG("----------------->SDF_GenP10 Pkcs7Library.SDF_HashUpdate errCode=" + rv, 0);
				return null;
			}
			byte[] hashData = SDF_HashFinal();
			ECCSignature pucSignature = SDF_InternalSign_ECC(uiKeyIndex, hashData);
			if (pucSignature == null) {
				ZaykLog.JCE_LOG("----------------->SDF_GenP10 SDF_InternalSign_ECC errCode=" + rv,
						0);
				return null;
			}
			// The signature goes to the library as 64 raw bytes: the low half of r, then the low
			// half of s.
			byte[] signatureTobyte = new byte[64];
			System.arraycopy(pucSignature.r, 32, signatureTobyte, 0, 32);
			System.arraycopy(pucSignature.s, 32, signatureTobyte, 32, 32);
			ByteBuffer derP10 = ByteBuffer.allocate(2048);
			IntBuffer derP10Len = IntBuffer.allocate(1);
			derP10Len.array()[0] = 2048;
			rv = Pkcs7Library.genP10(handle, signatureTobyte, 64, derP10, derP10Len);
			if (rv != 0) {
				ZaykLog.JCE_LOG(
						"----------------->SDF_GenP10 Pkcs7Library.genP10 errCode=" + rv,
						0);
				return null;
			}
			// As with the request info, only the reported length of the DER output is kept.
			int p10Len = derP10Len.get(0);
			byte[] p10Data = new byte[p10Len];
			derP10.get(p10Data, 0, p10Len);
			Pkcs7Library.freeP10(handle);
			ZaykLog.JCE_LOG("============>p10Len=" + p10Len + ":p10Data=" + new String(Hex.encode(p10Data)), 0);
			ZaykLog.JCE_LOG("============>SDF_GenP10  end", 0);
			return p10Data;
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 ---> Exception: " + sw.toString(), 0);
			return null;
		} finally {
			Pkcs7Library.freeP10(handle);
		}
	}

	public String SDF_GenP10_Base64_So(int uiKeyIndex, CertInfos certInfo) {
		return Base64.toBase64String(SDF_GenP10_So(uiKeyIndex, certInfo));
	}

	/**
	 * Shared one-integer encryption for ElGamal and Paillier. The plaintext int goes to the
	 * device, the ciphertext octets come back, and cmd selects the scheme.
	 */
	private byte[] SDF_Encrypt_Elgamal_0(int inData, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_Elgamal_0() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Encrypt_Elgamal_0 ZAYK_SelectHsm=> Error! rv=" + hsmIdex,
					0);

			return null;
		}
		// The plaintext travels as an ASN.1 integer, so negatives are sent as they are.
		EncryptElgamalRequest request = new EncryptElgamalRequest(session.sessionHandle[hsmIdex],
				new ASN1Integer(inData));
		HsmRequest hsmRequest = new HsmRequest(cmd, request, session.openSessionTime[hsmIdex]);

		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Encrypt_Elgamal_0 => Error! exp=", e, 0);
			return null;
		}
		EncryptElgamalResponse response = Response.buildResponse(asn1, EncryptElgamalResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Elgamal_0() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Encrypt_Elgamal_0() => Error! Get ErrCode=" + respValue,
					1);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_Encrypt_Elgamal_0() => end", 0);
		return response.getOutData().getOctets();
	}

	public byte[] SDF_Encrypt_Elgamal(int inData) {
		return SDF_Encrypt_Elgamal_0(inData, ZaykOperType.M_SDF_Encrypt_Elgamal);
	}

	public byte[] SDF_Encrypt_Paillier(int inData) {
		return SDF_Encrypt_Elgamal_0(inData, ZaykOperType.M_SDF_Encrypt_Paillier);
	}

	/**
	 * Shared decryption back to an int. A null input throws RuntimeException at once instead of
	 * returning null.
	 */
	private Integer SDF_Decrypt_Elgamal_0(byte[] inData, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_Elgamal_0() => begain", 0);
		if (inData == null) {
			throw new RuntimeException("inData == null");
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_Elgamal_0 ZAYK_SelectHsm=> Error! rv=" + hsmIdex,
					0);

			// Returns a null Integer on any failure, which the int wrappers then unbox.
			return null;
		}
		DecryptElgamalRequest request = new DecryptElgamalRequest(session.sessionHandle[hsmIdex],
				new DEROctetString(inData));
		HsmRequest hsmRequest = new HsmRequest(cmd, request, session.openSessionTime[hsmIdex]);

		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Decrypt_Elgamal_0 => Error! exp=", e, 0);
			return null;
		}
		DecryptElgamalResponse response = Response.buildResponse(asn1, DecryptElgamalResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Elgamal_0() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Decrypt_Elgamal_0() => Error! Get ErrCode=" + respValue,
					1);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_Decrypt_Elgamal_0() => end", 0);
		// The plaintext comes back as an ASN.1 integer and is narrowed with intValue, so values
		// beyond int range keep only their low 32 bits.
		return response.getOutData().getValue().intValue();
	}

	/**
	 * Unboxing the helper's Integer means a failed call throws NullPointerException rather than
	 * returning a marker value.
	 */
	public int SDF_Decrypt_Elgamal(byte[] inData) {
		return SDF_Decrypt_Elgamal_0(inData, ZaykOperType.M_SDF_Decrypt_Elgamal);
	}

	/**
	 * Paillier decryption goes through the same helper with its own code,
	 * M_SDF_Decrypt_Paillier (186), and also unboxes its result, so a failure throws here as well.
	 */
	public int SDF_Decrypt_Paillier(byte[] inData) {
		return SDF_Decrypt_Elgamal_0(inData, ZaykOperType.M_SDF_Decrypt_Paillier);
	}

	/**
	 * Shared two-ciphertext operation. Both inputs go to the device, and cmd chooses ElGamal or
	 * Paillier addition or subtraction.
	 */
	private byte[] SDF_Elgamal_add_0(byte[] inData1, byte[] inData2, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Elgamal_add_0() => begain", 0);
		if (inData1 == null || inData2 == null) {
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Elgamal_add_0 ZAYK_SelectHsm=> Error! rv=" + hsmIdex,
					0);

			return null;
		}
		// Order matters for the subtraction codes: inData1 is sent first and inData2 second.
		ElgamaladdRequest request = new ElgamaladdRequest(session.sessionHandle[hsmIdex],
				new DEROctetString(inData1), new DEROctetString(inData2));
		HsmRequest hsmRequest = new HsmRequest(cmd, request, session.openSessionTime[hsmIdex]);

		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG(
					"------>> SDF_Elgamal_add_0 => Error! exp=", e, 0);
			return null;
		}
		ElgamaladdResponse response = Response.buildResponse(asn1, ElgamaladdResponse.class);
		if (response == null) {
			ZaykLog.JCE_LOG("------>> SDF_Elgamal_add_0() => buildResponse Error!", 0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if (respValue != 0) {
			ZaykLog.JCE_LOG("------>> SDF_Elgamal_add_0() => Error! Get ErrCode=" + respValue,
					1);
			return null;
		}

		ZaykLog.JCE_LOG("******>> SDF_Elgamal_add_0() => end", 0);
		return response.getOutData().getOctets();
	}

	/**
	 * ElGamal addition through the shared helper.
	 */
	public byte[] SDF_Elgamal_add(byte[] inData1, byte[] inData2) {
		return SDF_Elgamal_add_0(inData1, inData2, ZaykOperType.M_SDF_Elgamal_add);
	}

	/**
	 * Paillier add 操作接口
	 * @param  inData1    需要计算的密文1
	 * @param  inData2    需要计算的密文2
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Paillier_add(byte[] inData1,byte[] inData2){

		return SDF_Elgamal_add_0(inData1,inData2,ZaykOperType.M_SDF_Paillier_add);
	}

	/**
	 * ElGamal sub 操作接口
	 * @param  inData1    需要计算的密文1
	 * @param  inData2    需要计算的密文2
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Elgamal_sub(byte[] inData1,byte[] inData2){

		return SDF_Elgamal_add_0(inData1,inData2,ZaykOperType.M_SDF_Elgamal_sub);
	}
	
	/**
	 * Paillier sub 操作接口
	 * @param  inData1    需要计算的密文1
	 * @param  inData2    需要计算的密文2
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Paillier_sub(byte[] inData1,byte[] inData2){

		return SDF_Elgamal_add_0(inData1,inData2,ZaykOperType.M_SDF_Paillier_sub);
	}


	/**
	 * ElGamal mul 操作接口
	 * @param  inData1    需要计算的密文
	 * @param  inData2    明文常数
	 * @return 计算结果，失败为null
	 */
	private byte[] SDF_Elgamal_mul_0(byte[] inData1, int inData2,int cmd)
	{
		// Shared ciphertext-times-constant operation; the constant travels as an integer and cmd
		// picks the scheme.
		ZaykLog.JCE_LOG("******>> SDF_Elgamal_mul_0() => begain",0);
		if (inData1 == null){
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_Elgamal_mul_0 ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return null;
		}
		// The ciphertext goes as an octet string and the constant as an integer.
		ElgamalmulRequest request = new ElgamalmulRequest(session.sessionHandle[hsmIdex],
				new DEROctetString(inData1), new ASN1Integer(inData2));

		HsmRequest hsmRequest = new HsmRequest(cmd, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_Elgamal_mul_0 => Error! exp=", e,0);
			return null;
		}
		ElgamalmulResponse response = Response.buildResponse(asn1, ElgamalmulResponse.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_Elgamal_mul_0() => buildResponse Error!",0);
			return null;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if(respValue != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_Elgamal_mul_0() => Error! Get ErrCode="+respValue,1);
			return null;
		}
		ZaykLog.JCE_LOG("******>> SDF_Elgamal_mul_0() => end",0);
		return response.getOutData().getOctets();
	}
	
	/**
	 * ElGamal mul 操作接口
	 * @param  inData1    需要计算的密文
	 * @param  inData2    明文常数
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Elgamal_mul(byte[] inData1, int inData2)
	{
		return SDF_Elgamal_mul_0(inData1,inData2,ZaykOperType.M_SDF_Elgamal_mul);
	}
	
	/**
	 * Paillier mul 操作接口
	 * @param  inData1    需要计算的密文
	 * @param  inData2    明文常数
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Paillier_mul(byte[] inData1, int inData2)
	{
		return SDF_Elgamal_mul_0(inData1,inData2,ZaykOperType.M_SDF_Paillier_mul);
	}

	/**
	 * 导入密钥对(ECC)
	 * @param  index     设备索引
	 * @param  algid     算法ID
	 * @param  pri       明文私钥
	 * @param  pub       与私钥相对应的公钥
	 * @return 成功返回true，错误返回false
	 */
	public boolean SDF_ImportKeyPair_ECC(int index,int algid,ECCrefPrivateKey pri, ECCrefPublicKey pub){
		// Imports a plain ECC key pair into slot index on a selected device. The public and
		// private parts are encoded separately, each with its bits value.
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyPair_ECC() => begain",0);
		if (pri == null || pub == null){
			return false;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyPair_ECC ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return false;
		}
		ASN1ECCPublicKey derPub = new ASN1ECCPublicKey(new ASN1Integer(pub.bits), new DEROctetString(pub.x),
				new DEROctetString(pub.y));

		ASN1ECCPrivateKey derPri = new ASN1ECCPrivateKey(new ASN1Integer(pri.bits), new DEROctetString(pri.D));
		// Field order is index, algorithm ID, public key, then private key.
		ImportKeyPairECCRequest request = new ImportKeyPairECCRequest(session.sessionHandle[hsmIdex],
				new ASN1Integer(index), new ASN1Integer(algid),derPub,derPri);

		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_ImportKeyPair_ECC, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyPair_ECC => Error! exp=", e,0);
			return false;
		}
		ImportKeyPairECCResponse response = Response.buildResponse(asn1, ImportKeyPairECCResponse.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyPair_ECC() => buildResponse Error!",0);
			return false;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if(respValue != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyPair_ECC() => Error! Get ErrCode="+respValue,0x00000001);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyPair_ECC() => end",0);
		return true;
	}

    /**
     * 导入加密的密钥对
     * @param index            密钥索引
     * @param encEnvelopedKey  Base64编码的数字信封密钥
     * @return 成功返回true
     * @throws Exception 解析或导入失败
     */
	public boolean SDF_ImportEncKeyPair_ECC(int index, String encEnvelopedKey) throws Exception
	{
	    //解base64
	    byte[] envKeyBlob = Base64.decode(encEnvelopedKey);
	    //解envelopedKeyBlob
	    ASN1Sequence seq = null;
	    // Parses a Base64 enveloped key, a sequence of an algorithm identifier, an SM2 cipher, a
	    // public key BIT STRING and an encrypted private key BIT STRING. Parsing and import
	    // failures throw rather than return false.
	    byte[] encAlgIdBit = null;
	    // SMS4 ECB is the default symmetric algorithm when neither hex pattern below is found.
	    int symId = ZaykJceGlobal.SGD_SMS4_ECB;
	    byte[] SM2Cipher = null;
	    ASN1InputStream aIn = new ASN1InputStream(envKeyBlob);
	    ASN1Primitive derObj = aIn.readObject();
	    seq = (ASN1Sequence)derObj;
	    
	    Enumeration<?> e = seq.getObjects();
	    byte[] pubBit = null;
	    byte[] encPriBit = null;
	    
	    encAlgIdBit = ((ASN1Sequence)e.nextElement()).getEncoded();
	    // The first element's DER bytes are matched as hex text against two fixed substrings: the
	    // first selects SMS4 ECB, the second SM1 ECB.
	    String symType = Hex.toHexString(encAlgIdBit);
	    if (symType.contains("2a811ccf550168")) {
	        symId = ZaykJceGlobal.SGD_SMS4_ECB;
	    } else if (symType.contains("2a811ccf550166")) {
	        symId = ZaykJceGlobal.SGD_SM1_ECB;
	    }
	    
	    // Without a second element, the else branch prints a message and throws.
	    if (e.hasMoreElements())
	    {
	        SM2Cipher = ((ASN1Sequence)e.nextElement()).getEncoded();
            Object obj = null;
            // The public key and encrypted private key are optional while parsing, but the decrypt
            // and copy steps below need both.
            if(e.hasMoreElements())
            {
                obj = e.nextElement();
                pubBit = ((DERBitString)obj).getBytes();
            }
            if(e.hasMoreElements())
            {
                encPriBit = ((DERBitString)e.nextElement()).getBytes();
            }
	        
            //解sm2cipher
            byte[] SM2CipherX = null;
        	byte[] SM2CipherY = null;
        	byte[] SM2CipherHash = null;
        	byte[] SM2CipherC = null;
        	
        	// The SM2 cipher is itself a sequence: INTEGER x, INTEGER y, OCTET STRING hash, OCTET
        	// STRING ciphertext.
        	aIn = new ASN1InputStream(SM2Cipher);
        	derObj = aIn.readObject();
        	seq = (ASN1Sequence) derObj;
            e = seq.getObjects();
            if(e.hasMoreElements())
            {
                ASN1Integer c = (ASN1Integer) e.nextElement();
                // Coordinates are fixed to exactly 32 bytes, so a 31-byte value gains a leading
                // zero and a 33-byte one loses its sign byte.
                SM2CipherX = toFixedLenByteArray(c.getValue(),32);
            }
            if(e.hasMoreElements())
            {
                ASN1Integer c = (ASN1Integer) e.nextElement();
                SM2CipherY = toFixedLenByteArray(c.getValue(),32);
            }
            if(e.hasMoreElements())
            {
                SM2CipherHash = ((DEROctetString)e.nextElement()).getOctets();
            }
            if(e.hasMoreElements())
            {
                SM2CipherC = ((DEROctetString)e.nextElement()).getOctets();
            }
            
            ECCCipher eccCipher = new ECCCipher();
            eccCipher.x = SM2CipherX;
            eccCipher.y = SM2CipherY;
            eccCipher.M = SM2CipherHash;
            eccCipher.C = SM2CipherC;
            eccCipher.L = SM2CipherC.length;
            // The symmetric key is recovered with the internal ECC key at the same index the pair
            // will be imported into.
            byte[] sm4Key = SDF_InternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_1, index, eccCipher);
            if (sm4Key == null) {
                throw new RuntimeException("smk4 dec err");
            }
            // Key index 0 with the recovered key bytes and no IV; false keeps the output as
            // returned, with no unpadding.
            byte[] sm2d = SDF_Decrypt_Ex(0, symId, sm4Key, null, encPriBit, false);
            if (sm2d == null) {
                throw new RuntimeException("sm2d dec err");
            }
            ECCrefPublicKey pub = new ECCrefPublicKey();
            ECCrefPrivateKey pri = new ECCrefPrivateKey();
            pub.bits = 256;
            // The last 64 bytes of the BIT STRING are X then Y, copied into the upper halves of
            // the 64-byte x and y fields, so the new ECCrefPublicKey must already hold 64-byte
            // arrays.
            System.arraycopy(pubBit,pubBit.length-64,pub.x,32,32);
            System.arraycopy(pubBit,pubBit.length-32,pub.y,32,32);
            pri.bits = 256;
            pri.D = sm2d;
            // The pair is imported at index with the SGD_SM2_3 identifier; a false result becomes
            // an exception.
            boolean ret = SDF_ImportKeyPair_ECC(index,ZaykJceGlobal.SGD_SM2_3,pri,pub);
            if(!ret)
            {
                throw new RuntimeException("import fail");
            }
        }
        else
        {
            System.out.println("Get SM2Cipher ERR");
            throw new RuntimeException("Get SM2Cipher ERR");
        }
	    
	    return true;
	}

	/**
	 * 删除密钥
	 * @param  keyType   密钥类型
	 * @param  keyIndex  密钥的序列号
	 * @param  keyUsage  密钥的使用权限
	 * @return 成功返回true，错误返回false
	 */
	public boolean SDF_DeleteAllKeys(int keyType,int keyIndex,int keyUsage){
		// Sends key type, index and usage to a selected device and reports whether it returned
		// code 0; which keys are removed is decided by the device.
		ZaykLog.JCE_LOG("******>> SDF_DeleteAllKeys() => begain",0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_DeleteAllKeys ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return false;
		}
		// The three integers are sent as given, with no local range checks.
		DeleteAllKeysRequest request = new DeleteAllKeysRequest(session.sessionHandle[hsmIdex],new ASN1Integer(keyType),new ASN1Integer(keyIndex),new ASN1Integer(keyUsage));
		HsmRequest hsmRequest = new HsmRequest(ZaykOperType.M_SDF_DeleteAllKeys, request, session.openSessionTime[hsmIdex]);
		byte[] asn1 = null;
		try {
			asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded());
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_DeleteAllKeys => Error! exp=", e,0);
			return false;
		}
		DeleteAllKeysResponse response = Response.buildResponse(asn1, DeleteAllKeysResponse.class);
		if(response == null)
		{
			ZaykLog.JCE_LOG("------>> SDF_DeleteAllKeys() => buildResponse Error!",0);
			return false;
		}
		int respValue = response.getRespValue().getValue().intValue();
		if(respValue != 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_DeleteAllKeys() => Error! Get ErrCode="+respValue,0x00000001);
			return false;
		}
		ZaykLog.JCE_LOG("******>> SDF_DeleteAllKeys() => end",0);
		return true;
	}

    /**
     * Returns x as exactly resultByteLen big-endian bytes, left-padded with zeros. Zero and
     * negatives are refused, as are values that need more bytes.
     */
    public static byte[] toFixedLenByteArray(BigInteger x, int resultByteLen) 
	{
        if (x.signum() != 1) 
		{
            throw new IllegalArgumentException("BigInteger not positive.");
        }
        byte[] x_bytes = x.toByteArray();
        int x_len = x_bytes.length;
        if (x_len <= 0) 
		{
            throw new IllegalArgumentException("BigInteger too small.");
        }
        // toByteArray adds a 0x00 byte when the top bit is set, so 0xFF becomes 00 FF; skipping it
        // lets a 32-byte value with its top bit set fit a 32-byte result.
        int x_off = (x_bytes[0] == 0) ? 1 : 0;
        x_len -= x_off;
        
        if (x_len > resultByteLen) 
		{
            throw new IllegalArgumentException("BigInteger too large.");
        }
        byte[] res_bytes = new byte[resultByteLen];
        // For value 0x1234 and length 32, the two bytes land at offsets 30 and 31.
        int res_off = resultByteLen - x_len;
        System.arraycopy(x_bytes, x_off, res_bytes, res_off, x_len);
        return res_bytes;
    }
    
    /**
     * Adds 1 to 16 bytes, each equal to the number added, to reach a multiple of 16; a full block
     * is added when the length is already a multiple.
     */
    public static byte[] paddingByte(byte[] bt)
    {
        byte[] encByte = null;
        int len = bt.length;
        int paddinglen = 0;
        // 20 bytes get 12 bytes of 0x0C; 32 bytes get 16 bytes of 0x10.
        if(len%16 == 0){
        	paddinglen = 16;
        }else{
        	paddinglen = 16 - (len%16) ;
        }
        byte[] tmpByte = null;
        tmpByte = new byte[paddinglen];
        for(int i = 0;i < paddinglen; i++)
        {
            tmpByte[i] = (byte) paddinglen;
        }
        encByte = new byte[len + tmpByte.length];
        System.arraycopy(bt, 0, encByte, 0, len);
        System.arraycopy(tmpByte, 0, encByte, len, tmpByte.length);
        
        return encByte;
    }

    /**
     * Removes the padding that paddingByte adds, using only the last byte; padLen serves only as
     * the minimum accepted length.
     */
    public static byte[] unpad(byte[] inputData,int padLen) 
    {
        if(null == inputData)
        {
            return null;
        }
        if(inputData.length < padLen || inputData.length == 0)
        {
            return null;
        }
        
        // The byte is signed, so final values of 0x80 and above read as negative and are rejected.
        int pad =  inputData[inputData.length - 1];
        if(pad <= 0 || pad > inputData.length)
        {
            return null;
        }
        // For a 32-byte input ending in 0x0C, the result keeps the first 20 bytes.
        byte[] newData = new byte[inputData.length - pad];
        System.arraycopy(inputData, 0, newData, 0, inputData.length - pad);
        return newData;
    }


    /**
     * Standalone check that prints the DER hex of a one-RDN name, a SubjectPublicKeyInfo over a
     * new 65-byte point array, and the request info built from them; it contacts no device.
     */
    public static void main(String[] args) throws Exception {
		//test CertificationRequestInfo
		RDN comName = new RDN(BCStyle.CN, new DERUTF8String("zayk"));
		X500Name x500Name = new X500Name(new RDN[]{comName});
		System.out.println(Hex.toHexString(x500Name.getEncoded()));
		byte[] xy = new byte[65];
		SubjectPublicKeyInfo pkInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, new X962Parameters( GMObjectIdentifiers.sm2p256v1 )), xy);
		System.out.println(Hex.toHexString(pkInfo.getEncoded()));
		CertificationRequestInfo certificationRequestInfo = new CertificationRequestInfo(x500Name, pkInfo,null);
		System.out.println(Hex.toHexString(certificationRequestInfo.getEncoded()));
	}
}
