package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * NullValueException
 *  </p>
 * Exception for internal errors.
 */
@SuppressWarnings("all")
public class NullValueException extends PanicException {
    /**
     * Constructs a NullValueException.
     *
     * @param message the exception's message
     * @param cause   the original exception being wrapped
     */
    protected NullValueException(String message, Throwable cause) {
        // Unlike most sibling exceptions there is no withMessage factory. Outside this package and
        // subclasses, only the no-argument constructor is available.
        super(message, cause);
    }

    /**
     * Constructs a NullValueException.
     */
    public NullValueException() {}
}
