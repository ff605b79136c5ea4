package com.rentetia.pkcs;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

///ECC密文定义: C1 = (x, y), M = C3, L = length of C = C2
public class ZAYKDEVICEECCCipher extends Structure{
	public ZAYKDEVICEECCCipher(){
		x = new byte[64];
		y = new byte[64];
		M = new byte[32];
		C = new byte[136];
	}
	// X分量
	public byte[] x;
	// Y分量
	public byte[] y;
	// 杂凑值
	public byte[] M;
	// 密文长度
	public int L;
	// 密文数据
	public byte[] C;
	protected List<String> getFieldOrder(){
        return Arrays.asList(new String[]{"x","y","M","L","C"});
    }  
	public static class ByReference extends ZAYKDEVICEECCCipher implements Structure.ByReference{}
	public static class ByValue extends ZAYKDEVICEECCCipher implements Structure.ByValue{}
}
