/*
 * Shared mutable state for up to HSMNUM devices. It holds per-device socket and stream tables,
 * per-device connection queues, session and device handles, connection settings, log settings and
 * numeric algorithm identifiers. Every field is public static and none is final, so any code in
 * the process can read or reassign any of them. The arrays are allocated once, during class
 * initialization, from the starting values of HSMNUM and SOCKETNUM. Because none of the algorithm
 * identifiers is final, none is a compile-time constant, and none can be a switch case label.
 */
package com.rentetia.sdf.api.provider;

import com.rentetia.sdf.api.sdk.ZaykSession;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;

public class ZaykJceGlobal {
	/*定义日志输出级别*/
	public static int JCE_LOG_ERR=0;
	public static int JCE_LOG_DEBUG=1;
	public static int JCE_LOG_INFO=2;
	public static String DEBUG_LOG_FILE_NAME = "Zayk_Java_SDF_Log";
	public static String ERR_LOG_FILE_NAME = "Zayk_ERR_Log";
	
	/**
	 * These two are read only when the arrays below are built, so changing SOCKETNUM or HSMNUM
	 * afterwards does not resize them. 2000 is the largest ConnectCount the config accepts.
	 */
	public static int SOCKETNUM = 2000;
	public static int HSMNUM = 10;
	/**
	 * Indexed [device][connection], giving 10 × 2000 = 20,000 slots per array. Every slot is null
	 * until assigned.
	 */
	public static Socket [][]ZAYK_Socket = new Socket[HSMNUM][SOCKETNUM];
	/**
	 * Uses the same [device][connection] index as ZAYK_Socket, so one index gives a socket's input
	 * stream here and its output stream in the next array.
	 */
	public static DataInputStream  ZAYK_InputStreams[][] = new DataInputStream[HSMNUM][SOCKETNUM];
	public static DataOutputStream  ZAYK_OutputStreams[][] = new DataOutputStream[HSMNUM][SOCKETNUM];
	/**
	 * Only the array of HSMNUM queues is allocated here, and each element stays null until a queue
	 * is created for it. Building a generic array this way is an unchecked conversion.
	 */
	public static ArrayBlockingQueue<Integer> hsmSocketQueue[] = new ArrayBlockingQueue[HSMNUM];
	
	//存储多个加密机IP和对应端口 
	public static String [] serverIP = null;
	public static String [] localPlatPort = null;
	public static int socketTimeOut = 5;
	public static int socketFreeTime = 10;
	public static boolean isIpSet = false;
	public static int GETKEYDEVICE = 0;
	public static int JCEVERSION = 1;		
	public static  int TIMEOUT =0;
	public static int SELECTTIME = 0;
	/**
	 * Each of these arrays has HSMNUM elements, indexed like the first dimension of the socket
	 * tables, and each element is null until set.
	 */
	public static ASN1Integer sessionHandle [] = new ASN1Integer[HSMNUM];
	public static ASN1GeneralizedTime openSessionTime [] = new ASN1GeneralizedTime[HSMNUM];
	/**
	 * One session object, created during class initialization and shared by every caller.
	 */
	public static ZaykSession sessionG = new ZaykSession();
	public static ASN1Integer hsmDevHandleG [] = new ASN1Integer[HSMNUM];
	public static ASN1GeneralizedTime devTimeG [] = new ASN1GeneralizedTime[HSMNUM];
	
	/** 算法**/
	public static int SGD_RSA = 0x00010000;
	public static int SGD_RSA_SIGN = 0x00010100;
	public static int SGD_RSA_ENC = 0x00010200;
	public static int SGD_SM2 = 0x00020100;
	public static int SGD_SM2_1 = 0x00020200;
	public static int SGD_SM2_2 = 0x00020400;
	public static int SGD_SM2_3 = 0x00020800;
	public static int SM2KeyLen = 256;
	
	
	public static int PKCSSIGN = 1;
	public static int PKCSENC = 2;
	/**分组密码算法标识**/
	public static int JCE_SM1 = 1;
	public static int JCE_SM4 = 2;
	public static int JCE_ENC = 1;
	public static int JCE_DEC = 2;
	
	/**
	 * Each mode id puts a mode bit in the low byte on top of a cipher base. SM1 uses 0x100, so SM1
	 * CBC is 0x100 + 0x02 = 0x102. SMS4 uses 0x400, DES 0x1000, 3DES 0x2000 and AES 0x4000.
	 */
	public static int SGD_SM1_ECB = 0x00000101;
	public static int SGD_SM1_CBC = 0x00000102;
	public static int SGD_SM1_CFB = 0x00000104;
	public static int SGD_SM1_OFB = 0x00000108;
	public static int SGD_SM1_MAC = 0x00000110;
	public static int SGD_SM1_CTR = 0x00000120;
	public static int SGD_SM1_XTS = 0x00000140;

	public static int SGD_SMS4_ECB = 0x00000401;
	public static int SGD_SMS4_CBC = 0x00000402;
	public static int SGD_SMS4_CFB = 0x00000404;
	public static int SGD_SMS4_OFB = 0x00000408;
	public static int SGD_SMS4_MAC = 0x00000410;
	public static int SGD_SMS4_CTR = 0x00000420;
	public static int SGD_SMS4_XTS = 0x00000440;
	
	
	public static int SGD_DES_ECB = 0x00001001;
	public static int SGD_DES_CBC = 0x00001002;
	public static int SGD_DES_MAC = 0x00001010;
	public static int SGD_3DES_ECB = 0x00002001;
	public static int SGD_3DES_CBC = 0x00002002;
	public static int SGD_3DES_MAC = 0x00002010;
	
	public static int SGD_AES_ECB = 0x00004001;
	public static int SGD_AES_CBC = 0x00004002;
	public static int SGD_AES_MAC = 0x00004010;
	public static int SGD_AES_XTS = 0x00004040;
	public static int SGD_AES_CTR = 0x00004020;

	/**
	 * These follow the SM2 pattern on 0x00040000, adding 0x100, 0x200, 0x400 or 0x800.
	 */
	public static int SGD_SM9 = 0x00040100;
	public static int SGD_SM9_1 = 0x00040200;
	public static int SGD_SM9_2 = 0x00040400;
	public static int SGD_SM9_3= 0x00040800;
	
	public static int SM9_KDF_XOR = 0;
	public static int SM9_KDF_SM4 = 1;
	
	/** 哈希算法标识**/
	public static int SGD_SM3 = 0x00000001;
	public static int SGD_SHA1 = 0x00000002;
	public static int SGD_SHA256 = 0x00000004;
	public static int SGD_MD5 = 0x00000040;
	
	/**GCM/CCM算法标识 */
	public static int SGD_AES128_GCM = 0x4080;
	public static int SGD_AES128_CCM = 0x4100;
	public static int SGD_AES192_GCM = 0x20080;
	public static int SGD_AES192_CCM = 0x20100;
	public static int SGD_AES256_GCM = 0x8080;
	public static int SGD_AES256_CCM = 0x8100;
	
	public static int SGD_RC4_STREAM = 0x40001;
	public static int SGD_ZUC_EEA3 = 0x801;
	public static int SGD_ZUC_EIA3 =0x802;
	
}
