/*
 * An unchecked PanicException for bytes that are not valid UTF-8. cannotDecode, which
 * UTF8.toString uses when strict decoding fails, builds one with a fixed message through
 * withMessage.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Thrown when bytes are not valid UTF-8.
 */
public class UTF8Exception extends PanicException {
    protected UTF8Exception(String message, Throwable cause) {
        super(message, cause);
    }

    public UTF8Exception() {
        super();
    }

    public static UTF8Exception withMessage(String message) {
        UTF8Exception e = new UTF8Exception(message, null);
        e.setMessage(message);
        return e;
    }

    public static UTF8Exception cannotDecode() {
        return withMessage("Cannot decode UTF-8 bytes.");
    }
}
