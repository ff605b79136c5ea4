package com.rentetia.sdf.api.sdk;

import com.sun.jna.ptr.PointerByReference;
import com.rentetia.bc.asn1.DERUTF8String;
import com.rentetia.bc.asn1.gm.GMObjectIdentifiers;
import com.rentetia.bc.asn1.pkcs.CertificationRequestInfo;
import com.rentetia.bc.asn1.x500.RDN;
import com.rentetia.bc.asn1.x500.X500Name;
import com.rentetia.bc.asn1.x500.style.BCStyle;
import com.rentetia.bc.asn1.x509.AlgorithmIdentifier;
import com.rentetia.bc.asn1.x509.SubjectPublicKeyInfo;
import com.rentetia.bc.asn1.x9.X962Parameters;
import com.rentetia.bc.asn1.x9.X9ObjectIdentifiers;
import com.rentetia.pkcs.CertInfos;
import com.rentetia.pkcs.Pkcs7Library;
import com.rentetia.pkcs.SGD_NAME_INFO;
import com.rentetia.sdf.api.codec.DecryptElgamalRequest;
import com.rentetia.sdf.api.codec.DecryptElgamalResponse;
import com.rentetia.sdf.api.codec.ElgamaladdRequest;
import com.rentetia.sdf.api.codec.ElgamaladdResponse;
import com.rentetia.sdf.api.codec.EncryptElgamalRequest;
import com.rentetia.sdf.api.codec.EncryptElgamalResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.ECCSignature;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import com.rentetia.sdf.asn1.ASN1EncodableVector;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.ASN1ObjectIdentifier;
import com.rentetia.sdf.asn1.ASN1Primitive;
import com.rentetia.sdf.asn1.DERBitString;
import com.rentetia.sdf.asn1.DEROctetString;
import com.rentetia.sdf.asn1.DERSequence;
import com.rentetia.util.BitOperator;
import com.rentetia.util.encoders.Base64;
import com.rentetia.util.encoders.Hex;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

public class ZaykSDF {

