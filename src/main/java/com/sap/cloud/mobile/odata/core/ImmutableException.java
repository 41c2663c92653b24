package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * ImmutableException
 *  </p>
 * Exception for internal errors.
 */
@SuppressWarnings("all")
public class ImmutableException extends PanicException {
    /**
     * Constructs an ImmutableException.
     *
     * @param message the exception's message
     * @param cause   the original exception being wrapped
     */
    protected ImmutableException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an ImmutableException.
     */
    public ImmutableException() {}

    /**
     * Creates an ImmutableException with the specified message string.
     *
     * @param message the exception's message
     * @return the newly constructed exception
     * @sapjsdoc
     */
    public static ImmutableException withMessage(String message) {
        return _new1(message);
    }

    // Creates a default ImmutableException with a message string.
    private static ImmutableException _new1(String message) {
        final String _message = message;
        // The cause is always null here. The same message is given both to the constructor and to
        // setMessage, so both paths carry identical text.
        final ImmutableException _throwable = new ImmutableException(message, null);
        _throwable.setMessage(_message);
        return _throwable;
    }
}
