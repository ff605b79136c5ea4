/*
 * STAND-IN for the native library libcocrypto.so, which is outside code that cannot be had here.
 * It holds only the three functions the SDK calls (through com.rentetia.pkcs.Pkcs7Library, from
 * ZaykSDF.SDF_GenP10_So): encodeReqInfo, genP10 and freeP10. It builds a PKCS#10 request for an
 * SM2 key in DER, laid out as ZaykSDF.SDF_GenP10 lays it out.
 */
#include <stdlib.h>
#include <string.h>

#define SGD_MAX_NAME_SIZE 256
#define COR_OK 0x00
#define COR_BUF_TOO_SMALL 0x04
#define COR_ARGUMENTS_BAD 0x05
#define COR_MALLOC_ERR 0x08

/* Same layout as the JNA structure com.rentetia.pkcs.SGD_NAME_INFO. */
typedef struct {
	unsigned char dn_cn[SGD_MAX_NAME_SIZE];
	int dn_cn_len[1];
	unsigned char dn_email[SGD_MAX_NAME_SIZE];
	int dn_email_len[1];
	unsigned char dn_ou[5 * SGD_MAX_NAME_SIZE];
	int dn_ou_len[5];
	unsigned char dn_o[5 * SGD_MAX_NAME_SIZE];
	int dn_o_len[5];
	unsigned char dn_l[SGD_MAX_NAME_SIZE];
	unsigned char dn_l_len[1];
	unsigned char dn_s[SGD_MAX_NAME_SIZE];
	unsigned char dn_s_len[1];
	unsigned char dn_c[SGD_MAX_NAME_SIZE];
	unsigned char dn_c_len[1];
} SGD_NAME_INFO;

/* A growing byte buffer; len < 0 marks a failed allocation. */
typedef struct {
	unsigned char *data;
	int len;
} buf;

static void put(buf *b, const unsigned char *p, int n) {
	unsigned char *d;
	if (b->len < 0)
		return;
	d = realloc(b->data, b->len + n + 1);
	if (d == NULL) {
		b->len = -1;
		return;
	}
	b->data = d;
	memcpy(b->data + b->len, p, n);
	b->len += n;
}

/* Appends tag, DER length and content. */
static void tlv(buf *b, unsigned char tag, const unsigned char *content, int n) {
	unsigned char head[6];
	int h = 0;
	head[h++] = tag;
	if (n < 0x80) {
		head[h++] = (unsigned char)n;
	} else if (n < 0x100) {
		head[h++] = 0x81;
		head[h++] = (unsigned char)n;
	} else {
		head[h++] = 0x82;
		head[h++] = (unsigned char)(n >> 8);
		head[h++] = (unsigned char)n;
	}
	put(b, head, h);
	put(b, content, n);
}

/* Wraps what b holds in a tag, in place. */
static void wrap(buf *b, unsigned char tag) {
	buf out = { NULL, 0 };
	if (b->len < 0)
		return;
	tlv(&out, tag, b->data, b->len);
	free(b->data);
	*b = out;
}

static const unsigned char OID_CN[] = { 0x55, 0x04, 0x03 };
static const unsigned char OID_E[] = { 0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D, 0x01, 0x09, 0x01 };
static const unsigned char OID_OU[] = { 0x55, 0x04, 0x0B };
static const unsigned char OID_O[] = { 0x55, 0x04, 0x0A };
static const unsigned char OID_L[] = { 0x55, 0x04, 0x07 };
static const unsigned char OID_ST[] = { 0x55, 0x04, 0x08 };
static const unsigned char OID_C[] = { 0x55, 0x04, 0x06 };
static const unsigned char OID_EC_PUBLIC_KEY[] = { 0x2A, 0x86, 0x48, 0xCE, 0x3D, 0x02, 0x01 };
static const unsigned char OID_SM2P256V1[] = { 0x2A, 0x81, 0x1C, 0xCF, 0x55, 0x01, 0x82, 0x2D };
static const unsigned char OID_SM2_SM3[] = { 0x2A, 0x81, 0x1C, 0xCF, 0x55, 0x01, 0x83, 0x75 };

