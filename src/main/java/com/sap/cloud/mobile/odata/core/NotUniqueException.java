package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * NotUniqueException
 *  </p>
 * Exception for internal errors.
 */
@SuppressWarnings("all")
public class NotUniqueException extends PanicException {
    /**
     * Constructs a NotUniqueException.
     *
     * @param message the exception's message
     * @param cause   the original exception being wrapped
     */
    protected NotUniqueException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a NotUniqueException.
     */
    public NotUniqueException() {}

    /**
     * Creates a NotUniqueException with the specified message string.
     *
     * @param message the exception's message
     * @return the newly constructed exception
     * @sapjsdoc
     */
    public static NotUniqueException withMessage(String message) {
        return _new1(message);
    }

    // Creates a default NotUniqueException with a message string.
    private static NotUniqueException _new1(String message) {
        final String _message = message;
        // The cause is always null here. The same message is given both to the constructor and to
        // setMessage, so both paths carry identical text.
        final NotUniqueException _throwable = new NotUniqueException(message, null);
        _throwable.setMessage(_message);
        return _throwable;
    }
}
