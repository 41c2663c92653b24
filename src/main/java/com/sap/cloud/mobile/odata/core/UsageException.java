package com.sap.cloud.mobile.odata.core;

/**
 * Indicates a code path in which an API is used incorrectly.
 */
public class UsageException extends PanicException {
	protected UsageException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Construct a <code>UsageException</code>.
	 */
	public UsageException() {
		super();
	}

	public static UsageException withMessage(String message) {
		return UsageException._new1(message);
	}

	/**
	 * The message is passed to the constructor and also set through setMessage; the cause is
	 * always null.
	 */
	private static UsageException _new1(String message) {
		UsageException e = new UsageException(message, null);
		e.setMessage(message);
		return e;
	}
}