/* One RDN: SET { SEQUENCE { OID, UTF8String } }; nothing for an empty value. */
static void rdn(buf *name, const unsigned char *oid, int oidLen, const unsigned char *value, int n) {
	buf b = { NULL, 0 };
	if (n <= 0)
		return;
	tlv(&b, 0x06, oid, oidLen);
	tlv(&b, 0x0C, value, n);
	wrap(&b, 0x30);
	wrap(&b, 0x31);
	if (b.len < 0)
		name->len = -1;
	else
		put(name, b.data, b.len);
	free(b.data);
}

/* INTEGER of a 32-byte unsigned big-endian value. */
static void integer32(buf *b, const unsigned char *v) {
	unsigned char c[33];
	int i = 0;
	while (i < 31 && v[i] == 0)
		i++;
	c[0] = 0;
	memcpy(c + 1, v + i, 32 - i);
	if (v[i] & 0x80)
		tlv(b, 0x02, c, 33 - i);
	else
		tlv(b, 0x02, c + 1, 32 - i);
}

static int copyOut(buf *b, unsigned char *out, int *outLen) {
	if (b->len < 0)
		return COR_MALLOC_ERR;
	if (out == NULL || outLen == NULL || *outLen < b->len)
		return COR_BUF_TOO_SMALL;
	memcpy(out, b->data, b->len);
	*outLen = b->len;
	return COR_OK;
}

/*
 * DER CertificationRequestInfo: version 0, the subject (CN, E, each OU, each O, L, ST, C as
 * UTF8String), the SM2 SubjectPublicKeyInfo of the 64-byte X || Y key, and no attributes. A copy
 * stays behind *preq for genP10.
 */
int encodeReqInfo(void **preq, SGD_NAME_INFO *subject, unsigned char *key, int keyLen, unsigned char *out,
		int *outLen) {
	static const unsigned char zero = 0;
	unsigned char point[66];
	buf name = { NULL, 0 }, alg = { NULL, 0 }, info = { NULL, 0 };
	int i, rv;
	if (preq == NULL || subject == NULL || key == NULL || keyLen != 64 || subject->dn_cn_len[0] <= 0)
		return COR_ARGUMENTS_BAD;
	rdn(&name, OID_CN, sizeof OID_CN, subject->dn_cn, subject->dn_cn_len[0]);
	rdn(&name, OID_E, sizeof OID_E, subject->dn_email, subject->dn_email_len[0]);
	for (i = 0; i < 5; i++)
		rdn(&name, OID_OU, sizeof OID_OU, subject->dn_ou + i * SGD_MAX_NAME_SIZE, subject->dn_ou_len[i]);
	for (i = 0; i < 5; i++)
		rdn(&name, OID_O, sizeof OID_O, subject->dn_o + i * SGD_MAX_NAME_SIZE, subject->dn_o_len[i]);
	rdn(&name, OID_L, sizeof OID_L, subject->dn_l, subject->dn_l_len[0]);
	rdn(&name, OID_ST, sizeof OID_ST, subject->dn_s, subject->dn_s_len[0]);
	rdn(&name, OID_C, sizeof OID_C, subject->dn_c, subject->dn_c_len[0]);
	wrap(&name, 0x30);

	tlv(&alg, 0x06, OID_EC_PUBLIC_KEY, sizeof OID_EC_PUBLIC_KEY);
	tlv(&alg, 0x06, OID_SM2P256V1, sizeof OID_SM2P256V1);
	wrap(&alg, 0x30);
	point[0] = 0x00;
	point[1] = 0x04;
	memcpy(point + 2, key, 64);
	tlv(&alg, 0x03, point, sizeof point);
	wrap(&alg, 0x30);

	tlv(&info, 0x02, &zero, 1);
	if (name.len < 0 || alg.len < 0) {
		info.len = -1;
	} else {
		put(&info, name.data, name.len);
		put(&info, alg.data, alg.len);
	}
	wrap(&info, 0x30);
	free(name.data);
	free(alg.data);
	rv = copyOut(&info, out, outLen);
	if (rv != COR_OK) {
		free(info.data);
		return rv;
	}
	/* the copy behind *preq: its length, then its bytes */
	free(*preq);
	*preq = malloc(sizeof(int) + info.len);
	if (*preq == NULL) {
		free(info.data);
		return COR_MALLOC_ERR;
	}
	memcpy(*preq, &info.len, sizeof(int));
	memcpy((unsigned char *)*preq + sizeof(int), info.data, info.len);
	free(info.data);
	return COR_OK;
}

