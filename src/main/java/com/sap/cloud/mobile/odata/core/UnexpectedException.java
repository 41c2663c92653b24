/*
 * Defines a PanicException subtype built through two static factories: one wraps a
 * RuntimeException as the cause, the other carries a message string.
 */
package com.sap.cloud.mobile.odata.core;

public class UnexpectedException extends PanicException {
	protected UnexpectedException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Construct an {@code UnexpectedException}.
	 */
	public UnexpectedException() {
		super();
	}

	public static UnexpectedException withCause(RuntimeException cause) {
		return UnexpectedException._new1(cause);
	}

	public static UnexpectedException withMessage(String reason) {
		return UnexpectedException._new2(reason);
	}

	private static UnexpectedException _new1(RuntimeException cause) {
		// The cause goes to the constructor and is set again through setCause, while the message
		// stays null.
		UnexpectedException e = new UnexpectedException(null, cause);
		e.setCause(cause);
		return e;
	}

	private static UnexpectedException _new2(String reason) {
		UnexpectedException e = new UnexpectedException(reason, null);
		e.setMessage(reason);
		return e;
	}
}
