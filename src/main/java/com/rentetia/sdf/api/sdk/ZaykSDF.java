package com.rentetia.sdf.api.sdk;

import com.rentetia.sdf.api.codec.EchoRequest;
import com.rentetia.sdf.api.codec.EchoResponse;
import com.rentetia.sdf.api.codec.ExportSignPublicKeyRSARequest;
import com.rentetia.sdf.api.codec.ExportSignPublicKeyRSAResponse;
import com.rentetia.sdf.api.codec.GenerateKeyPairRSARequest;
import com.rentetia.sdf.api.codec.GenerateKeyPairRSAResponse;
import com.rentetia.sdf.api.codec.GenerateKeyWithEPKRSARequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithIPKRSARequest;
import com.rentetia.sdf.api.codec.GenerateKeyWithIPKRSAResponse;
import com.rentetia.sdf.api.codec.GenerateRandomRequest;
import com.rentetia.sdf.api.codec.GenerateRandomResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.ImportKeyWithISKRSARequest;
import com.rentetia.sdf.api.codec.ImportKeyWithISKRSAResponse;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.RSArefPrivateKey;
import com.rentetia.sdf.api.struct.RSArefPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;
import java.util.Date;

/**
 * Singleton front end to the HSM socket service. Each operation picks a device, tags the request
 * with that device's session handle and open time, sends it, decodes the reply and checks its
 * return code. Exceptions are caught and logged, so callers see null, false or a numeric code
 * instead.
 */
public class ZaykSDF {
	private static ZaykSDF sdf = null;

	/**
	 * A null path leaves any existing config system property in place.
	 */
	private ZaykSDF(String cfgpath) {
		if (cfgpath != null) {
			System.setProperty("zayk.config.path.java.sdf", cfgpath);
		}
	}

	/**
	 * Takes a comma-separated host list and one port shared by all hosts; for example "a,b" gives
	 * two server entries. A null socket count becomes 32. If ips or port is null, the globals are
	 * left unchanged and the instance is still created.
	 */
	private ZaykSDF(String ips, String port, Integer sockets) {
		if (ips == null || port == null) {
			ZaykLog.JCE_LOG("------>>ZaykSDF => ips == null || port == null! ", 0);
			return;
		}
		ZaykJceGlobal.isIpSet = true;
		ZaykJceGlobal.serverIP = ips.split(",");
		ZaykJceGlobal.localPlatPort = new String[] { port };
		ZaykJceGlobal.SOCKETNUM = sockets == null ? 32 : sockets;
	}

	/**
	 * The first call wins. Later calls return the same instance and ignore their argument, and
	 * this field is shared with the ips/port overload.
	 */
	public static ZaykSDF getInstance(String cfgpath) {
		if (sdf != null)
			return sdf;

		synchronized (Object.class) {
			if (sdf == null) {
				sdf = new ZaykSDF(cfgpath);
			}
		}

		return sdf;
	}

	public static ZaykSDF getInstance() {
		return getInstance(null);
	}

	public static ZaykSDF getInstance(String ips, String port, Integer sockets) {
		if (sdf != null)
			return sdf;

		synchronized (Object.class) {
			if (sdf == null) {
				sdf = new ZaykSDF(ips, port, sockets);
			}
		}

		return sdf;
	}

