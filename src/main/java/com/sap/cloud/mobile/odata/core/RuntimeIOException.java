/*
 * An unchecked PanicException that carries an I/O failure. The IOException constructor and
 * withCause keep the exception as the cause and take its message. withMessage builds one from text
 * alone, with no cause.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Unchecked wrapper of an I/O failure.
 */
public class RuntimeIOException extends PanicException {
    protected RuntimeIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public RuntimeIOException() {
        super();
    }

    /**
     * cause must not be null, because its message is read here.
     */
    public RuntimeIOException(java.io.IOException cause) {
        super(cause.getMessage(), cause);
    }

    public static RuntimeIOException withCause(java.io.IOException cause) {
        return new RuntimeIOException(cause);
    }

    public static RuntimeIOException withMessage(String message) {
        RuntimeIOException e = new RuntimeIOException(message, null);
        e.setMessage(message);
        return e;
    }
}
