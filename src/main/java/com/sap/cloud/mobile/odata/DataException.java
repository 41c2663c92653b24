package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.ExceptionBase;

/**
 * Base of the data exceptions.
 */
public class DataException extends ExceptionBase {
    protected DataException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataException() {
        super();
    }

    public static DataException withMessage(String message) {
        DataException e = new DataException(message, null);
        e.setMessage(message);
        return e;
    }

    public static DataException withCause(RuntimeException cause) {
        return new DataException(cause.getMessage(), cause);
    }

    private boolean safe_;

    /**
     * Marks the message as safe to show to users (it holds no internal details) and returns this
     * exception.
     */
    public DataException safe() {
        safe_ = true;
        return this;
    }
}
