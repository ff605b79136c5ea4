package com.rentetia.util;

public class BitOperator {

	/**
	 * The low byte of value, as a one-byte array.
	 */
	public static byte[] integerTo1Bytes(int value) {
		return new byte[] { (byte) (value & 0xFF) };
	}
}
