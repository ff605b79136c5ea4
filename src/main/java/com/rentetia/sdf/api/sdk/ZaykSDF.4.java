package com.rentetia.sdf.api.sdk;

import com.rentetia.sdf.api.codec.ExternalEncryptECCRequest;
import com.rentetia.sdf.api.codec.ExternalEncryptECCResponse;
import com.rentetia.sdf.api.codec.ExternalPublicKeyOperationRSARequest;
import com.rentetia.sdf.api.codec.ExternalPublicKeyOperationRSAResponse;
import com.rentetia.sdf.api.codec.ExternalSignECCRequest;
import com.rentetia.sdf.api.codec.ExternalSignECCResponse;
import com.rentetia.sdf.api.codec.ExternalVerifyECCRequest;
import com.rentetia.sdf.api.codec.ExternalVerifyECCResponse;
import com.rentetia.sdf.api.codec.HsmRequest;
import com.rentetia.sdf.api.codec.InternalPublicKeyOperationRSARequest;
import com.rentetia.sdf.api.codec.InternalPublicKeyOperationRSAResponse;
import com.rentetia.sdf.api.codec.InternalSignECCRequest;
import com.rentetia.sdf.api.codec.InternalSignECCResponse;
import com.rentetia.sdf.api.codec.InternalVerifyECCRequest;
import com.rentetia.sdf.api.codec.InternalVerifyECCResponse;
import com.rentetia.sdf.api.codec.Response;
import com.rentetia.sdf.api.debug.ZaykLog;
import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.socket.ZaykSocketService;
import com.rentetia.sdf.api.struct.ECCCipher;
import com.rentetia.sdf.api.struct.ECCSignature;
import com.rentetia.sdf.api.struct.ECCrefPrivateKey;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import com.rentetia.sdf.api.struct.RSArefPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPrivateKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCPublicKey;
import com.rentetia.sdf.api.struct.asn1.ASN1ECCSignature;
import com.rentetia.sdf.api.struct.asn1.ASN1RSAPublicKey;
import com.rentetia.sdf.asn1.ASN1EncodableVector;
import com.rentetia.sdf.asn1.ASN1Integer;
import com.rentetia.sdf.asn1.DEROctetString;
import com.rentetia.sdf.asn1.DERSequence;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Each operation picks an HSM, builds an ASN.1 request with that HSM's session handle and open
 * time, sends it, and checks the response code. Failures are logged and reported as null or false,
 * never thrown.
 */
public class ZaykSDF{

    /** 外部RSA公钥运算
     * 该接口用于外部传入RSA公钥进行运算，不使用设备内部保存的密钥。
     * @param publicKey 外部输入的RSA公钥结构
     * @param inData    输入的数据
     * @return
     */
    public byte[] SDF_ExternalPublicKeyOperation_RSA(RSArefPublicKey publicKey, byte[] inData) {
        ZaykLog.JCE_LOG("******>> SDF_ExternalPublicKeyOperation_RSA() => start", 0);
        if(publicKey == null || inData == null) {
            return null;
        }

        // The global session is read once per call. If it is null, the first field access inside
        // the try throws, and the call returns null.
        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        try{
        	
            // The HSM index must be chosen before the request is built, because the session handle
            // and open time are per-HSM arrays read at this index. A negative value means no HSM
            // was selected.
            int hsmIdex = ZaykSocketService.ZAYK_SelectHsm();
            if (hsmIdex < 0) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalPublicKeyOperation_RSA ZAYK_SelectHsm=> Error! rv=" + hsmIdex, 0);
                return null;
            }
        	
            // bits, m and e are wrapped as they are, with no trimming or padding, so their layout
            // in the structure is what the device receives.
            ASN1RSAPublicKey apk = new ASN1RSAPublicKey(
                    new ASN1Integer(publicKey.bits),
                    new DEROctetString(publicKey.m),
                    new DEROctetString(publicKey.e));

            ExternalPublicKeyOperationRSARequest inData_asn1 = new ExternalPublicKeyOperationRSARequest(
                    zaykSession.sessionHandle[hsmIdex],
                    apk,
                    new DEROctetString(inData));
            HsmRequest request = new HsmRequest(31, inData_asn1, zaykSession.openSessionTime[hsmIdex]);

            // The request must go to the same index its session handle and open time came from.
            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());
            ExternalPublicKeyOperationRSAResponse signResp = Response.buildResponse(resp, ExternalPublicKeyOperationRSAResponse.class);
            if (signResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalPublicKeyOperation_RSA() => buildResponse Error!", 0);
                return null;
            }

