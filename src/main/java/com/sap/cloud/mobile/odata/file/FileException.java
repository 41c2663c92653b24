/*
 * Reports file failures as a DataException, built through two factories. One takes a message and
 * has no cause; the other wraps a runtime exception and reuses its message.
 */
package com.sap.cloud.mobile.odata.file;

import com.sap.cloud.mobile.odata.DataException;

/**
 * Thrown when a file or directory operation fails.
 */
public class FileException extends DataException {
    protected FileException(String message, Throwable cause) {
        super(message, cause);
    }

    public static FileException withMessage(String message) {
        FileException e = new FileException(message, null);
        // Also sets the message through the inherited setter, besides passing it to the
        // constructor.
        e.setMessage(message);
        return e;
    }

    public static FileException withCause(RuntimeException cause) {
        // The message is null when the cause has none.
        return new FileException(cause.getMessage(), cause);
    }
}
