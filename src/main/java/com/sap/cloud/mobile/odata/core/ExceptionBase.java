/*
 * Unchecked exception base that keeps its message and cause in its own fields, so both can be
 * replaced after construction. getMessage and getCause read those fields, not the values Throwable
 * stored when super(...) ran.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Base of the library's unchecked exceptions: the message and the cause may be set after construction.
 */
public abstract class ExceptionBase extends RuntimeException {
    private String message_;
    private Throwable cause_;

    protected ExceptionBase() {
        super();
    }

    protected ExceptionBase(String message, Throwable cause) {
        super(message, cause);
        message_ = message;
        cause_ = cause;
    }

    protected ExceptionBase(Throwable cause) {
        super(cause);
        cause_ = cause;
    }

    public void setMessage(String message) {
        message_ = message;
    }

    /**
     * Only cause_ changes; the cause Throwable keeps internally stays as built, but getCause reads
     * cause_, so callers see the new value.
     */
    public void setCause(RuntimeException cause) {
        cause_ = cause;
    }

    @Override
    public String getMessage() {
        // A set message wins. Without one, the cause's toString is used, and Throwable's own
        // message applies only when there is neither.
        if (message_ != null) return message_;
        return cause_ != null ? cause_.toString() : super.getMessage();
    }

    @Override
    public synchronized Throwable getCause() {
        return cause_;
    }
}