            // Only code 0 counts as success, and the output is read only after this check. Any
            // nonzero code returns null and logs the code, which the caller never sees.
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
        ZaykLog.JCE_LOG("******>> SDF_InternalKeyOperation_RSA() => start", 0);
        // RSA key indexes start at 1, so 0 and negative indexes return null without contacting the
        // device.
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
        // The public and private variants share one request and response layout and differ only in
        // the command code passed here.
        byte[] ret = SDF_InternalKeyOperation_RSA(uiKeyIndex, inData, 33);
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
        byte[] ret = SDF_InternalKeyOperation_RSA(uiKeyIndex, inData, 34);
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
        ZaykLog.JCE_LOG("******>> SDF_ExternalVerify_ECC() => begain", 0);
        // The result is true only when the device answers with code 0. Null input, a failed
        // selection, a parse failure, a nonzero code and any exception all give false, so false
        // alone does not show that the signature was rejected.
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
            ASN1ECCSignature asn1_signature = new ASN1ECCSignature(
                    pucSignature.r,
                    pucSignature.s);

            ExternalVerifyECCRequest inData = new ExternalVerifyECCRequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(ZaykJceGlobal.SGD_SM2_1),
                    asn1_publicKey,
                    new DEROctetString(pucDataInput),
                    asn1_signature);
            HsmRequest request = new HsmRequest(36, inData, zaykSession.openSessionTime[hsmIdex]);

            byte[] resp = ZaykSocketService.ZAYK_SendAndReceive(hsmIdex, request.getEncoded());
            ExternalVerifyECCResponse verifyResp = Response.buildResponse(resp, ExternalVerifyECCResponse.class);
            if (verifyResp == null) {
                ZaykLog.JCE_LOG("------>> SDF_ExternalVerify_ECC() => buildResponse Error!", 0);
                return false;
            }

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
        // This is reached only when the whole try block completed and the device reported code 0.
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
        // The device verifies this digest, not pucDataInput, and the public key is passed so it
        // can take part in the hash. A null digest stops the call before any verify request is
        // sent.
        if(dataHash == null) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalVerify_ECC_OneStep() => SDF_HashOneStep Error!", 0);
            return false;
        }

        return SDF_ExternalVerify_ECC(uiAlgID, pucPublicKey, dataHash, pucSignature);
    }


    /**内部ECC签名
     *
     * @param uiISKIndex     内部ECC密钥索引值
     * @param pucData        待签名数据
     * @return               ECC签名结构
     */
    public ECCSignature SDF_InternalSign_ECC(int uiISKIndex, byte[] pucData) {
        ZaykLog.JCE_LOG("******>> SDF_InternalSign_ECC() => begain", 0);
        // The key index is sent unchecked, so the device alone decides whether it is valid.
        if (pucData == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC data is null ", 0);
            return null;
        }
        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        // The signature object is created up front but returned only after both r and s are set.
        // Every failure path returns null, never a partly filled object.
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
            HsmRequest request = new HsmRequest(37, inData, zaykSession.openSessionTime[hsmIdex]);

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
            
            // r and s are stored exactly as the device returns them. SDF_InternalSign_ECC_OneStep
            // relies on each being at least 64 bytes long.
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
        ZaykLog.JCE_LOG("******>> SDF_InternalVerify_ECC() => begain", 0);
        /*获取签名公钥*/
        ECCrefPublicKey eccrefpublickey = SDF_ExportSignPublicKey_ECC(iskIndex);

        // The public key must be exported first because the hash step takes it as input. If the
        // export fails, no hash or sign request is sent.
        if(eccrefpublickey == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC_OneStep() => SDF_ExportSignPublicKey_ECC Error!", 0);
            return null;
        }

        /*做sm3运算*/
        byte[] dataHash = SDF_Hash_OneStep(ZaykJceGlobal.SGD_SM3, eccrefpublickey, null, data);
        if(dataHash == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC_OneStep() => SDF_HashOneStep Error!", 0);
            return null;
        }

        /*数据签名*/
        ECCSignature sign = SDF_InternalSign_ECC(iskIndex, dataHash);
        // The device is asked to sign the digest from the step above, not the raw data. A null
        // here covers every failure inside SDF_InternalSign_ECC.
        if(sign == null) {
            ZaykLog.JCE_LOG("------>> SDF_InternalSign_ECC_OneStep() => SDF_InternalSign_ECC Error!", 0);
            return null;
        }
        // The signature halves are taken as 64-byte fields whose value sits in the last 32 bytes,
        // so bytes 32 to 63 are copied. A shorter r or s throws here, and since this is outside
        // any try, the exception leaves the method instead of becoming null.
        byte[] asn1_r = new byte[32];
        byte[] asn1_s = new byte[32];
        System.arraycopy(sign.r, 32, asn1_r, 0, 32);
        System.arraycopy(sign.s, 32, asn1_s, 0, 32);
        /*ASN编码r值s值*/
        ASN1EncodableVector v = new ASN1EncodableVector();
        // The sign argument 1 reads the bytes as unsigned, so a leading byte of 0x80 or more still
        // gives a positive value. DER then writes a leading zero byte, giving 33 content bytes
        // instead of 32.
        v.add(new ASN1Integer(new BigInteger(1, asn1_r)));
        v.add(new ASN1Integer(new BigInteger(1, asn1_s)));
        byte[] signDer = null;
        try{
            // The result is a DER SEQUENCE of two INTEGERs, r then s. This is a different format
            // from the ECCSignature structure returned by SDF_InternalSign_ECC.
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
            
            ASN1ECCSignature as = new ASN1ECCSignature(pucSignature.r, pucSignature.s);

            InternalVerifyECCRequest inData = new InternalVerifyECCRequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(uiISKIndex),
                    new DEROctetString(pucData),
                    as);

            HsmRequest request = new HsmRequest(38, inData, zaykSession.openSessionTime[hsmIdex]);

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
        ZaykLog.JCE_LOG("******>> SDF_ExternalEncrypt_ECC() => start", 0);
        if (pucData == null || pucPublicKey == null) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalEncrypt_ECC data == null ", 0);
            return null;
        }
        ZaykSession zaykSession = ZaykJceGlobal.sessionG;
        // All five fields are set from the response before the object is returned. Any failure
        // returns null instead.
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

            HsmRequest request = new HsmRequest(39, inData, zaykSession.openSessionTime[hsmIdex]);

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

            // The private key value D is sent to the device inside the request body together with
            // its bit length.
            ASN1ECCPrivateKey pk = new ASN1ECCPrivateKey(
                    new ASN1Integer(pucPrivateKey.bits),
                    new DEROctetString(pucPrivateKey.D));

            ExternalSignECCRequest inData = new ExternalSignECCRequest(
                    zaykSession.sessionHandle[hsmIdex],
                    new ASN1Integer(uiAlgID),
                    pk,
                    new DEROctetString(pucData));

            // This request carries uiAlgID as given by the caller.
            HsmRequest request = new HsmRequest(35, inData, zaykSession.openSessionTime[hsmIdex]);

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
            
            signature.r = signResp.getSignature().getR().getOctets();
            signature.s = signResp.getSignature().getS().getOctets();
        } catch(Exception ex) {
            ZaykLog.JCE_LOG("------>> SDF_ExternalSign_ECC() => Error! exp=", ex, 1);
            return null;
        }
        ZaykLog.JCE_LOG("******>> SDF_ExternalSign_ECC() => end", 0);
        return signature;
    }

}
