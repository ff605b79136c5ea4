package com.rentetia.pkcs;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

///RSA公钥定义, m and e right-aligned in RSAref_MAX_LEN (512) byte fields
public class RSArefPublicKey extends Structure{
	public RSArefPublicKey(){
		m = new byte[512];
		e = new byte[512];
	}
	// 模长
	public int bits;
	// 模N
	public byte[] m;
	// 公钥指数e
	public byte[] e;
	protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"bits","m","e"});
    }  
	public static class ByReference extends RSArefPublicKey implements Structure.ByReference{}
	public static class ByValue extends RSArefPublicKey implements Structure.ByValue{}
}
