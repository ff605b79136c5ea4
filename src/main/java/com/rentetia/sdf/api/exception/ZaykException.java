/*
 * Checked exception that callers must catch or declare; it may carry a message.
 */
package com.rentetia.sdf.api.exception;

public class ZaykException extends Exception{
	
	private static final long serialVersionUID = -1168716432216306208L;
	
	public ZaykException() {
	}
	
	public ZaykException(String msg) {
		super(msg);
	}
	
	
}
