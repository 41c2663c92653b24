package com.sap.cloud.mobile.odata.core;

/**
 * Thrown when a required property or value has not been defined.
 */
public class UndefinedException extends PanicException {
    protected UndefinedException(String message, Throwable cause) {
        super(message, cause);
    }

    public UndefinedException() {
        super();
    }

    public static UndefinedException withMessage(String message) {
        UndefinedException e = new UndefinedException(message, null);
        e.setMessage(message);
        return e;
    }
}
