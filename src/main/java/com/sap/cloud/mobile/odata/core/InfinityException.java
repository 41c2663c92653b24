package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * InfinityException
 *  </p>
 * Exception for internal errors.
 */
@SuppressWarnings("all")
public class InfinityException extends PanicException {
    /**
     * Constructs an InfinityException.
     *
     * @param message the exception's message
     * @param cause   the original exception being wrapped
     */
    protected InfinityException(String message, Throwable cause) {
        // Protected, so only this package and subclasses can pass a message and cause. IntOperator
        // and LongOperator throw the no-argument form for a zero divisor.
        super(message, cause);
    }

    /**
     * Constructs an InfinityException.
     */
    public InfinityException() {}
}
