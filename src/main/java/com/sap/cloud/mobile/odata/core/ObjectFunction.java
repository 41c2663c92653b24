package com.sap.cloud.mobile.odata.core;

import com.sap.cloud.mobile.odata.ConvertDataValue;

/**
 * Utility functions for arbitrary objects.
 */
@SuppressWarnings("all")
public abstract class ObjectFunction {
    /**
     * Get a JSON representation of an arbitrary value.
     *
     * @param a the value to represent
     * @return  a JSON representation of the value
     * @sapjsdoc
     */
    public static String toJSON(Object a) {
        return ConvertDataValue.toJSON(a);
    }

    /**
     * Get a string representation of an arbitrary value.
     * Throwables are given a more informative treatment.
     *
     * @param a the value to represent
     * @return  a string representation for debugging or logging
     * @sapjsdoc
     */
    public static String toString(Object a) {
        if (a instanceof Throwable) {
            Throwable t = (Throwable) a;
            String m = t.getMessage();
            Throwable c = t.getCause();
            CharBuffer buffer = new CharBuffer();
            buffer.append(ClassName.of(t));
            // Causes are rendered recursively, so the whole chain appears, each link after ";
            // Caused by: ".
            String suffix = c != null ? "; Caused by: " + toString(c) : "";
            // Skip the message if the cause already reports it
            if (m != null && ! suffix.contains(m)) {
                buffer.append(": ");
                buffer.append(m);
            }
            buffer.append(suffix);
            return buffer.toString();
        }
        // A null argument is not a Throwable and reaches this call, which throws
        // NullPointerException.
        return a.toString();
    }
}
