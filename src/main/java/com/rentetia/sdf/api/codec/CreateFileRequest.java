/*
 * Holds the ASN.1 fields of a create-file request: the session handle, the file name as an octet
 * string and the file size as an integer. All three are set by the constructor and can be replaced
 * by setters.
 */
package com.rentetia.sdf.api.codec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;

public class CreateFileRequest  extends Request {
	private  ASN1Integer  sessionHandle;
	private  ASN1OctetString  fileName;
	private  ASN1Integer  fileSize;
	/**
	 * Nothing checks that fileSize is non-negative or that fileName is non-empty.
	 */
	public CreateFileRequest(ASN1Integer sessionHandle, ASN1OctetString fileName, ASN1Integer fileSize) {
		this.sessionHandle = sessionHandle;
		this.fileName = fileName;
		this.fileSize = fileSize;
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
	public ASN1Integer getFileSize() {
		return fileSize;
	}
	public void setFileSize(ASN1Integer fileSize) {
		this.fileSize = fileSize;
	}
}
