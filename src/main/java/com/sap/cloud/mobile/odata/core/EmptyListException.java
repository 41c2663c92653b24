package com.sap.cloud.mobile.odata.core;

/**
 * Thrown when an element is requested from an empty list.
 */
public class EmptyListException extends PanicException {
    protected EmptyListException(String message, Throwable cause) {
        super(message, cause);
    }

    public EmptyListException() {
        super();
    }

    public static EmptyListException withMessage(String message) {
        EmptyListException e = new EmptyListException(message, null);
        e.setMessage(message);
        return e;
    }
}
