/*
 * Integer status codes. Zero means success. General failures are SDR_BASE plus a small offset, and
 * device-specific failures are SDR_ZAYK plus an offset. Every field is a static final compile-time
 * constant, so the codes work as switch case labels. The last two fields have the same values as
 * the first two codes in ZaykOperType.
 */
package com.rentetia.sdf.api.provider;

public class ZaykErrCode {
	//成功
	public static final int SDR_OK					= 		0x00000000;	
	//其他错误 
	public static final int SDR_BASE				= 		0x01000000;
	/**
	 * Each general code is SDR_BASE plus its offset, so SDR_UNKNOWERR is 0x01000001 and
	 * SDR_KEYERR, with offset 0x15, is 0x01000015.
	 */
	public static final int SDR_UNKNOWERR			= 		(SDR_BASE + 0x00000001);
	public static final int SDR_NOTSUPPORT			= 		(SDR_BASE + 0x00000002);
	public static final int SDR_COMMFAIL			= 		(SDR_BASE + 0x00000003);
	public static final int SDR_HARDFAIL			= 		(SDR_BASE + 0x00000004);
	public static final int SDR_OPENDEVICE			= 		(SDR_BASE + 0x00000005);
	public static final int SDR_OPENSESSION			= 		(SDR_BASE + 0x00000006);
	public static final int SDR_PARDENY				= 		(SDR_BASE + 0x00000007);
	public static final int SDR_KEYNOTEXIST			= 		(SDR_BASE + 0x00000008);
	public static final int SDR_ALGNOTSUPPORT		= 		(SDR_BASE + 0x00000009);
	public static final int SDR_ALGMODNOTSUPPORT	= 		(SDR_BASE + 0x0000000A);
	public static final int SDR_PKOPERR				= 		(SDR_BASE + 0x0000000B);
	public static final int SDR_SKOPERR				= 		(SDR_BASE + 0x0000000C);
	public static final int SDR_SIGNERR				= 		(SDR_BASE + 0x0000000D);
	public static final int SDR_VERIFYERR			= 		(SDR_BASE + 0x0000000E);
	public static final int SDR_SYMOPERR			= 		(SDR_BASE + 0x0000000F);
	public static final int SDR_STEPERR				= 		(SDR_BASE + 0x00000010);
	public static final int SDR_FILESIZEERR			= 		(SDR_BASE + 0x00000011);
	public static final int SDR_FILENOEXIST			= 		(SDR_BASE + 0x00000012);
	public static final int SDR_FILEOFSERR			= 		(SDR_BASE + 0x00000013);
	public static final int SDR_KEYTYPEERR			= 		(SDR_BASE + 0x00000014);
	public static final int SDR_KEYERR				= 		(SDR_BASE + 0x00000015);

	/**
	 * These codes add to 0x00001000, not to SDR_BASE, so SDR_SESSION_ERR is 0x1000 + 0x17 =
	 * 0x00001017. The range 0x00001017–0x00001026 does not overlap the general range, but a test
	 * such as (code & SDR_BASE) != 0 does not catch these codes.
	 */
	public static final int SDR_ZAYK 				= 0x00001000;
	public static final int SDR_SESSION_ERR			= 		(SDR_ZAYK + 0x00000017);//会话句柄无效 
	public static final int SDR_DATA_LENGTH_ERR		= 		(SDR_ZAYK + 0x00000018);//输入数据长度非法 
	public static final int SDR_DATA_IS_NULL		= 		(SDR_ZAYK + 0x00000019);//输入数据为空 
	public static final int SDR_MEMORY_ERR			= 		(SDR_ZAYK + 0x0000001A);//内存错误 
	public static final int SDR_REC_TYPT_ERR		= 		(SDR_ZAYK + 0x0000001B);//接收类型错误 
	public static final int SDR_REC_DATAT_ERR		= 		(SDR_ZAYK + 0x0000001C);//接收数据格式错误 
	public static final int SDR_SEND_REC_ERR		= 		(SDR_ZAYK + 0x0000001D);//发送错误 
	public static final int SDR_REC_CODE_ERR		= 		(SDR_ZAYK + 0x0000001E);//接收错误代码错误 
	public static final int SDR_CLOSEDEVICE			= 		(SDR_ZAYK + 0x0000001F);//关闭设备错误 
	public static final int SDR_INPUTDATA_ASN1_ERR	= 		(SDR_ZAYK + 0x00000020);//输入数据ASN1格式错误 
	public static final int SDR_RECDATAT_ASN1_ERR	= 		(SDR_ZAYK + 0x00000021);//接收数据ASN1格式错误 
	public static final int SDR_SELECT_DEV_ERR		= 		(SDR_ZAYK + 0x00000022);//选择互联设备错误 
	public static final int SDR_GET_HSMDATA_ERR		= 		(SDR_ZAYK + 0x00000023);//获取接收的数据错误
	public static final int SDR_ASN1_ENCODE_ERR		= 		(SDR_ZAYK + 0x00000024);//接收到的数据ASN1编码错误
	public static final int SDR_HSM_OPER_ERR		= 		(SDR_ZAYK + 0x00000025);//HSM操作失败
	public static final int SDR_BUFF_LEN_ERR		= 		(SDR_ZAYK + 0x00000026);//缓冲区长度不正确
	
	//Echo Error Code
	public static final int M_SDF_Error	= 0;	//错误类型
	public static final int M_SDF_Echo	= 1;	//发送/接收的数据
}
