/*
 * Builds cast failures whose message names the value's runtime class, or "null", and the target
 * type. withMessage passes the message both to the constructor and to setMessage.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Thrown when a value cannot be cast to the required type.
 */
public class CastException extends PanicException {
    protected CastException(String message, Throwable cause) {
        super(message, cause);
    }

    public CastException() {
        super();
    }

    public static CastException withMessage(String message) {
        CastException e = new CastException(message, null);
        e.setMessage(message);
        return e;
    }

    public static CastException cannotCast(Object value, String type) {
        String from = value == null ? "null" : ClassName.of(value);
        return withMessage("Cannot cast value of type " + from + " to " + type + ".");
    }
}
