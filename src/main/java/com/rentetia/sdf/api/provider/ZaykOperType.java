/*
 * Integer codes, one per SDF operation, grouped under the headings of the function list. The
 * groups cover device management, key management, asymmetric, symmetric, hash and file operations.
 * Extension groups then cover SM9, GCM and CCM, keys wrapped under LMK, licensing, multi-part HMAC
 * and homomorphic encryption. Every code is a static final compile-time constant, so the codes
 * work as switch case labels, and no two codes share a value. The numbering has gaps, so a code
 * cannot be found by counting on from the one before it.
 */
package com.rentetia.sdf.api.provider;

public class ZaykOperType {
	//Echo Operation Type
	public static final int M_SDF_Error	= 0;	//错误类型
	public static final int M_SDF_Echo	= 1;	//发送/接收的数据

	//3.1 密码设备管理类函数	
	public static final int M_SDF_OpenDevice	= 2;
	public static final int M_SDF_CloseDevice	= 3;
	public static final int M_SDF_OpenSession	= 4;
	public static final int M_SDF_CloseSession	= 5;
	public static final int M_SDF_GetDeviceInfo	= 6;
	public static final int M_SDF_GenerateRandom = 7;
	public static final int M_SDF_GetPrivateKeyAccessRight	= 8;
	public static final int M_SDF_ReleasePrivateKeyAccessRight = 9;

	//3.2	密钥管理类函数
	//非对称密钥生成
	public static final int M_SDF_ExportSignPublicKey_RSA		= 10;
	public static final int M_SDF_ExportEncPublicKey_RSA	= 11;
	public static final int M_SDF_GenerateKeyPair_RSA	= 12;
	public static final int M_SDF_GenerateKeyWithIPK_RSA	= 13;	//产生会话密钥并用内部RSA公钥加密导出
	public static final int M_SDF_GenerateKeyWithEPK_RSA	= 14;	//产生会话密钥并用外部RSA公钥加密导出
	public static final int M_SDF_ImportKeyWithISK_RSA		= 15;
	public static final int M_SDF_ExchangeDigitEnvelopeBaseOnRSA = 16;

	/**
	 * The ECC key codes, 17 to 22, follow the same order as the RSA group: export sign key, export
	 * encrypt key, generate pair, the two session-key exports, then import.
	 */
	public static final int M_SDF_ExportSignPublicKey_ECC		= 17;
	public static final int M_SDF_ExportEncPublicKey_ECC	= 18;
	public static final int M_SDF_GenerateKeyPair_ECC	= 19;
	public static final int M_SDF_GenerateKeyWithIPK_ECC	= 20;	//产生会话密钥并用内部ECC公钥加密导出
	public static final int M_SDF_GenerateKeyWithEPK_ECC	= 21;	//产生会话密钥并用外部ECC公钥加密导出
	public static final int M_SDF_ImportKeyWithISK_ECC		= 22;

	/**
	 * The ECC key agreement codes take 23 to 25, and the ECC envelope exchange takes 26.
	 */
	public static final int M_SDF_GenerateAgreementDataWithECC 			= 23;
	public static final int M_SDF_GenerateKeyWithECC 					= 24;
	public static final int M_SDF_GenerateAgreementDataAndKeyWithECC 	= 25;
	
	public static final int M_SDF_ExchangeDigitEnvelopeBaseOnECC = 26;

	//对称密钥生成	
	public static final int M_SDF_GenerateKeyWithKEK		= 27;	//产生密钥并加密导出
	public static final int M_SDF_ImportKeyWithKEK			= 28;	//导入密钥并解密
	public static final int M_SDF_ImportKey					= 29;	//导入明文密钥
	public static final int M_SDF_DestroyKey				= 30;
	
	//3.3 非对称算法运算类函数
	public static final int M_SDF_ExternalPublicKeyOperation_RSA	= 31;
	public static final int M_SDF_ExternalPrivateKeyOperation_RSA	= 32;
	public static final int M_SDF_InternalPublicKeyOperation_RSA	= 33;
	public static final int M_SDF_InternalPrivateKeyOperation_RSA	= 34;
	
	/**
	 * The ECC operation codes, 35 to 42, come in external/internal pairs for sign, verify, encrypt
	 * and decrypt.
	 */
	public static final int M_SDF_ExternalSign_ECC 		= 35;
	public static final int M_SDF_ExternalVerify_ECC 	= 36;
	public static final int M_SDF_InternalSign_ECC 				= 37;
	public static final int M_SDF_InternalVerify_ECC 			= 38;
	public static final int M_SDF_ExternalEncrypt_ECC	= 39;
	public static final int M_SDF_ExternalDecrypt_ECC	= 40;
	public static final int M_SDF_InternalEncrypt_ECC 			= 41;
	public static final int M_SDF_InternalDecrypt_ECC 			= 42;


	//3.4 对称算法运算类函数
	public static final int M_SDF_Encrypt			= 43;
	public static final int M_SDF_Decrypt			= 44;
	public static final int M_SDF_CalculateMAC		= 45;
	
