package com.rentetia.pkcs;

/**
 * Subject of a PKCS#10 request: CN, E, OU, O, L, S(T) and C. OU and O may hold up to five
 * comma-separated values.
 */
public class CertInfos {
	private String cn;
	private String e;
	private String ou;
	private String o;
	private String l;
	private String s;
	private String c;

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getE() {
		return e;
	}

	public void setE(String e) {
		this.e = e;
	}

	public String getOu() {
		return ou;
	}

	public void setOu(String ou) {
		this.ou = ou;
	}

	public String getO() {
		return o;
	}

	public void setO(String o) {
		this.o = o;
	}

	public String getL() {
		return l;
	}

	public void setL(String l) {
		this.l = l;
	}

	public String getS() {
		return s;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}
}
