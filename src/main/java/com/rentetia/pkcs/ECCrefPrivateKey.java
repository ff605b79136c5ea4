/*
 * Maps a native ECC private key structure for JNA as a bit length followed by a fixed 64-byte D
 * buffer, passed by reference or by value.
 */
package com.rentetia.pkcs;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

///ECC私钥定义
public class ECCrefPrivateKey extends Structure{
	public ECCrefPrivateKey(){
		D = new byte[64];
	}
	// 私钥长度
	public int bits;
	//私钥数据D
	public byte[] D;
	protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"bits","D"});
    }  
	public static class ByReference extends ECCrefPrivateKey implements Structure.ByReference{}
	public static class ByValue extends ECCrefPrivateKey implements Structure.ByValue{}
}
