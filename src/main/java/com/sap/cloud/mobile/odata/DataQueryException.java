/*
 * Builds query exceptions through static factories that set a message, wrap a runtime cause, or
 * both; cannotParse formats parse failures into one message.
 */
package com.sap.cloud.mobile.odata;

/**
 * Thrown when a query is invalid or cannot be parsed.
 */
public class DataQueryException extends DataException {
    protected DataQueryException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataQueryException() {
        super();
    }

    public static DataQueryException withMessage(String message) {
        DataQueryException e = new DataQueryException(message, null);
        e.setMessage(message);
        return e;
    }

    public static DataQueryException withCause(RuntimeException cause) {
        // The message is read from the cause first, so a null cause throws NullPointerException
        // here.
        return new DataQueryException(cause.getMessage(), cause);
    }

    public static DataQueryException withCauseAndMessage(RuntimeException cause, String message) {
        DataQueryException e = new DataQueryException(message, cause);
        e.setMessage(message);
        return e;
    }

    public static DataQueryException cannotParse(String text, String reason) {
        // E.g. text "$top=x" and reason "not a number" give "Cannot parse query: $top=x: not a
        // number".
        return withMessage("Cannot parse query: " + text + ": " + reason);
    }
}