	/**
	 * Builds a PKCS#10 request for the SM2 key at uiKeyIndex, with the signature made inside the
	 * device. Returns DER bytes, or null on any failure.
	 */
	public byte[] SDF_GenP10(int uiKeyIndex, CertInfos certInfo) {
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
		// Index 0 is rejected along with negative values, so usable key indexes start at 1.
		if (uiKeyIndex == 0) {
			ZaykLog.JCE_LOG("----------------->SDF_GenP10 uiKeyIndex==0&&keyData==null ERR", 0);
			return null;
		}
		try {

			List<RDN> rdnList = new ArrayList<RDN>();
			String t = certInfo.getCn();
			// CN is required: a null CN throws here, and the catch below turns that into a null
			// result. The other name parts are optional.
			rdnList.add(new RDN(BCStyle.CN, new DERUTF8String(t.getBytes("utf-8"))));
			t = certInfo.getE();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.E, new DERUTF8String(t.getBytes("utf-8"))));
			}
			t = certInfo.getOu();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.OU, new DERUTF8String(t.getBytes("utf-8"))));
			}
			t = certInfo.getO();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.O, new DERUTF8String(t.getBytes("utf-8"))));
			}
			t = certInfo.getL();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.L, new DERUTF8String(t.getBytes("utf-8"))));
			}
			t = certInfo.getS();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.ST, new DERUTF8String(t.getBytes("utf-8"))));
			}
			t = certInfo.getC();
			if (t != null) {
				rdnList.add(new RDN(BCStyle.C, new DERUTF8String(t.getBytes("utf-8"))));
			}
			publicKey = SDF_ExportSignPublicKey_ECC(uiKeyIndex);
			if (publicKey == null) {
				ZaykLog.JCE_LOG(
						new StringBuilder("----------------->SDF_GenP10 SDF_ExportSignPublicKey_ECC errCode=")
								.append(rv).toString(),
						0);
				return null;
			}
			X500Name x500Name = new X500Name(rdnList.toArray(new RDN[0]));
			// uncompressed point: 0x04 || X || Y
			byte[] xy = new byte[65];
			xy[0] = 0x04;
			// Only bytes 32..63 of each coordinate field are copied, so x and y must each be at
			// least 64 bytes long, with the 256-bit value in the upper half.
			System.arraycopy(publicKey.x, 32, xy, 1, 32);
			System.arraycopy(publicKey.y, 32, xy, 33, 32);
			SubjectPublicKeyInfo pkInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(
					X9ObjectIdentifiers.id_ecPublicKey, new X962Parameters(GMObjectIdentifiers.sm2p256v1)), xy);
			CertificationRequestInfo certificationRequestInfo = new CertificationRequestInfo(x500Name, pkInfo, null);
			byte[] encodeData = certificationRequestInfo.getEncoded();
			// The hash is initialised with the exported public key, so the same key index must be
			// used for the export and for the internal signature below.
			boolean ret = SDF_HashInit(1, publicKey, null);
			if (!ret) {
				ZaykLog.JCE_LOG(new StringBuilder(
						"----------------->SDF_GenP10 Pkcs7Library.SDF_HashInit errCode=").append(rv).toString(),
						0);
				return null;
			}
			ret = SDF_HashUpdate(encodeData);
			if (!ret) {
				ZaykLog.JCE_LOG(new StringBuilder(
						"----------------->SDF_GenP10 Pkcs7Library.SDF_HashUpdate errCode=").append(rv)
						.toString(), 0);
				return null;
			}
			byte[] hashData = SDF_HashFinal();
			ECCSignature pucSignature = new ECCSignature();
			pucSignature = SDF_InternalSign_ECC(uiKeyIndex, hashData);
			if (pucSignature == null) {
				ZaykLog.JCE_LOG(new StringBuilder(
						"----------------->SDF_GenP10 SDF_InternalSign_ECC errCode=").append(rv).toString(),
						0);
				return null;
			}
			byte[] signatureTobyte = new byte[64];
			System.arraycopy(pucSignature.r, 32, signatureTobyte, 0, 32);
			System.arraycopy(pucSignature.s, 32, signatureTobyte, 32, 32);

			ASN1EncodableVector v = new ASN1EncodableVector();
			// The exact bytes that were hashed and signed are embedded again, so the request info
			// in the output matches what the signature covers.
			v.add(ASN1Primitive.fromByteArray(encodeData));
			ASN1EncodableVector vv = new ASN1EncodableVector();
			// SM2 signature with SM3
			vv.add(new ASN1ObjectIdentifier("1.2.156.10197.1.501"));
			v.add(new DERSequence(vv));
			ASN1EncodableVector vvv = new ASN1EncodableVector();
			// Each signature field is read whole as a signed big-endian number, so the INTEGER
			// comes out positive only when the field's first byte is below 0x80.
			vvv.add(new ASN1Integer(new BigInteger(pucSignature.r)));
			vvv.add(new ASN1Integer(new BigInteger(pucSignature.s)));
			// r and s go into a DER SEQUENCE, which is then wrapped in a BIT STRING as the
			// request's signature value.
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

	public String SDF_GenP10_Base64(int uiKeyIndex, CertInfos certInfo) {
		// A null from SDF_GenP10 is passed straight to the encoder.
		return Base64.toBase64String(SDF_GenP10(uiKeyIndex, certInfo));
	}

	/**
	 * Same result as SDF_GenP10, but the request info and the final PKCS#10 are encoded by the
	 * native library through a shared handle.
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
		// encodeReqInfo fills this handle and genP10 reads it, so both calls must use the same
		// handle. The finally block releases it on every exit path.
		PointerByReference handle = new PointerByReference();
		try {
			SGD_NAME_INFO dn = new SGD_NAME_INFO();
			byte[] cn = certInfo.getCn().getBytes("UTF-8");
			System.arraycopy(cn, 0, dn.dn_cn, 0, (cn).length);
			dn.dn_cn_len[0] = cn.length;
			if (certInfo.getE() != null) {
				byte[] E = certInfo.getE().getBytes("UTF-8");
				System.arraycopy(E, 0, dn.dn_email, 0, (E).length);
				dn.dn_email_len[0] = E.length;
			}
			if (certInfo.getOu() != null) {
				String ou = certInfo.getOu();
				// OU may hold up to 5 comma-separated values. Value j is written at offset 256*j,
				// so each value must fit in its 256-byte slot.
				String[] OU = ou.split(",");
				if (OU.length > 5) {
					ZaykLog.JCE_LOG("----------------->SDF_GenP10 CertInfos OU length >5  ERR", 0);
					return null;
				}
				for (int j = 0; j < OU.length; j++) {
					String sp = OU[j];
					byte[] ou2 = sp.getBytes("UTF-8");
					System.arraycopy(ou2, 0, dn.dn_ou, 256 * j, (ou2).length);
					dn.dn_ou_len[j] = ou2.length;
				}
			}
			if (certInfo.getO() != null) {
				String o = certInfo.getO();
				// O follows the same rule as OU: at most 5 comma-separated values, each in its own
				// 256-byte slot.
				String[] O = o.split(",");
				if (O.length > 5) {
					ZaykLog.JCE_LOG("----------------->SDF_GenP10 CertInfos O length >5  ERR", 0);
					return null;
				}
				for (int j = 0; j < O.length; j++) {
					String sp = O[j];
					byte[] o2 = sp.getBytes("UTF-8");
					System.arraycopy(o2, 0, dn.dn_o, 256 * j, (o2).length);
					dn.dn_o_len[j] = o2.length;
				}
			}
			if (certInfo.getL() != null) {
				byte[] L = certInfo.getL().getBytes("UTF-8");
				System.arraycopy(L, 0, dn.dn_l, 0, (L).length);
				// This length is stored in a single byte, so L must encode to at most 255 bytes.
				// The same holds for S and C.
				dn.dn_l_len = BitOperator.integerTo1Bytes(L.length);
			}
			if (certInfo.getS() != null) {
				byte[] S = certInfo.getS().getBytes("UTF-8");
				System.arraycopy(S, 0, dn.dn_s, 0, (S).length);
				dn.dn_s_len = BitOperator.integerTo1Bytes(S.length);
			}
			// Unlike SDF_GenP10, C is required here: a null C throws, and the catch turns that
			// into a null result.
			byte[] C = certInfo.getC().getBytes("UTF-8");
			System.arraycopy(C, 0, dn.dn_c, 0, (C).length);
			dn.dn_c_len = BitOperator.integerTo1Bytes(C.length);

			publicKey = SDF_ExportSignPublicKey_ECC(uiKeyIndex);
			if (publicKey == null) {
				ZaykLog.JCE_LOG(
						new StringBuilder("----------------->SDF_GenP10 SDF_ExportSignPublicKey_ECC errCode=")
								.append(rv).toString(),
						0);
				return null;
			}
			ByteBuffer pucKey = null;
			int pucKeyLength = 0;
			try {
				byte[] pk = new byte[64];
				// The native encoder takes the bare 64-byte X||Y, without the 0x04 prefix.
				System.arraycopy(publicKey.x, 32, pk, 0, 32);
				System.arraycopy(publicKey.y, 32, pk, 32, 32);
				pucKey = ByteBuffer.wrap(pk);
				pucKeyLength = pk.length;
			} catch (Exception e) {
				ZaykLog.JCE_LOG(
						new StringBuilder(
								"----------------->SDF_GenP10 ZAYKSDFLibrary.SDF_ExportSignPublicKey_ECC errCode=")
										.append(rv).toString(),
						0);
				return null;
			}
			ByteBuffer pucEncData = ByteBuffer.allocate(2048);
			IntBuffer puiEncDataLength = IntBuffer.allocate(1);
			// The length is both input and output. It goes in as the buffer capacity of 2048 and
			// comes back as the number of bytes written.
			puiEncDataLength.array()[0] = 2048;
			rv = Pkcs7Library.encodeReqInfo(handle, dn, pucKey, pucKeyLength, pucEncData, puiEncDataLength);
			if (rv != 0) {
				ZaykLog.JCE_LOG(new StringBuilder(
						"----------------->SDF_GenP10 Pkcs7Library.encodeReqInfo errCode=").append(rv)
						.toString(), 0);
				return null;
			}
			int len = puiEncDataLength.get(0);
			byte[] encodeData = new byte[len];
			pucEncData.get(encodeData, 0, len);
			boolean ret = SDF_HashInit(1, publicKey, null);
			if (!ret) {
				ZaykLog.JCE_LOG(new StringBuilder(
						"----------------->SDF_GenP10 Pkcs7Library.SDF_HashInit errCode=").append(rv).toString(),
						0);
				return null;
			}
			ret = SDF_HashUpdate(encodeData);
			if (!ret) {
				ZaykLog.JCE_LOG(new StringBuilder(
						"----------------->SDF_GenP10 Pkcs7Library.SDF_HashUpdate errCode=").append(rv)
						.toString(), 0);
				return null;
			}
			byte[] hashData = SDF_HashFinal();
			ECCSignature pucSignature = new ECCSignature();
			pucSignature = SDF_InternalSign_ECC(uiKeyIndex, hashData);
			if (pucSignature == null) {
				ZaykLog.JCE_LOG(new StringBuilder(
						"----------------->SDF_GenP10 SDF_InternalSign_ECC errCode=").append(rv).toString(),
						0);
				return null;
			}
			byte[] signatureTobyte = new byte[64];
			System.arraycopy(pucSignature.r, 32, signatureTobyte, 0, 32);
			System.arraycopy(pucSignature.s, 32, signatureTobyte, 32, 32);
			ByteBuffer derP10 = ByteBuffer.allocate(2048);
			IntBuffer derP10Len = IntBuffer.allocate(1);
			derP10Len.array()[0] = 2048;
			// Only the raw 64-byte r||s is passed in. The library does the DER wrapping of the
			// signature.
			rv = Pkcs7Library.genP10(handle, signatureTobyte, 64, derP10, derP10Len);
			if (rv != 0) {
				ZaykLog.JCE_LOG(
						new StringBuilder("----------------->SDF_GenP10 Pkcs7Library.genP10 errCode=")
								.append(rv).toString(),
						0);
				return null;
			}
			int p10Len = derP10Len.get(0);
			byte[] p10Data = new byte[p10Len];
			derP10.get(p10Data, 0, p10Len);
			Pkcs7Library.freeP10(handle);
			ZaykLog.JCE_LOG(new StringBuilder("============>p10Len=").append(p10Len).append(":p10Data=")
					.append(new String(Hex.encode(p10Data))).toString(), 0);
			ZaykLog.JCE_LOG("============>SDF_GenP10  end", 0);
			return p10Data;
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			ZaykLog.JCE_LOG(new StringBuilder("----------------->SDF_GenP10 ---> Exception: ")
					.append(sw.toString()).toString(), 0);
			return null;
		} finally {
			Pkcs7Library.freeP10(handle);
		}
	}

	public String SDF_GenP10_Base64_So(int uiKeyIndex, CertInfos certInfo) {
		return Base64.toBase64String(SDF_GenP10_So(uiKeyIndex, certInfo));
	}

	/**
	 * Sends one integer to the device with the given command code and returns the ciphertext
	 * bytes. Returns null if no device is selected, the send fails, the reply cannot be parsed, or
	 * the reply code is non-zero.
	 */
	private byte[] SDF_Encrypt_Elgamal_0(int inData, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Encrypt_Elgamal_0() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG(
					new StringBuilder("------>> SDF_Encrypt_Elgamal_0 ZAYK_SelectHsm=> Error! rv=")
							.append(hsmIdex).toString(),
					0);

			return null;
		}
		// The session handle and the open time must both come from the same device index, or the
		// request will not match its session.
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
		// A non-zero reply code is a device-side error. It is logged, and null is returned.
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
		return SDF_Encrypt_Elgamal_0(inData, 180);
	}

	public byte[] SDF_Encrypt_Paillier(int inData) {
		return SDF_Encrypt_Elgamal_0(inData, 185);
	}

	private Integer SDF_Decrypt_Elgamal_0(byte[] inData, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Decrypt_Elgamal_0() => begain", 0);
		if (inData == null) {
			// A null input throws here, unlike the other failures in this method, which return
			// null.
			throw new RuntimeException("inData == null");
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG(
					new StringBuilder("------>> SDF_Decrypt_Elgamal_0 ZAYK_SelectHsm=> Error! rv=")
							.append(hsmIdex).toString(),
					0);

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
		// The result is narrowed to int, so a value outside the int range keeps only its low 32
		// bits.
		return response.getOutData().getValue().intValue();
	}

	/**
	 * Every failure in the helper returns null, and unboxing that null to int throws a
	 * NullPointerException in the caller.
	 */
	public int SDF_Decrypt_Elgamal(byte[] inData) {
		return SDF_Decrypt_Elgamal_0(inData, 181);
	}

	/**
	 * Paillier decryption goes through the same helper and also unboxes its result, so a failure
	 * throws here as well.
	 */
	public int SDF_Decrypt_Paillier(byte[] inData) {
		return SDF_Decrypt_Elgamal_0(inData, 185);
	}

	/**
	 * Sends two ciphertexts to the device to be combined under the given command code, and returns
	 * the resulting ciphertext bytes. Returns null on any failure.
	 */
	private byte[] SDF_Elgamal_add_0(byte[] inData1, byte[] inData2, int cmd) {
		ZaykLog.JCE_LOG("******>> SDF_Elgamal_add_0() => begain", 0);
		// Null operands return null without any log entry.
		if (inData1 == null || inData2 == null) {
			return null;
		}
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if (hsmIdex < 0) {
			ZaykLog.JCE_LOG(
					new StringBuilder("------>> SDF_Elgamal_add_0 ZAYK_SelectHsm=> Error! rv=")
							.append(hsmIdex).toString(),
					0);

			return null;
		}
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

	public byte[] SDF_Elgamal_add(byte[] inData1, byte[] inData2) {
		return SDF_Elgamal_add_0(inData1, inData2, 182);
	}

}
