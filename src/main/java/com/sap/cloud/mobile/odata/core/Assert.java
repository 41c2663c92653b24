/*
 * Throws UnexpectedException with the message prefixed by "Assertion failed: " when isTrue gets
 * false or isFalse gets true. Calling error always throws.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Internal consistency checks.
 */
public abstract class Assert {
    public static void isTrue(boolean condition, String message) {
        if (!condition) error(message);
    }

    public static void isFalse(boolean condition, String message) {
        if (condition) error(message);
    }

    public static void error(String message) {
        throw UnexpectedException.withMessage("Assertion failed: " + message);
    }
}
