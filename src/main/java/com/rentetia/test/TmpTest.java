/*
 * main opens a new session and prints the boolean from SDF_DeleteAllKeys. t encrypts and decrypts
 * a 16-byte string with key index 1 and compares the text. verifysm2 hashes a large zero buffer
 * with SGD_SM3 and a fixed public key, verifies a fixed signature over that digest, and prints r
 * and s as a DER sequence. cipher2hex and hex2cipher turn an ECCCipher into the hex string x|y|M|C
 * and back.
 */
package com.rentetia.test;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import com.rentetia.sdf.api.sdk.ZaykSDF;
import com.rentetia.sdf.api.struct.ECCCipher;
import com.rentetia.sdf.api.struct.ECCSignature;
import com.rentetia.sdf.api.struct.ECCrefPublicKey;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.math.BigInteger;

public class TmpTest {

    public static void main(String[] args) throws Exception {
        // Address and port come from the arguments; the written ones are the defaults.
        ZaykSDF sdf = ZaykSDF.newInstance(args.length > 0 ? args[0] : "192.168.6.161", args.length > 1 ? args[1] : "13556", 1);
        boolean ret = sdf.SDF_DeleteAllKeys(2, 1, 1);
        System.out.println("delete all : " + ret);
    }

    public static void t() {
        ZaykSDF sdf = ZaykSDF.getInstance();
        System.out.println();

        System.out.println("**********对称测试****************");
        byte[] encData = sdf.SDF_Encrypt_Ex(1, ZaykJceGlobal.SGD_SMS4_ECB, null, null, "1234567812345678".getBytes(), false);
        if (encData == null) {
            System.out.println("---------->SDF_Encrypt_Ex FAIL");
        } else {
            System.out.println("===========>SDF_Encrypt_Ex OK");
        }

        // Decryption runs even when encryption returned null, so encData may be null here.
        byte[] decData = sdf.SDF_Decrypt_Ex(1, ZaykJceGlobal.SGD_SMS4_ECB, null, null, encData, false);
        if (decData == null) {
            System.out.println("---------->SDF_Decrypt_Ex FAIL");
        } else if ("1234567812345678".equals(new String(decData))) {
            System.out.println("===========>SDF_Decrypt_Ex OK");
        } else {
            System.out.println("---------->SDF_Decrypt_Ex FAIL");
        }

    }

    public static void verifysm2() throws IOException {

        ZaykSDF sdf = ZaykSDF.getInstance("192.168.7.112", "13556", 1);

        // pub.x and pub.y receive the 32-byte coordinates from offset 32, so each field must be at
        // least 64 bytes long.
        ECCrefPublicKey pub = new ECCrefPublicKey();
        byte[] x = Hex.decode("173DAC31563DC42FF8A6CE8350C691BD9C7C318A0E88ECECC6AE4CE537EA2BAD");
        byte[] y = Hex.decode("F467AC56C115E214439D250717D6D72C38F0DF1A3368E1DED5782141E3ABFCA3");
        pub.bits = 256;
        System.arraycopy(x, 0, pub.x, 32, 32);
        System.arraycopy(y, 0, pub.y, 32, 32);

        // Init, Update and Final take no handle, so the hash state is held in the sdf session and
        // the three calls must run in this order.
        sdf.SDF_HashInit(ZaykJceGlobal.SGD_SM3, pub, null);
        // 32 × 1024 × 1024 = 33,554,432 zero bytes are hashed in a single Update.
        byte[] t = new byte[1024 * 1024 * 32];
        sdf.SDF_HashUpdate(t);
        byte[] hash = sdf.SDF_HashFinal();

        System.out.println("sm3: " + Base64.toBase64String(hash));

        ECCSignature sign = new ECCSignature();
        byte[] r = Hex.decode("fb20c0031b01c0f4a4c03acecbab4f51ecd2a80d75d002ea71e8e04ef5d65995");
        byte[] s = Hex.decode("7f6d5ca38c38ca7f54284db5dde77a51132194792e74aa7b67d92d93eb3ffcdc");
        System.arraycopy(r, 0, sign.r, 32, 32);
        System.arraycopy(s, 0, sign.s, 32, 32);

        boolean ret = sdf.SDF_ExternalVerify_ECC(ZaykJceGlobal.SGD_SM2_1, pub, hash, sign);
        System.out.println("sdf verify->" + ret);

        // The sign argument 1 reads r and s as unsigned, so a value with its top bit set stays
        // positive, and ASN1Integer then encodes it with a leading zero byte.
        BigInteger R = new BigInteger(1, r);
        BigInteger S = new BigInteger(1, s);
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(R));
        v.add(new ASN1Integer(S));
        byte[] signDer = new DERSequence(v).getEncoded();
        System.out.println(Base64.toBase64String(signDer));
        
    }
    /**
     * Only the last 32 bytes of x, y and M are kept, plus all of C, giving 192 hex characters
     * followed by C; a 16-byte C makes a 224-character string.
     */
    public static String cipher2hex(ECCCipher cipher){
        byte[] x = new byte[32];
        byte[] y = new byte[32];
        byte[] m = new byte[32];
        byte[] c = new byte[cipher.C.length];
        
        System.arraycopy(cipher.x, cipher.x.length-32, x, 0, 32);
        System.arraycopy(cipher.y, cipher.y.length-32, y, 0, 32);
        System.arraycopy(cipher.M, cipher.M.length-32, m, 0, 32);
        System.arraycopy(cipher.C, 0, c, 0, cipher.C.length);
        
        String xh = Hex.toHexString(x);
        String yh = Hex.toHexString(y);
        String mh = Hex.toHexString(m);
        String ch = Hex.toHexString(c);
        
        return (xh+yh+mh+ch);
    }

    public static ECCCipher hex2cipher(String hex) {
        
        // At least one character past the three 64-character fields is required; for example, 224
        // characters leave 32 for C, so L becomes 16.
        if (hex.length() <= 64 * 3) {
            return null;
        }
        String xh = hex.substring(0, 64);
        String yh = hex.substring(64, 128);
        String mh = hex.substring(128, 192);
        String ch = hex.substring(192);
        
        byte[] x = Hex.decode(xh);
        byte[] y = Hex.decode(yh);
        byte[] m = Hex.decode(mh);
        byte[] c = Hex.decode(ch);
        
        ECCCipher cipher = new ECCCipher();
        cipher.x = new byte[64];
        cipher.y = new byte[64];
        cipher.M = new byte[32];
        cipher.L = c.length;
        cipher.C = new byte[c.length];
        
        // coordinates are right-aligned in 64-byte fields
        System.arraycopy(x, 0, cipher.x, 32, 32);
        System.arraycopy(y, 0, cipher.y, 32, 32);
        // M is sized exactly 32 and filled from offset 0, so cipher2hex reads all of it back.
        System.arraycopy(m, 0, cipher.M, 0, 32);
        System.arraycopy(c, 0, cipher.C, 0, c.length);
        return cipher;
    }
}
