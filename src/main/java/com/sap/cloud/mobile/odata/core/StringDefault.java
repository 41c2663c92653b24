/*
 * Substitutes a default for a null string, or for a null or empty one. emptyIfNull and nullIfEmpty
 * convert between the two cases, while ifNull and ifEmpty take the default as an argument.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Defaults for strings that may be null or empty.
 */
public abstract class StringDefault {
    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public static String ifNull(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    public static String nullIfEmpty(String value) {
        // Whitespace is not empty, so " " is returned unchanged.
        return value == null || value.length() == 0 ? null : value;
    }

    public static String ifEmpty(String value, String otherwise) {
        return value == null || value.length() == 0 ? otherwise : value;
    }
}
