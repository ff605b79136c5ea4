/*
 * Static byte helpers with no shared state: big-endian int and BigInteger conversions, DER-style
 * length bytes, block-type 0/1/2 padding for RSA-sized blocks with matching unpadding,
 * length-valued block padding with its reverse, Base64 printing and a dotted-quad check. Both
 * unpad methods report rejected input by returning null.
 */
package com.rentetia.sdf.api.share;

import com.rentetia.sdf.api.debug.ZaykLog;
import org.bouncycastle.util.encoders.Base64;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;

public final class DataTypeChange {

	/**
	 * Reads the bytes as an unsigned big-endian number; (b + 256) % 256 maps a signed byte to
	 * 0..255, so {01, 02} gives 258. An empty array gives 0, and more than four bytes shifts the
	 * high bytes out of the int.
	 */
	public static int ByteArraytoint(byte[] lenBytes) {
		int rv = 0;
		int i = 0;
		int len = lenBytes.length;

		for (i = 0; i < len; i++) {
			rv = rv * 256 + (lenBytes[i] + 256) % 256;
		}
		return rv;
	}
	
	/**
	 * Writes four big-endian bytes, so 258 gives 00 00 01 02; the byte cast keeps the low eight
	 * bits of each quotient.
	 */
	public static byte[] inttoByteArray(int x) {
		byte[] rv = null;
		if (x <= Integer.MAX_VALUE) {
			rv = new byte[4];
			rv[0] = (byte) (x/256/256/256);
			rv[1] = (byte) (x/256/256);
			rv[2] = (byte) (x/256);
			rv[3] = (byte) x;
		}
		return rv;
	}
	
	/**
	 * Builds DER length bytes: under 128 is one byte, 128..255 is 81 nn, 256..65535 is 82 hh ll,
	 * and 65536..16777215 is 83 hh mm ll. For example, 300 gives 82 01 2C. Zero or negative
	 * returns null.
	 */
	public static byte[] inttoByteArrayEx(int x) {
		byte[] rv = null;
		if (x >= 65536) {
			rv = new byte[] { (byte) 0x83, (byte) (x >> 16), (byte) (x >> 8), (byte) x };
		} else if (x >= 256) {
			rv = new byte[3];
			rv[0] = (byte)0x82;
			rv[1] = (byte) (x/256);
			rv[2] = (byte) x;
		}else if(x >= 128) {
			rv = new byte[2];
			rv[0] = (byte)0x81;
			rv[1] = (byte) x;
		}else if(x>0) {
			rv = new byte[1];
			rv[0] = (byte) x;
		}
		return rv;
	}
	
	/**
	 * Returns x as exactly resultByteLen unsigned big-endian bytes, zero-filled on the left.
	 */
	public static byte[] BigIntegerToByteArray(BigInteger x, int resultByteLen) {
		byte[] x_bytes = x.toByteArray();

		int x_len = x_bytes.length;
		int x_off = 0;
		if (x_len <= 0) {
			throw new IllegalArgumentException("BigInteger too small.");
		}
		// The sign byte is dropped only when the encoding is too long: 255 encodes as 00 FF, so
		// with length 1 it becomes FF, while with length 4 the whole 00 FF is copied and gives 00
		// 00 00 FF.
		if (x_bytes.length > resultByteLen) {
			x_off = x_bytes[0] == 0 ? 1 : 0;
			x_len -= x_off;
		}
		if (x_len > resultByteLen) {
			throw new IllegalArgumentException("BigInteger too large.");
		}
		byte[] res_bytes = new byte[resultByteLen];
		int res_off = resultByteLen - x_len;
		System.arraycopy(x_bytes, x_off, res_bytes, res_off, x_len);
		return res_bytes;
	}
	
	
	

	/**
	 * 
	 * @param type
	 *            : 0,1,2
	 * @param input
	 *            : inputdata
	 */
	public static byte[] pad(int type, byte[] input, int modulusLen) throws BadPaddingException {

		int k = (modulusLen * 8 + 7) / 8;

		byte ed[] = new byte[k];

		// Eleven bytes cover the leading 00, the block type, at least eight pad bytes and the 00
		// separator, so p below is never less than 8; with k = 128 and 20 input bytes, p = 105 and
		// the data fills bytes 108..127.
		if (input.length > k - 11) {
			ZaykLog.JCE_LOG("----->> pad => inputDataLen Err input.length=" + input.length, 1);
			throw new BadPaddingException("Data too long for this modulus!");
		}
		int p = k - 3 - input.length;

		ed[0] = 0x00;
		// Separator between the pad bytes at 2..p+1 and the data copied from p + 3.
		ed[2 + p] = 0x00;

		switch (type) {
		case 0:
			ed[1] = 0x0;
			// Type 0 stores a count of p - 1 in byte 2 and fills bytes 3..p+1 with zeros; unpad
			// case 0 reads this count back.
			ed[2] = (byte) (p - 1);
			for (int i = 3; i < 3 + p - 1; i++) {
				ed[i] = 0x0;
			}
			break;

		case 1:
			ed[1] = 0x1;
			for (int i = 2; i < 2 + p; i++) {

				ed[i] = (byte) 0xff;
			}
			break;

		case 2:
			ed[1] = 0x2;

			byte[] b = new byte[1];
			SecureRandom sr = new SecureRandom();
			// padding bytes must be non-zero
			for (int i = 2; i < 2 + p; i++) {
				b[0] = 0;
				while (b[0] == 0)
					sr.nextBytes(b);
				ed[i] = b[0];
			}
			break;
		default:
			ZaykLog.JCE_LOG("----->> pad => input Type Err  type=" + type, 1);
			throw new BadPaddingException("Wrong block type when padding!");

		}// switch (type)

		System.arraycopy(input, 0, ed, p + 3, input.length);
		return ed;
	}

