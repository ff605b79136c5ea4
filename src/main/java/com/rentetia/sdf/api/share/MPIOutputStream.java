package com.rentetia.sdf.api.share;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * Internal class: A multi precision integer (MPI) output stream.
 * <p>
 * The stream writes the specified {@link BigInteger} to an output stream.
 * <p>
 * The two leftmost bytes of the BigInteger must be zero; they are dropped and
 * the remaining part of the BigInteger is written out.
 * 
 */
public final class MPIOutputStream {

	private final OutputStream os;

	public MPIOutputStream(OutputStream os) {
		this.os = os;
	}

	public void close() throws IOException {
		os.close();
	}

	public void flush() throws IOException {
		os.flush();
	}

	/**
	 * Writes bi without its two leading zero bytes, so 00 00 12 34 writes 12 34.
	 */
	public void write(BigInteger bi) throws IOException {
		byte[] tmp = bi.toByteArray();
		// Any nonzero bit in the top two bytes, including sign extension of tmp[1], makes upperTwo
		// nonzero. A one-byte encoding has no two bytes to drop.
		short upperTwo = tmp.length < 2 ? -1 : (short)((tmp[0]<<8)|tmp[1]);
		if (upperTwo != 0) {
			throw new IOException("bi: unsupported value");
		}
		os.write(tmp, 2, tmp.length - 2);
	}
}