	//3.5 杂凑运算类函数
	public static final int M_SDF_HashInit			= 46;
	public static final int M_SDF_HashUpdate		= 47;
	public static final int M_SDF_HashFinal			= 48;

	//3.6 用户文件操作函数
	public static final int M_SDF_CreateFile		= 49;
	public static final int M_SDF_ReadFile			= 50;
	public static final int M_SDF_WriteFile			= 51;
	public static final int M_SDF_DeleteFile		= 52;

	public static final int M_SDF_InternalPublicKeyOperation_RSA_Ex		= 53;
	public static final int M_SDF_InternalPrivateKeyOperation_RSA_Ex	= 54;

	/**
	 * The numbering jumps from 54 to 64 here, so these codes cannot be found by counting on from
	 * the file group.
	 */
	public static final int M_SDF_Encrypt_EX			= 64;
	public static final int M_SDF_Decrypt_EX			= 65;
	
	/**
	 * The CTR pair and the ECC key pair import take 81 to 83. After them come single codes at 93,
	 * 95 and 97, with no codes between them.
	 */
	public static final int M_SDF_Encrypt_CTR			= 81;
	public static final int M_SDF_Decrypt_CTR			= 82;
	public static final int M_SDF_ImportKeyPair_ECC	= 83;

    public static final int M_SDF_ExportKeyWithEPK_ECC            = 93;
    
    public static final int M_SDF_GetSymmKeyHandle            = 95;
    
	public static final int M_SDF_Hmac_WithIndex			= 97;

	// SM9相关密码运算 
	public static final int M_SDF_GenerateKeyPair_SM9		= 98;
	public static final int M_SDF_ExternalSign_SM9			= 99;
	public static final int M_SDF_ExternalVerify_SM9		= 100;
	public static final int M_SDF_ExternalEncrypt_SM9		= 101;
	public static final int M_SDF_ExternalDecrypt_SM9		= 102;
	
	/**
	 * These extended ECC codes take 103 to 106.
	 */
	public static final int M_SDF_GetKeyStatus_Ex = 103;
	public static final int M_SDF_GenerateHebcaKeyPairWithIPK_ECC = 104;
	public static final int M_SDF_ExternalSignWithISK_ECC = 105; 
	public static final int M_SDF_ExternalMultiplyWithISK_ECC = 106;
			
	/**
	 * The six LMK codes run from 107 to 112.
	 */
	public static final int M_SDF_GenerateKeyWithLMK = 107;			/* 生成密钥并用LMK加密返回内部密钥句柄接口 */
	public static final int M_SDF_ImportKeyByKEKWithLMK = 108;		/* 导入明文密钥并用KEK加密返回内部密钥密文，用于产生密钥分量 */
	public static final int M_SDF_ExportKeyByLMKWithKEK = 109;		/* 导出内部密钥并用KEK加密返回密文及密钥校验值 */
	public static final int M_SDF_ExportKeyByLMKWithEPK_ECC = 110;	/* 导出内部密钥并用ECC公钥加密返回密文 */
	public static final int M_SDF_EncDecryptWithKeyByLMK = 111;		/* 使用LMK加密的对称密钥对数据进行加密和解密 */
	public static final int M_SDF_HmacWithLMK = 112;				/* SM3的HMAC算法 */
		
	/**
	 * The licensing codes take 113 to 115, and the two ECC _Ex codes take 116 and 117.
	 */
	public static final int M_SDF_GenerateLicenseReq = 113; 			//生成授权请求文件 
	public static final int M_SDF_ImportLicenseResp = 114; 			//导入授权文件 
	public static final int M_SDF_GetLicenseInfo = 115;				//获取授权文件信息 
	public static final int M_SDF_Encrypt_ECC_Ex = 116;				
	public static final int M_SDF_Decrypt_ECC_Ex = 117;				
		
	/**
	 * Multi-part HMAC uses three codes, 118 to 120, matching the three-stage hash group.
	 */
	public static final int M_SDF_HmacInit  = 118;				//初始化分组Hmac 
	public static final int M_SDF_HmacUpdate  = 119;			//多包数据计算Hmac 
	public static final int M_SDF_HmacFinal  = 120;				//多包数据计算Hmac结束 
	
