package com.rentetia.sdf.api.sdk;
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
import com.rentetia.sdf.api.codec.DeleteAllKeysRequest;
import com.rentetia.sdf.api.codec.DeleteAllKeysResponse;
import com.rentetia.sdf.api.codec.ElgamalmulRequest;
import com.rentetia.sdf.api.codec.ElgamalmulResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.ImportKeyPairECCRequest;
import com.rentetia.sdf.api.codec.ImportKeyPairECCResponse;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.ECCCipher;
import com.rentetia.sdf.api.struct.ECCrefPrivateKey;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import com.rentetia.sdf.asn1.ASN1InputStream;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.ASN1Primitive;
import com.rentetia.sdf.asn1.ASN1Sequence;
import com.rentetia.sdf.asn1.DERBitString;
import com.rentetia.sdf.asn1.DEROctetString;
import com.rentetia.util.encoders.Base64;
import com.rentetia.util.encoders.Hex;
import java.math.BigInteger;
import java.util.Enumeration;

/**
 * ZaykSDF 封装
 */
public class ZaykSDF {

	/**
	 * Paillier add 操作接口
	 * @param  inData1    需要计算的密文1
	 * @param  inData2    需要计算的密文2
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Paillier_add(byte[] inData1,byte[] inData2){

		return SDF_Elgamal_add_0(inData1,inData2,0x000000BB);
	}

	/**
	 * ElGamal sub 操作接口
	 * @param  inData1    需要计算的密文1
	 * @param  inData2    需要计算的密文2
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Elgamal_sub(byte[] inData1,byte[] inData2){

		return SDF_Elgamal_add_0(inData1,inData2,0x000000B7);
	}
	
	/**
	 * Paillier sub 操作接口
	 * @param  inData1    需要计算的密文1
	 * @param  inData2    需要计算的密文2
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Paillier_sub(byte[] inData1,byte[] inData2){

		return SDF_Elgamal_add_0(inData1,inData2,0x000000BC);
	}


	/**
	 * ElGamal mul 操作接口
	 * @param  inData1    需要计算的密文
	 * @param  inData2    明文常数
	 * @return 计算结果，失败为null
	 */
	private byte[] SDF_Elgamal_mul_0(byte[] inData1, int inData2,int cmd)
	{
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
		return SDF_Elgamal_mul_0(inData1,inData2,0x000000B8);
	}
	
