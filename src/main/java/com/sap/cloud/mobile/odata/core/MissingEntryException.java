package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * MissingEntryException
 *  </p>
 * Exception for internal errors.
 */
@SuppressWarnings("all")
public class MissingEntryException extends PanicException {
    /**
     * Constructs a MissingEntryException.
     *
     * @param message the exception's message
     * @param cause   the original exception being wrapped
     */
    protected MissingEntryException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a MissingEntryException.
     */
    public MissingEntryException() {}

    /**
     * Creates a MissingEntryException with a message string.
     *
     * @param message the exception's message
     * @return the newly constructed exception
     * @sapjsdoc
     */
    public static MissingEntryException withMessage(String message) {
        return _new1(message);
    }

    // Creates a default MissingEntryException with a message string.
    private static MissingEntryException _new1(String message) {
        final String _message = message;
        // The cause is always null here. The same message is given both to the constructor and to
        // setMessage, so both paths carry identical text.
        final MissingEntryException _throwable = new MissingEntryException(message, null);
        _throwable.setMessage(_message);
        return _throwable;
    }
}