	//基于SM9的签名和密钥封装算法
	public static final int M_SDF_ExportSignMasterPublicKey_SM9      = 121;				//导出SM9签名主公钥 
	public static final int M_SDF_ExportEncMasterPublicKey_SM9    = 122;				//导出SM9密钥交换主公钥 
	public static final int M_SDF_ExportUserID_SM9    = 123;			//导用户ID 
	public static final int M_SDF_GenerateEncMasterKeyPair_SM9    = 124;			//生成SM9密钥交换主密钥对 
	public static final int M_SDF_GenerateSignUserKeyWithEMK_SM9    = 125;			//申请SM9签名私钥 
	public static final int M_SDF_GenerateEncUserKeyWithEMK_SM9    = 126;			//申请SM9密钥交换私钥 
	public static final int M_SDF_ImportSignUserKey_SM9    = 127;			//导入SM9签名私钥 
	public static final int M_SDF_ImportEncUserKey_SM9    = 128;			//导入SM9密钥交换私钥 
	public static final int M_SDF_GenerateKeyWithEMK_SM9    = 129;			//基于外部主公钥产生SM9密钥 
	public static final int M_SDF_GenerateKeyWithIMK_SM9    = 130;          //产生SM9密钥 
	public static final int M_SDF_ImportKeyWithISK_SM9    = 131;			//导入SM9密钥 
	public static final int M_SDF_GenerateAgreementDataWithSM9    = 132;			//协商阶段1.协商句柄的生成和协商参数的获取 
	public static final int M_SDF_GenerateKeyWithSM9    = 133;			//协商阶段1.c)的用户密钥协商 
	public static final int M_SDF_GenerateAgreementDataAndKeyWithSM9    = 134;			//协商阶段1.e)的用户密钥协商 
	public static final int M_SDF_VerifyWithMasterEPK_SM9    = 135;			//基于外部主公钥验签 
	public static final int M_SDF_VerifyWithMasterIPK_SM9    = 136;			//基于内部主公钥验签 
	public static final int M_SDF_InternalSignWithMasterEPK_SM9    = 137;			//基于外部主公钥的SM9签名 
	public static final int M_SDF_InternalSignWithMasterIPK_SM9    = 138;			//基于内部主公钥的SM9签名 
	public static final int M_SDF_EncryptWithMasterEPK_SM9    = 139;			//基于外部主公钥的SM9封装 
	public static final int M_SDF_EncryptWithMasterIPK_SM9    = 140;			//基于内部主公钥的SM9封装 
	public static final int M_SDF_DecryptWithISK_SM9    = 141;			//SM9解封装 
	
	/**
	 * The GCM codes take 142 to 149, and the CCM codes below take 150 to 157 in the same order:
	 * one-shot encrypt and decrypt, then encrypt init, update and final, then decrypt init, update
	 * and final.
	 */
	public static final int M_SDF_Encrypt_GCM  = 142;			//AES/SM4的GCM加密 
	public static final int M_SDF_Decrypt_GCM  = 143;			//AES/SM4的GCM解密 
	public static final int M_SDF_Encrypt_GCM_Init  = 144;	    //AES/SM4的GCM多包加密初始化 
	public static final int M_SDF_Encrypt_GCM_Update  = 145;	//AES/SM4的GCM多包加密 
	public static final int M_SDF_Encrypt_GCM_Final  = 146;	    //AES/SM4的GCM多包加密结束 
	public static final int M_SDF_Decrypt_GCM_Init  = 147;	    //AES/SM4的GCM多包解密初始化 
	public static final int M_SDF_Decrypt_GCM_Update  = 148;	//AES/SM4的GCM多包解密 
	public static final int M_SDF_Decrypt_GCM_Final  = 149;	    //AES/SM4的GCM多包解密结束 
	
	public static final int M_SDF_Encrypt_CCM  = 150;			//AES/SM4的CCM加密 
	public static final int M_SDF_Decrypt_CCM  = 151;			//AES/SM4的CCM解密 
	public static final int M_SDF_Encrypt_CCM_Init  = 152;	    //AES/SM4的CCM多包加密初始化 
	public static final int M_SDF_Encrypt_CCM_Update  = 153;	//AES/SM4的CCM多包加密 
	public static final int M_SDF_Encrypt_CCM_Final  = 154;	    //AES/SM4的CCM多包加密结束 
	public static final int M_SDF_Decrypt_CCM_Init  = 155;	    //AES/SM4的CCM多包解密初始化 
	public static final int M_SDF_Decrypt_CCM_Update  = 156;	//AES/SM4的CCM多包解密 
	public static final int M_SDF_Decrypt_CCM_Final  = 157;	    //AES/SM4的CCM多包解密结束 
	
	/**
	 * The codes from 158 to 160 each stand alone.
	 */
	public static final int M_SDF_GetKEKHandle  = 158;	    	//获取密钥加密密钥设备句柄 
	
	public static final int M_SDF_ConverEncrypt  = 159;	    	// 对称密钥加密方式转换
	
	public static final int M_SDF_DisperseKey  = 160;	    	// 密钥分散
	
	/**
	 * This code jumps from 160 to 179, directly before the homomorphic group.
	 */
	public static final int M_SDF_DeleteAllKeys  = 179;
	
	// 同态加密
	public static final int M_SDF_Encrypt_Elgamal = 180; // 180 Encrypt_Elgamal
	public static final int M_SDF_Decrypt_Elgamal = 181; // Decrypt_Elgamal
	public static final int M_SDF_Elgamal_add = 182; // Elgamal_add
	public static final int M_SDF_Elgamal_sub = 183; // Elgamal_sub
	public static final int M_SDF_Elgamal_mul = 184; // Elgamal_mul
	public static final int M_SDF_Encrypt_Paillier = 185; // Encrypt_Paillier
	public static final int M_SDF_Decrypt_Paillier = 186; // Decrypt_Paillier
	public static final int M_SDF_Paillier_add = 187; // Paillier_add
	public static final int M_SDF_Paillier_sub = 188; // Paillier_sub
	public static final int M_SDF_Paillier_mul = 189; // Paillier_mul
}