	/**
	 * Always replaces the instance and reinitialises the socket service. The field is assigned
	 * before reInit, so when reInit fails and null is returned, getInstance still hands out the
	 * new instance.
	 */
	public static synchronized ZaykSDF newInstance(String ips, String port, Integer sockets) {
		sdf = new ZaykSDF(ips, port, sockets);
		try {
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
		// Targets an explicit device and socket instead of ZAYK_SelectHsm. The request uses the
		// current time rather than a session's open time, so no session is needed.
		ZaykLog.JCE_LOG("******>>SDF_TestSocket => begain! ", 0);
		// getBytes and new String below both use the platform default charset, so the echo round
		// trip compares like with like.
		byte[] testData = "abc".getBytes();
		try {
			EchoRequest request = new EchoRequest(new DEROctetString(testData));
			HsmRequest hsmRequest = new HsmRequest(1, request, new Date());
			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIndex, socketIndex, hsmRequest.getEncoded()); // 发送请求
			EchoResponse resp = Response.buildResponse(asn1, EchoResponse.class);
			if (resp == null) {
				ZaykLog.JCE_LOG("------>> SDF_TestSocket() => Error! response==null", 1);
				// 4129 means no decodable reply, 4131 means an exception, and 16777217 means the
				// echo did not match. Any other nonzero value is the device's own code.
				return 4129;
			}
			int errCode = resp.getRespValue().getValue().intValue();
			if (errCode != 0) {
				ZaykLog.JCE_LOG("------>> SDF_TestSocket() => Error! Get ErrCode=" + errCode, 1);
				return errCode;
			}
			byte[] echo = resp.getEcho().getOctets();
			if (!(new String(echo)).equals("abc")) {
				return 16777217;
			}
		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_TestSocket Exp = ", e, 1);
			return 4131;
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
		byte[] randData = null;
		ZaykLog.JCE_LOG("******>>RealRND() =>getRandomBytes ", 1);

		// Only 1 to 4096 bytes are accepted. Anything outside that range returns null without
		// contacting a device.
		if (uiLength < 1 || uiLength > 4096) {
			ZaykLog.JCE_LOG("------>> ZAYK_Random() =>uiLength=" + uiLength, 1);
			return null;
		}

		ZaykSession session = ZaykJceGlobal.sessionG;

		try {
			int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();

			if (hsmIdex < 0) {
				ZaykLog.JCE_LOG("------>> ZAYK_Random() =>hsmIdex=" + hsmIdex, 1);
				return null;
			}
			// The session handle and open time must come from the same index the request is sent
			// to.
			GenerateRandomRequest request = new GenerateRandomRequest(session.sessionHandle[hsmIdex],
					new ASN1Integer(uiLength));
			HsmRequest hsmRequest = new HsmRequest(7, request, session.openSessionTime[hsmIdex]);

			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded()); // 发送请求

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
		ZaykLog.JCE_LOG("******>> SDF_ExportPublicKey_RSA() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;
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
		ZaykLog.JCE_LOG("******>> SDF_ExportSignPublicKey_RSA() => begain", 0);
		RSArefPublicKey publicKey = SDF_ExportPublicKey_RSA(keyIndex, 10);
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
		ZaykLog.JCE_LOG("******>> SDF_ExportEncPublicKey_RSA() => begain", 0);
		RSArefPublicKey publicKey = SDF_ExportPublicKey_RSA(keyIndex, 11);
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
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyPair_RSA() => begain", 0);
		ZaykSession session = ZaykJceGlobal.sessionG;

		// Together with the range check below, this allows only 1024, 2048, 3072 or 4096.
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
			HsmRequest hsmRequest = new HsmRequest(12, request, session.openSessionTime[hsmIdex]);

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
			// Here the bits field holds a byte count: 2048 gives 256.
			publicKey.bits = bits / 8;
			// The caller's objects are written only after a zero return code. An exception part
			// way through can leave them partly filled while false is returned.
			publicKey.m = response.getPublicKey().getM().getOctets();
			publicKey.e = response.getPublicKey().getE().getOctets();

			privateKey.bits = bits / 8;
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
		ZaykLog.JCE_LOG("******>> SDF_GenerateKeyWithIPK_RSA() => begain", 0);

		// Only the lower bound is checked here; larger indexes are left to the device.
		if (ipkIndex < 1) {
			ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA() => ipkIndex Error!", 0);
			return null;
		}

		// keyBits must be a multiple of 8. The key buffer must already have exactly the ciphertext
		// length the device returns, or null is returned after the device call.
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
			HsmRequest hsmRequest = new HsmRequest(13, request, session.openSessionTime[hsmIdex]);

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

			ZaykKey keyHandle = new ZaykKey();
			// The handle comes from this device's session, so the device index travels with it.
			keyHandle.hsmIndex = hsmIdex;
			keyHandle.handle = response.getKeyHandle();

			byte[] keyTmp = response.getKey().getOctets();
			if (keyTmp.length != key.length) {
				ZaykLog.JCE_LOG("------>> SDF_GenerateKeyWithIPK_RSA() => keyTmp.length Error!", 0);
				return null;
			}
			// Copies into the caller's buffer only after the lengths match exactly.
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

			// The caller's bits, modulus and exponent are sent as they are, without checks.
			ASN1RSAPublicKey pk = new ASN1RSAPublicKey(new ASN1Integer(publicKey.bits),
					new DEROctetString(publicKey.m), new DEROctetString(publicKey.e));
			GenerateKeyWithEPKRSARequest request = new GenerateKeyWithEPKRSARequest(session.sessionHandle[hsmIdex], pk,
					new ASN1Integer(keyBits));
			HsmRequest hsmRequest = new HsmRequest(14, request, session.openSessionTime[hsmIdex]);

			byte[] asn1 = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, hsmRequest.getEncoded()); // 发送请求

			// Command 14 replies in the same shape as command 13, so the IPK response type decodes
			// it.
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
		ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_RSA() => begain", 0);
		// A null ciphertext or an index below 1 is rejected before any device is contacted.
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
			HsmRequest hsmRequest = new HsmRequest(15, request, session.openSessionTime[hsmIdex]);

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

			ZaykKey keyHandle = new ZaykKey();
			// As with generated keys, the handle is tied to the device that imported it.
			keyHandle.hsmIndex = hsmIdex;
			keyHandle.handle = response.getKeyHandle();

			ZaykLog.JCE_LOG("******>> SDF_ImportKeyWithISK_RSA() => end", 0);
			return keyHandle;

		} catch (Exception e) {
			ZaykLog.JCE_LOG("------>> SDF_ImportKeyWithISK_RSA() => Error! exp", e, 0);
			return null;
		}
	}
}
