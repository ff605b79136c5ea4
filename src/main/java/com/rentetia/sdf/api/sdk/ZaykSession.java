/*
 * Holds per-session state: one handle slot and one open-time slot for each of ZaykJceGlobal.HSMNUM
 * entries, plus an SM3ALG and a MessageDigest kept both as shared fields and in thread-local
 * holders. The constructor allocates both arrays with null entries and leaves the shared digests
 * null.
 */
package com.rentetia.sdf.api.sdk;

import com.rentetia.sdf.api.provider.ZaykJceGlobal;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import com.rentetia.util.SM3ALG;

import java.security.MessageDigest;

public class ZaykSession {
	public ASN1Integer[] sessionHandle;
	
	public ASN1GeneralizedTime[] openSessionTime;
	
	public SM3ALG sm3;
	
	public MessageDigest md;
	
	public ThreadLocal<SM3ALG> sm3tl;
	
	public ThreadLocal<MessageDigest> mdtl;

	public ZaykSession() {
		sessionHandle = new ASN1Integer[ZaykJceGlobal.HSMNUM];
		openSessionTime = new ASN1GeneralizedTime[ZaykJceGlobal.HSMNUM];
		sm3 = null;
		md = null;
		// Each thread sees only its own value here, and get returns null until that thread has
		// called set.
		sm3tl = new ThreadLocal<SM3ALG>();
		mdtl = new ThreadLocal<MessageDigest>();
	}
	
	
}
