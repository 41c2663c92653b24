/*
 * Creates stream exceptions from a message, from a runtime cause whose message is reused, or from
 * a cause with its own message.
 */
package com.sap.cloud.mobile.odata;

/**
 * Thrown when a stream cannot be read or written.
 */
public class DataStreamException extends DataException {
    protected DataStreamException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataStreamException() {
        super();
    }

    public static DataStreamException withMessage(String message) {
        // No cause here; the message is passed to the constructor and also set through setMessage.
        DataStreamException e = new DataStreamException(message, null);
        e.setMessage(message);
        return e;
    }

    public static DataStreamException withCause(RuntimeException cause) {
        // Reading the message of a null cause throws NullPointerException.
        return new DataStreamException(cause.getMessage(), cause);
    }

    public static DataStreamException withCauseAndMessage(RuntimeException cause, String message) {
        DataStreamException e = new DataStreamException(message, cause);
        e.setMessage(message);
        return e;
    }
}
