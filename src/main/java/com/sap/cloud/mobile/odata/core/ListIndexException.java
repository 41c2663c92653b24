package com.sap.cloud.mobile.odata.core;

/**
 * <p>
 * ListIndexException
 *  </p>
 * Exception for internal errors.
 */
@SuppressWarnings("all")
public class ListIndexException extends PanicException {
    /**
     * Constructs a ListIndexException.
     *
     * @param message the exception's message
     * @param cause   the original exception being wrapped
     */
    protected ListIndexException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a ListIndexException.
     */
    public ListIndexException() {}

    /**
     * Creates a ListIndexException with a message string.
     *
     * @param message the exception's message
     * @return the newly constructed exception
     * @sapjsdoc
     */
    public static ListIndexException withMessage(String message) {
        return _new1(message);
    }

    // Creates a default ListIndexException with a message string.
    private static ListIndexException _new1(String message) {
        final String _message = message;
        // The cause is always null here. The same message is given both to the constructor and to
        // setMessage, so both paths carry identical text.
        final ListIndexException _throwable = new ListIndexException(message, null);
        _throwable.setMessage(_message);
        return _throwable;
    }
}
