package com.rentetia.pkcs;

import com.sun.jna.Structure;

///ECC密文定义, the same layout as ZAYKDEVICEECCCipher: C1 = (x, y), M = C3, L = length of C = C2
public class SM2_CIPHER_PTR_struct extends ZAYKDEVICEECCCipher{
	public static class ByReference extends SM2_CIPHER_PTR_struct implements Structure.ByReference{}
	public static class ByValue extends SM2_CIPHER_PTR_struct implements Structure.ByValue{}
}
