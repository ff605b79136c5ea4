package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

/**
 * Request to read from the named file at the given offset for the given length.
 */
public class ReadFileRequest extends Request {
	// hSessionHandle
	private ASN1Integer sessionHandle;
	// FileName
	private ASN1OctetString fileName;
	// offset
	private ASN1Integer offset;
	// length
	private ASN1Integer readLength;

	/**
	 * Offset and readLength are both ASN1Integer, so swapping them compiles. The file name is an
	 * octet string, not a Java String.
	 */
	public ReadFileRequest(ASN1Integer sessionHandle, ASN1OctetString fileName, ASN1Integer offset,
			ASN1Integer readLength) {
		super();
		this.sessionHandle = sessionHandle;
		this.fileName = fileName;
		this.offset = offset;
		this.readLength = readLength;
	}

	/**
	 * @return the sessionHandle
	 */
	public ASN1Integer getSessionHandle() {
		return sessionHandle;
	}

	/**
	 * @param sessionHandle the sessionHandle to set
	 */
	public void setSessionHandle(ASN1Integer sessionHandle) {
		this.sessionHandle = sessionHandle;
	}

	/**
	 * @return the fileName
	 */
	public ASN1OctetString getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(ASN1OctetString fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return the offset
	 */
	public ASN1Integer getOffset() {
		return offset;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setOffset(ASN1Integer offset) {
		this.offset = offset;
	}

	/**
	 * @return the readLength
	 */
	public ASN1Integer getReadLength() {
		return readLength;
	}

	/**
	 * @param readLength the readLength to set
	 */
	public void setReadLength(ASN1Integer readLength) {
		this.readLength = readLength;
	}

}