	/**
	 * Paillier mul 操作接口
	 * @param  inData1    需要计算的密文
	 * @param  inData2    明文常数
	 * @return 计算结果，失败为null
	 */
	public byte[] SDF_Paillier_mul(byte[] inData1, int inData2)
	{
		return SDF_Elgamal_mul_0(inData1,inData2,0x000000BD);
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
		ImportKeyPairECCRequest request = new ImportKeyPairECCRequest(session.sessionHandle[hsmIdex],
				new ASN1Integer(index), new ASN1Integer(algid),derPub,derPri);

		HsmRequest hsmRequest = new HsmRequest(0x00000053, request, session.openSessionTime[hsmIdex]);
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
	    byte[] encAlgIdBit = null;
	    int symId = ZaykJceGlobal.SGD_SMS4_ECB;
	    byte[] SM2Cipher = null;
	    ASN1InputStream aIn = new ASN1InputStream(envKeyBlob);
	    ASN1Primitive derObj = aIn.readObject();
	    seq = (ASN1Sequence)derObj;
	    
	    Enumeration<?> e = seq.getObjects();
	    byte[] pubBit = null;
	    byte[] encPriBit = null;
	    
	    encAlgIdBit = ((ASN1Sequence)e.nextElement()).getEncoded();
	    String symType = Hex.toHexString(encAlgIdBit);
	    if (symType.contains("2a811ccf550168")) {
	        symId = ZaykJceGlobal.SGD_SMS4_ECB;
	    } else if (symType.contains("2a811ccf550166")) {
	        symId = ZaykJceGlobal.SGD_SM1_ECB;
	    }
	    
	    if (e.hasMoreElements())
	    {
	        SM2Cipher = ((ASN1Sequence)e.nextElement()).getEncoded();
            Object obj = null;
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
        	
        	aIn = new ASN1InputStream(SM2Cipher);
        	derObj = aIn.readObject();
        	seq = (ASN1Sequence)(derObj);
            e = seq.getObjects();
            if(e.hasMoreElements())
            {
                ASN1Integer c = (ASN1Integer)(e.nextElement());
                SM2CipherX = toFixedLenByteArray(c.getValue(),32);
            }
            if(e.hasMoreElements())
            {
                ASN1Integer c = (ASN1Integer)(e.nextElement());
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
            byte[] sm4Key = SDF_InternalDecrypt_ECC(ZaykJceGlobal.SGD_SM2_1, index, eccCipher);
            if (sm4Key == null) {
                throw new RuntimeException("smk4 dec err");
            }
            byte[] sm2d = SDF_Decrypt_Ex(0, symId, sm4Key, null, encPriBit, false);
            if (sm2d == null) {
                throw new RuntimeException("sm2d dec err");
            }
            ECCrefPublicKey pub = new ECCrefPublicKey();
            ECCrefPrivateKey pri = new ECCrefPrivateKey();
            pub.bits = 256;
            System.arraycopy(pubBit,pubBit.length-64,pub.x,32,32);
            System.arraycopy(pubBit,pubBit.length-32,pub.y,32,32);
            pri.bits = 256;
            pri.D = sm2d;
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
		ZaykLog.JCE_LOG("******>> SDF_DeleteAllKeys() => begain",0);
		ZaykSession session = ZaykJceGlobal.sessionG;
		int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
		if(hsmIdex < 0)
		{
			ZaykLog.JCE_LOG("------>> SDF_DeleteAllKeys ZAYK_SelectHsm=> Error! rv="+hsmIdex,0);
			return false;
		}
		DeleteAllKeysRequest request = new DeleteAllKeysRequest(session.sessionHandle[hsmIdex],new ASN1Integer(keyType),new ASN1Integer(keyIndex),new ASN1Integer(keyUsage));
		HsmRequest hsmRequest = new HsmRequest(0x000000B3, request, session.openSessionTime[hsmIdex]);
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

    public static byte[] toFixedLenByteArray(BigInteger x, int resultByteLen) 
	{
        if (x.signum() != 1) 
		{
            throw new IllegalArgumentException(("BigInteger not positive."));
        }
        byte[] x_bytes = x.toByteArray();
        int x_len = x_bytes.length;
        if (x_len <= 0) 
		{
            throw new IllegalArgumentException(("BigInteger too small."));
        }
        int x_off = (x_bytes[0] == 0) ? 1 : 0;
        x_len -= x_off;
        
        if (x_len > resultByteLen) 
		{
            throw new IllegalArgumentException(("BigInteger too large."));
        }
        byte[] res_bytes = new byte[resultByteLen];
        int res_off = resultByteLen - x_len;
        System.arraycopy(x_bytes, x_off, res_bytes, res_off, x_len);
        return res_bytes;
    }
    
    public static byte[] paddingByte(byte[] bt)
    {
        byte[] encByte = null;
        int len = bt.length;
        int paddinglen = 0;
        if(len%16 == 0){
        	paddinglen = 16;
        }else{
        	paddinglen = 16 - (len%16) ;
        }
        byte[] tmpByte = null;
        tmpByte = new byte[paddinglen];
        for(int i = 0;i < paddinglen; i++)
        {
            tmpByte[i] = (byte)((int)paddinglen);
        }
        encByte = new byte[len + tmpByte.length];
        System.arraycopy(bt, 0, encByte, 0, len);
        System.arraycopy(tmpByte, 0, encByte, len, tmpByte.length);
        
        return encByte;
    }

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
        
        int pad =  inputData[inputData.length - 1];
        if(pad <= 0 || pad > inputData.length)
        {
            return null;
        }
        byte[] newData = new byte[inputData.length - pad];
        System.arraycopy(inputData, 0, newData, 0, inputData.length - pad);
        return newData;
    }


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
