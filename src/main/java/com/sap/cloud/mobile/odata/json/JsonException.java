package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.DataException;

/**
 * Thrown when JSON text is malformed, or a JSON value is not of the expected shape.
 */
public class JsonException extends DataException {
    protected JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public static JsonException withMessage(String message) {
        JsonException e = new JsonException(message, null);
        e.setMessage(message);
        return e;
    }

    public static JsonException withCause(RuntimeException cause) {
        return new JsonException(cause.getMessage(), cause);
    }
}
