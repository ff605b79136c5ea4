package com.rentetia.util;

import java.math.BigInteger;
import java.security.MessageDigestSpi;

public final class SM3ALG extends MessageDigestSpi implements Cloneable {
	
    private  SM3Module digest = null;
    
    /**
     * Default 16-byte ID, used when no ID or a null ID is given to the constructor.
     */
    byte[] ID = {(byte)0x31, (byte)0x32, (byte)0x33, (byte)0x34, (byte)0x35, (byte)0x36, (byte)0x37, (byte)0x38,(byte)0x31, (byte)0x32, (byte)0x33, (byte)0x34, (byte)0x35, (byte)0x36, (byte)0x37, (byte)0x38 };
    
    /**
     * No addId call here, so only updated bytes feed the digest.
     */
    public  SM3ALG() {
    	this.digest = new SM3Module();
	}
   
    public SM3ALG(byte[] x,byte[] y) {
    	this(x, y,null);
	}
    
    public SM3ALG(byte[] x,byte[] y,byte[] ID) {
    	this.digest = new SM3Module();
    	if(ID !=null){
    		this.ID = ID;
    	}
    	// x and y are read as signed big-endian values by BigInteger.
    	this.digest.addId(new BigInteger(x), new BigInteger(y), this.ID);
	}
    /**
     * @param input
     *            the byte to use for the update.
     */
    @Override
    public void engineUpdate(final byte input) {
        byte[] tmpInput = new byte[1];
        tmpInput[0] = input;
        digest.update(tmpInput, 0, 1);
    }

    /**
     * @param input
     *            the byte array to use for the update.
     * @param offset
     *            the offset to start from in the array.
     * @param len
     *            the number of bytes to use, starting at offset.
     */
    @Override
    public void engineUpdate(final byte[] input, final int offset,
            final int len) {
        digest.update(input, offset, len);
    }

    /**
     * @return the resulting hash.
     */
    @Override
    public byte[] engineDigest() {
        // 32 bytes matches SM3's 256-bit digest, which doFinal writes from offset 0.
        byte[] out = new byte[32];

        digest.doFinal(out, 0);

        return out;
    }

    @Override
    public void engineReset() {
        digest.reset();
    }

}
