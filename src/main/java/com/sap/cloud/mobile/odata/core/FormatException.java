/*
 * Parse-failure exceptions built through withMessage, which also stores the text in the message
 * field that getMessage reads first.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Thrown when text does not have the expected format.
 */
public class FormatException extends PanicException {
    protected FormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public FormatException() {
        super();
    }

    public static FormatException withMessage(String message) {
        FormatException e = new FormatException(message, null);
        e.setMessage(message);
        return e;
    }

    public static FormatException badFormat(String type) {
        return withMessage("Bad format for type " + type + ".");
    }

    /**
     * Example: badFormat("int", "12x") produces the message "Bad format for type int: 12x", while
     * the one-argument form gives "Bad format for type int.".
     */
    public static FormatException badFormat(String type, String text) {
        return withMessage("Bad format for type " + type + ": " + text);
    }
}
