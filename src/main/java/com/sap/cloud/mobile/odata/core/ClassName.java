/*
 * Gives a value's fully qualified runtime class name, or just the part after the last dot; both
 * return "null" for a null value.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Class names of values, for messages.
 */
public abstract class ClassName {
    public static String of(Object value) {
        return value == null ? "null" : value.getClass().getName();
    }

    public static String unqualified(Object value) {
        if (value == null) return "null";
        String name = value.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
