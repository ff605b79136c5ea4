package com.rentetia.pkcs;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

///证书主题定义: each value and its length, as SDF_GenP10_So fills them
public class SGD_NAME_INFO extends Structure{
	public SGD_NAME_INFO(){
		dn_cn = new byte[Pkcs7Library.SGD_MAX_NAME_SIZE];
		dn_cn_len = new int[1];
		dn_email = new byte[Pkcs7Library.SGD_MAX_NAME_SIZE];
		dn_email_len = new int[1];
		dn_ou = new byte[5 * Pkcs7Library.SGD_MAX_NAME_SIZE];
		dn_ou_len = new int[5];
		dn_o = new byte[5 * Pkcs7Library.SGD_MAX_NAME_SIZE];
		dn_o_len = new int[5];
		dn_l = new byte[Pkcs7Library.SGD_MAX_NAME_SIZE];
		dn_l_len = new byte[1];
		dn_s = new byte[Pkcs7Library.SGD_MAX_NAME_SIZE];
		dn_s_len = new byte[1];
		dn_c = new byte[Pkcs7Library.SGD_MAX_NAME_SIZE];
		dn_c_len = new byte[1];
	}
	public byte[] dn_cn;
	public int[] dn_cn_len;
	public byte[] dn_email;
	public int[] dn_email_len;
	// up to five values, one in each 256-byte slot
	public byte[] dn_ou;
	public int[] dn_ou_len;
	// up to five values, one in each 256-byte slot
	public byte[] dn_o;
	public int[] dn_o_len;
	public byte[] dn_l;
	// one-byte lengths for L, S and C
	public byte[] dn_l_len;
	public byte[] dn_s;
	public byte[] dn_s_len;
	public byte[] dn_c;
	public byte[] dn_c_len;
	protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"dn_cn","dn_cn_len","dn_email","dn_email_len","dn_ou","dn_ou_len","dn_o","dn_o_len","dn_l","dn_l_len","dn_s","dn_s_len","dn_c","dn_c_len"});
    }  
	public static class ByReference extends SGD_NAME_INFO implements Structure.ByReference{}
	public static class ByValue extends SGD_NAME_INFO implements Structure.ByValue{}
}
