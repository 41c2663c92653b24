/*
 * Builds SQL database exceptions through static factories: one from a message alone, one from a
 * runtime cause whose message is reused, and one from a cause with its own message. stackTrace
 * gives a plain exception that holds only the call site.
 */
package com.sap.cloud.mobile.odata;

/**
 * Thrown when the SQL database fails.
 */
public class SQLDatabaseException extends DataStorageException {
    protected SQLDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public SQLDatabaseException() {
        super();
    }

    public static SQLDatabaseException withMessage(String message) {
        SQLDatabaseException e = new SQLDatabaseException(message, null);
        e.setMessage(message);
        return e;
    }

    public static SQLDatabaseException withCause(RuntimeException cause) {
        // The cause's own message, which may be null, becomes this exception's message.
        return new SQLDatabaseException(cause.getMessage(), cause);
    }

    public static SQLDatabaseException withCauseAndMessage(RuntimeException cause, String message) {
        SQLDatabaseException e = new SQLDatabaseException(message, cause);
        e.setMessage(message);
        return e;
    }

    /**
     * An exception holding the current stack, for tracing where a call came from.
     */
    public static RuntimeException stackTrace() {
        return new RuntimeException("Stack trace");
    }
}
