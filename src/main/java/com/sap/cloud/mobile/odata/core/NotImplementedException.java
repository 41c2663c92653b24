package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * NotImplementedException
 *  </p>
 * Exception for internal errors.
 */
@SuppressWarnings("all")
public class NotImplementedException extends PanicException {
    /**
     * Constructs a NotImplementedException.
     *
     * @param message the exception's message
     * @param cause   the original exception being wrapped
     */
    protected NotImplementedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a NotImplementedException.
     */
    public NotImplementedException() {}

    /**
     * Throw this NotImplementedException.
     *
     * @sapjsdoc
     */
    public void fail() {
        // Throws this same instance rather than a new one, so repeated calls rethrow the identical
        // object.
        throw this;
    }

    // Throw a new NotImplementedException
    /*sapjsdoc*/
    public static void throwMe() {
        // Creates a fresh instance on every call.
        throw new NotImplementedException();
    }

    /**
     * Creates a NotImplementedException with the specified message string.
     *
     * @param message the exception's message
     * @return the newly constructed exception.
     * @sapjsdoc
     */
    public static NotImplementedException withMessage(String message) {
        return _new1(message);
    }

    // Creates a default NotImplementedException with a message string.
    private static NotImplementedException _new1(String message) {
        final String _message = message;
        // The cause is always null here. The message goes both to the constructor and to
        // setMessage, so both paths carry identical text.
        final NotImplementedException _throwable = new NotImplementedException(message, null);
        _throwable.setMessage(_message);
        return _throwable;
    }
}
