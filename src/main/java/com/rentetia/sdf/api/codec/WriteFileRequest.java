/*
 * Write request whose four fields Request encodes as a SEQUENCE of session handle, file name,
 * offset and buffer, in declaration order.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class WriteFileRequest extends Request {

	private ASN1Integer sessionHandle;
	private ASN1OctetString  fileName;
	private ASN1Integer offset;
	/**
	 * The bytes to write travel as an OCTET STRING, whose length is part of the encoding, so no
	 * separate length field is sent.
	 */
	private ASN1OctetString buffer;

	/**
	 * A null argument is left out of the encoding, so the sequence then has fewer than four
	 * elements.
	 */
	public WriteFileRequest(ASN1Integer sessionHandle, ASN1OctetString fileName, ASN1Integer offset, ASN1OctetString buffer) {
		this.sessionHandle = sessionHandle;
		this.fileName = fileName;
		this.offset = offset;
		this.buffer = buffer;
	}

	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	public ASN1OctetString getFileName() {
		return fileName;
	}

	public void setFileName(ASN1OctetString fileName) {
		this.fileName = fileName;
	}

	public ASN1Integer getOffset() {
		return offset;
	}

	public void setOffset(ASN1Integer offset) {
		this.offset = offset;
	}

	public ASN1OctetString getBuffer() {
		return buffer;
	}

	public void setBuffer(ASN1OctetString buffer) {
		this.buffer = buffer;
	}
}
