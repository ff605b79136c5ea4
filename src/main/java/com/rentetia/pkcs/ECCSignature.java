/*
 * JNA mapping of a native ECC signature, with r then s in 64-byte fields whose order getFieldOrder
 * fixes.
 */
package com.rentetia.pkcs;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

///ECC签名值定义, r and s right-aligned in 64-byte fields
public class ECCSignature extends Structure{
	public ECCSignature(){
		r = new byte[64];
		s = new byte[64];
	}
	// 签名值r
	public byte[] r;
	// 签名值s
	public byte[] s;
	/**
	 * JNA lays the fields out in this order, so it must match the native struct.
	 */
	protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"r","s"});
    }  
	public static class ByReference extends ECCSignature implements Structure.ByReference{}
	public static class ByValue extends ECCSignature implements Structure.ByValue{}
}
