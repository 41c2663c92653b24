/*
 * A PanicException subtype whose withMessage factory passes the message to the protected
 * constructor and sets it again with setMessage, leaving the cause null.
 */
package com.sap.cloud.mobile.odata.core;

public class VersionMismatchException extends PanicException {
	protected VersionMismatchException(String message, Throwable cause) {
		super(message, cause);
	}

	/** Construct a <code>VersionMismatchException</code>. */
	public VersionMismatchException() {
		super();
	}

	public static VersionMismatchException withMessage(String message) {
		return VersionMismatchException._new1(message);
	}

	private static VersionMismatchException _new1(String message) {
		VersionMismatchException e = new VersionMismatchException(message, null);
		e.setMessage(message);
		return e;
	}
}
