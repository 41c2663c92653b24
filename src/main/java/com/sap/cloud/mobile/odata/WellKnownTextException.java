/*
 * Builds the exception from a message, a cause, or both. Each factory passes the message and cause
 * to the DataException constructor. The factories that take a message also hand it to setMessage.
 */
package com.sap.cloud.mobile.odata;

/**
 * Thrown when well-known text (WKT) for a geography or geometry value is malformed.
 */
public class WellKnownTextException extends DataException {
    protected WellKnownTextException(String message, Throwable cause) {
        super(message, cause);
    }

    public WellKnownTextException() {
        super();
    }

    public static WellKnownTextException withMessage(String message) {
        WellKnownTextException e = new WellKnownTextException(message, null);
        e.setMessage(message);
        return e;
    }

    public static WellKnownTextException withCause(RuntimeException cause) {
        // The cause must not be null, and its own message, possibly null, becomes this exception's
        // message.
        return new WellKnownTextException(cause.getMessage(), cause);
    }

    public static WellKnownTextException withCauseAndMessage(RuntimeException cause, String message) {
        WellKnownTextException e = new WellKnownTextException(message, cause);
        e.setMessage(message);
        return e;
    }
}
