package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * OverflowException
 *  </p>
 * Exception for internal errors.
 */
@SuppressWarnings("all")
public class OverflowException extends PanicException {
    /**
     * Constructs an OverflowException.
     *
     * @param message the exception's message
     * @param cause   the original exception being wrapped
     */
    protected OverflowException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an OverflowException.
     */
    public OverflowException() {}

    /**
     * Creates an OverflowException with the specified message string.
     *
     * @param message the exception's message
     * @return the newly constructed exception.
     * @sapjsdoc
     */
    public static OverflowException withMessage(String message) {
        // IntOperator and LongOperator create these with a short message such as "int" or "long".
        return _new1(message);
    }

    // Creates a default OverflowException with a message string.
    private static OverflowException _new1(String message) {
        final String _message = message;
        // The cause is always null here. The same message is given both to the constructor and to
        // setMessage, so both paths carry identical text.
        final OverflowException _throwable = new OverflowException(message, null);
        _throwable.setMessage(_message);
        return _throwable;
    }
}
