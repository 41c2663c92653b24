/*
 * Offers static factories for storage exceptions: withMessage, withCause taking the cause's
 * message, and withCauseAndMessage with an explicit message.
 */
package com.sap.cloud.mobile.odata;

/**
 * Thrown when local data storage fails.
 */
public class DataStorageException extends DataException {
    protected DataStorageException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataStorageException() {
        super();
    }

    public static DataStorageException withMessage(String message) {
        // Built with no cause; the message goes to both the constructor and setMessage.
        DataStorageException e = new DataStorageException(message, null);
        e.setMessage(message);
        return e;
    }

    public static DataStorageException withCause(RuntimeException cause) {
        // A null cause throws NullPointerException, since its message is read first.
        return new DataStorageException(cause.getMessage(), cause);
    }

    public static DataStorageException withCauseAndMessage(RuntimeException cause, String message) {
        DataStorageException e = new DataStorageException(message, cause);
        e.setMessage(message);
        return e;
    }
}
