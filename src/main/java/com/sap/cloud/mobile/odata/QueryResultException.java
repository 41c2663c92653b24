/*
 * Provides an exception for query results of an unexpected form, created through static factories.
 * withMessage and withCauseAndMessage also call setMessage after construction, while withCause
 * passes on the cause's own message.
 */
package com.sap.cloud.mobile.odata;

/**
 * Thrown when a query result does not have the expected form.
 */
public class QueryResultException extends DataException {
    protected QueryResultException(String message, Throwable cause) {
        super(message, cause);
    }

    public QueryResultException() {
        super();
    }

    public static QueryResultException withMessage(String message) {
        QueryResultException e = new QueryResultException(message, null);
        e.setMessage(message);
        return e;
    }

    public static QueryResultException withCause(RuntimeException cause) {
        // The cause must be non-null, because its getMessage is read here.
        return new QueryResultException(cause.getMessage(), cause);
    }

    public static QueryResultException withCauseAndMessage(RuntimeException cause, String message) {
        QueryResultException e = new QueryResultException(message, cause);
        e.setMessage(message);
        return e;
    }
}
