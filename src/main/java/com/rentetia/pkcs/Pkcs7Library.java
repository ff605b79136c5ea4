/*
 * Binds the native crypto library to Java through JNA direct mapping. On class load, the static
 * block copies the platform's bundled binary into a temp file and registers it, which links the
 * native static methods declared here. Callers then use these methods for P10 request building,
 * SM2 and SM3 calls, P7 envelope and signed-data encoding and decoding, certificate decoding, and
 * DER conversion of signatures and ciphers. Each method returns an int that the constants under
 * the error group give names to, with COR_OK being zero.
 */
package com.rentetia.pkcs;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class Pkcs7Library implements Library {
	public static final String JNA_LIBRARY_NAME = "cocrypto";
	
	/* error */
	public static final int COR_OK = 0x00;
	public static final int COR_BN_ERR = 0x01;
    public static final int COR_EC_KEY_ERR = 0x02;
    public static final int COR_EC_OP_ERR = 0x03;
    public static final int COR_BUF_TOO_SMALL = 0x04;
    public static final int COR_ARGUMENTS_BAD = 0x05;
    public static final int COR_INVALID_CIPHERTEXT = 0x06;
    public static final int COR_SM2_LIB_ERR = 0x07;
    public static final int COR_MALLOC_ERR = 0x08;
    public static final int COR_NEWCLASS_ERR = 0x09;
    public static final int COR_SET_PARAMETER_ERR = 0x0A;
    public static final int COR_ENCODE_ERR = 0x08;

    public static final int COR_DERENCODE_ERR = 0x0B;

    public static final int COR_INPUTDATA_ERR = 0x0C;
    public static final int COR_DERDECODE_ERR  = 0x0D;
	
    public static final int SM2_MAX_LEN = 64;
    public static final int SGD_MAX_NAME_SIZE = 256;
	
    public static final String LOGNAME = "cocrypto.log";
    
  static {
	  // An exception from any step below, such as a missing resource (null stream) or an I/O
	  // failure, is printed and swallowed, so class loading still completes. If that happens
	  // before register runs, the native methods stay unbound.
	  try {
	        String suffix =  ".dll"; 
	        String _fn="cocrypto.dll";
	        String _fnName = "cocrypto_win";
	        // Only an os.name containing "linux" (checked in lowercase) selects the .so names;
	        // every other OS name keeps the DLL names.
	        String OS = System.getProperty("os.name").toLowerCase();
	        if(OS.indexOf("linux")>=0){
	        	_fn="libcocrypto.so";
	        	_fnName = "libcocrypto_linux";
	        	suffix = ".so";
	        }else{
	        	_fn="cocrypto.dll";
	        	_fnName = "cocrypto_win";
	        }
	        // The binary is read from the classpath root, so libcocrypto.so or cocrypto.dll must
	        // sit at the top level of the jar or resource folder.
	        InputStream is =  Pkcs7Library.class.getResource("/"+_fn).openStream();		
	      	File dll;
			// createTempFile puts a random number between prefix and suffix, for example
			// cocrypto_win12345.dll, so separate JVMs each get their own copy.
			dll = File.createTempFile(_fnName, suffix);
	        FileOutputStream fos=new FileOutputStream(dll);
	        byte[ ] buffer = new byte[1024];
	        int length;
	        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
	        while ((length = is.read(buffer)) != -1)
	                fos.write(buffer, 0, length);
	        // Points JNA's search path at the temp directory so that register can find the copied
	        // file by name.
	        System.setProperty("jna.library.path", dll.getParent());
	        // Drops the extension to get the library name, so cocrypto_win12345.dll becomes
	        // cocrypto_win12345.
	        String dllname = dll.getName().split("\\.")[0];
	        // On Linux, JNA adds the lib prefix and the .so suffix itself. libcocrypto_linux12345
	        // is therefore cut to cocrypto_linux12345, which maps back to
	        // libcocrypto_linux12345.so.
	        if(OS.indexOf("linux")>=0) {
        		dllname = dllname.substring(3);
          }
	        // Both streams are closed before registering so that the file is fully written when
	        // the native loader opens it.
	        is.close();
	        fos.close();
	        // The temp copy is removed only when the JVM exits normally.
	        dll.deleteOnExit();
	        // Binds every native static method of this class to the named library, matching each
	        // by its method name.
	        Native.register(dllname);
		} catch (Exception e) {
			e.printStackTrace();
		}      
 }

	/*construct p10*/
	public native static int encodeReqInfo(PointerByReference preq, SGD_NAME_INFO subject, /*char **/ByteBuffer extensions,/*int*/int numextensions, ByteBuffer reqInfo, IntBuffer reqInfoLen);
	/**
	 * preq has the same PointerByReference type as in encodeReqInfo and freeP10, so one native
	 * pointer can be carried from encoding to output and then to release.
	 */
	public native static int genP10(PointerByReference preq, byte signature[], int signatureLen,ByteBuffer p10, IntBuffer p10Len);
	/**
	 * RSA variant that takes an RSArefPublicKey in place of the extensions buffer and count.
	 */
	public native static int encodeReqInfo_RSA(PointerByReference preq, SGD_NAME_INFO subject,RSArefPublicKey publicKey,ByteBuffer reqInfo, IntBuffer reqInfoLen);
	public native static int genP10_RSA(PointerByReference preq, byte signature[], int signatureLen,ByteBuffer p10, IntBuffer p10Len);
	public native static int freeP10(PointerByReference preq);

	/*SM2*/
	public native static int SM2Verify(ByteBuffer idhex, int idlen, ByteBuffer pubKeyHex, /*char * */ ByteBuffer signatureHex);
	/**
	 * No lengths are passed, so the caller must size both buffers before the call.
	 */
	public native static int GenSM2KeyPair(ByteBuffer pubKeyHex,ByteBuffer prvKeyHex);
	/**
	 * JNA passes the ByteBuffer and IntBuffer parameters as C pointers, which lets native code
	 * fill buffers and write lengths back in place.
	 */
	public native static int SM2Encrypt(ByteBuffer pubKeyHex, ByteBuffer msg, int msgLen, SM2_CIPHER_PTR_struct c);
	public native static int SM2Decrypt(ByteBuffer prvKeyHex, SM2_CIPHER_PTR_struct c, ByteBuffer msg,IntBuffer msgLen);
	public native static int SM2Sign(ByteBuffer prvKeyHex, ByteBuffer id, int idlen, ByteBuffer pucpubKeyHex, IntBuffer pucpubKeyLen);
	/**
	 * md32byte receives the digest and no output length is passed; an SM3 digest is 32 bytes, so
	 * the buffer needs at least that much room.
	 */
	public native static int SM3_do(ByteBuffer msg, int len, ByteBuffer md32byte);
	public native static int SM3_do_ID(ByteBuffer id, int idlen, ByteBuffer hex_pubkey, /*char * */int hex_pubkey_len, ByteBuffer md32byte);

	/** For P7 */
	public native static int P7EnvelopeEncode(ByteBuffer p7buff, int inlen, byte certificate[], int certificateLen, ByteBuffer symmetricKey, int symmetricKeyLen, byte algorithm[], int algorithmLen, ByteBuffer out_envelopedData, IntBuffer out_envelopedDataLen);
	public native static int P7EnvelopeDecode(byte signKeyHexBuff[], /*int*/int signKeyHexBuffLten, ByteBuffer outbuff, IntBuffer outBuffLen, ByteBuffer inbuff, IntBuffer inBuffLen, ByteBuffer inhandleKeyHexBuff, IntBuffer inhandleKeyHexBuffLen);

	public native static int P7SignDataEncode(byte p7buff[], /*int*/int inlen, byte certificate[] ,int certLen,ByteBuffer pucSm2Sig,/*int*/int ucSm2SigLen, ByteBuffer SignedDatadata, IntBuffer SignedDataDataLen);
	public native static int P7SignDataDecode(byte signKeyHexBuff[], /*int*/int signKeyHexBuffLten,ByteBuffer  P7SignedDatadata,IntBuffer P7SignedDataDatalen, ByteBuffer buff_HandleKeyHex, IntBuffer buffLen_HandleKeyHex, ByteBuffer buff_SrcDataHex,IntBuffer buffLen_plaintext);

	public native static int P7SignDataDecodeDetach(byte signKeyHexBuff[], /*int*/int signKeyHexBuffLten,ByteBuffer  p7buff,IntBuffer p7buffLen, ByteBuffer buff_HandleKeyHex, IntBuffer buffLen_HandleKeyHex);
	public native static int P7SignDataEncodeDetach(byte p7buff[], /*int*/int inlen, ByteBuffer pucSm2Sig,/*int*/int ucSm2SigLen, ByteBuffer SignedDatadata, IntBuffer SignedDataDataLen);

	/**
	 * Writes an OID and its value into two separate buffer and length pairs.
	 */
	public native static int DecodeCert(ByteBuffer buff, int len, ByteBuffer OidBuff, IntBuffer OidBuffLen, ByteBuffer valueBuff, IntBuffer valueBuffLen);
	
	/**
	 * Converts between DER bytes and an ECCSignature structure in both directions; the _EX pair
	 * below does the same for ZAYKDEVICEECCCipher.
	 */
	public native static int SM2SignDerToStruct(ByteBuffer derSign,int dersiglen,ECCSignature sign);
	public native static int SM2SignStructToDer(ECCSignature sign, ByteBuffer derSign, IntBuffer dersiglen);
	public native static int SM2CipherDerToStruct_EX(ByteBuffer der,int dersiglen,ZAYKDEVICEECCCipher cipher);
	public native static int SM2CipherStructToDer_EX(ZAYKDEVICEECCCipher cipher, ByteBuffer der, IntBuffer dersiglen);
}