/*
 * The request: the info behind *preq, AlgorithmIdentifier { 1.2.156.10197.1.501 } and a BIT STRING
 * of SEQUENCE { r, s } from the 64-byte r || s.
 */
int genP10(void **preq, unsigned char *sig, int sigLen, unsigned char *out, int *outLen) {
	buf p10 = { NULL, 0 }, alg = { NULL, 0 }, rs = { NULL, 0 };
	int infoLen, rv;
	if (preq == NULL || *preq == NULL || sig == NULL || sigLen != 64)
		return COR_ARGUMENTS_BAD;
	memcpy(&infoLen, *preq, sizeof(int));
	put(&p10, (unsigned char *)*preq + sizeof(int), infoLen);
	tlv(&alg, 0x06, OID_SM2_SM3, sizeof OID_SM2_SM3);
	wrap(&alg, 0x30);
	integer32(&rs, sig);
	integer32(&rs, sig + 32);
	wrap(&rs, 0x30);
	if (alg.len < 0 || rs.len < 0) {
		p10.len = -1;
	} else {
		static const unsigned char noUnusedBits = 0;
		buf bits = { NULL, 0 };
		put(&bits, &noUnusedBits, 1);
		put(&bits, rs.data, rs.len);
		put(&p10, alg.data, alg.len);
		wrap(&bits, 0x03);
		if (bits.len < 0)
			p10.len = -1;
		else
			put(&p10, bits.data, bits.len);
		free(bits.data);
	}
	wrap(&p10, 0x30);
	free(alg.data);
	free(rs.data);
	rv = copyOut(&p10, out, outLen);
	free(p10.data);
	return rv;
}

/* Frees and clears *preq; a second call finds it cleared. */
int freeP10(void **preq) {
	if (preq != NULL) {
		free(*preq);
		*preq = NULL;
	}
	return COR_OK;
}

/*
 * JNA's Native.register binds every native method Pkcs7Library declares, so the library must
 * export each of their names to load at all. The SDK calls none of these; each only refuses.
 */
#define NOT_SERVED(name) int name(void) { return COR_ARGUMENTS_BAD; }
NOT_SERVED(encodeReqInfo_RSA)
NOT_SERVED(genP10_RSA)
NOT_SERVED(SM2Verify)
NOT_SERVED(GenSM2KeyPair)
NOT_SERVED(SM2Encrypt)
NOT_SERVED(SM2Decrypt)
NOT_SERVED(SM2Sign)
NOT_SERVED(SM3_do)
NOT_SERVED(SM3_do_ID)
NOT_SERVED(P7EnvelopeEncode)
NOT_SERVED(P7EnvelopeDecode)
NOT_SERVED(P7SignDataEncode)
NOT_SERVED(P7SignDataDecode)
NOT_SERVED(P7SignDataDecodeDetach)
NOT_SERVED(P7SignDataEncodeDetach)
NOT_SERVED(DecodeCert)
NOT_SERVED(SM2SignDerToStruct)
NOT_SERVED(SM2SignStructToDer)
NOT_SERVED(SM2CipherDerToStruct_EX)
NOT_SERVED(SM2CipherStructToDer_EX)