	/**
	 * Byte 1 must fit the requested type (type 0 also accepts block type 1), but the stripping
	 * rule below is chosen by byte 1 itself; a byte of 0x80 or more is negative as bt and falls to
	 * default.
	 */
	public static byte[] unpad(int type, byte[] input, int modulusLen) {
		int index = 0;
		int bt = input[index + 1];

		index++;
		switch (type) {
		case 0:
			if ((input[index] != 0) && (input[index] != 1)) {
				return null;
			}
			break;
		case 1:
			if (input[index] != 1) {
				return null;
			}
			break;
		case 2:
			if (input[index] != 2) {
				return null;
			}
			break;
		default:
			ZaykLog.JCE_LOG("----->> unpad => input Type Err  type=" + type, 1);
			return null;
		}// switch (type)

		index++;
		switch (bt) {
		// 00
		case 0:
			// input[2] counts the zero pad bytes after it, so the separator sits at input[2] + 3.
			while (index < (input[2] & 0xff) + 3) {
				if (input[index + 1] != 0) {
					ZaykLog.JCE_LOG("----->> unpad =>00 input Daga Err", 1);
					return null;
				}
				index++;
			}
			break;
		// 01 BT
		case 1:
			// -1 is the signed value of 0xFF.
			while ((index < modulusLen - 1) && (input[index] == -1)) {
				index++;
			}
			if (input[index] != 0) {
				ZaykLog.JCE_LOG("----->> unpad =>01 input Daga Err", 1);
				return null;
			}
			// This reduces to index < 10, rejecting fewer than eight pad bytes: a separator at
			// index 9 fails, one at index 10 (pad at 2..9) passes.
			if ((modulusLen - index) + 10 > modulusLen) {
				ZaykLog.JCE_LOG("----->> unpad =>01 input Daga Err", 1);
				return null;
			}
			break;
		case 2:
			// Random pad bytes are nonzero, so the first zero found is the separator.
			while ((index < modulusLen - 1) && (input[index] != 0)) {
				index++;
			}
			if (input[index] != 0) {
				ZaykLog.JCE_LOG("----->> unpad =>02 input Daga Err", 1);
				return null;
			}

			if ((modulusLen - index) + 10 > modulusLen) {
				ZaykLog.JCE_LOG("----->> unpad =>02 input Len Err modulusLen=" + modulusLen + " padLen=" + index,
						1);
				return null;
			}
			break;
		default:
			ZaykLog.JCE_LOG("----->> unpad =>input Daga Err bt=" + bt, 1);
			return null;

		}

		// skip the zero separator
		index++;

		// The output length comes from input.length, not modulusLen, so every byte after the
		// separator is returned.
		byte[] output = new byte[input.length - index];
		System.arraycopy(input, index, output, 0, input.length - index);

		return output;
	}
	
	/**
	 * Prints the label and the Base64 text on two lines; null data prints nothing.
	 */
	public static void printBas64(String head, byte[] inputData) {
		if(inputData == null)
			return;
		
		System.out.println(head+":");
		System.out.println(new String(Base64.encode(inputData)));
	}
	
	/**
	 * Always adds 1..padLen bytes, each equal to the count: 13 bytes with padLen 16 get three 03
	 * bytes, and 16 bytes get a full block of 0x10. Null input yields one full pad block, and a
	 * padLen of 0 throws ArithmeticException.
	 */
	public static byte[] pad(byte[] inputData,int padLen) {
		if(inputData == null) {
			byte[] padData = new byte[padLen];
			for(int i=0;i<padLen;i++) {
				padData[i] = (byte)padLen;
			}
			return padData;
		}
		int pad = padLen - (inputData.length%padLen);
		byte[] newData = new byte[inputData.length + pad];
		System.arraycopy(inputData, 0, newData, 0, inputData.length);
		for(int i=0;i<pad;i++) {
			newData[inputData.length+i] = (byte)pad;
		}
		
		return newData;
	}
	
	public static byte[] unpad(byte[] inputData,int padLen) {
		if(inputData == null)
			return null;
		
		if(inputData.length < padLen)
			return null;
		
		// The last byte is read as unsigned and must be between 1 and padLen.
		int pad = inputData[inputData.length-1] & 0xff;
		if(pad < 1 || pad > padLen || pad > inputData.length)
			return null;
		
		int diff = 0;
		for(int i=inputData.length-pad;i<inputData.length;i++) {
			// Every pad byte is checked, and mismatches are ORed into diff instead of stopping
			// early, so any byte differing from pad makes diff nonzero.
			diff |= (inputData[i] & 0xff) ^ pad;
		}
		if(diff != 0)
			return null;
		
		byte[] newData = new byte[inputData.length - pad];
		System.arraycopy(inputData, 0, newData, 0, inputData.length - pad);
		
		return newData;
	}
	
	public static boolean isIp(String IP){
        boolean b=false;
        IP=IP.trim();        
        if(IP.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")){
            String s[]=IP.split("\\.");
            if(Integer.parseInt(s[0])<255)
                if(Integer.parseInt(s[1])<255)
                    if(Integer.parseInt(s[2])<255)
                        if(Integer.parseInt(s[3])<255)
                            b=true;
        }
        return b; 
    }

}
