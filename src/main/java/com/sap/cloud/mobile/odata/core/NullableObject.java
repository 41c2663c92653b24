/*
 * Null-aware helpers for any object. getValue throws NullValueException on null, equality counts
 * two nulls as equal, and both text forms render null as the word null.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Null-safe operations on objects that may be null.
 */
public abstract class NullableObject {
    public static <T> T getValue(T value) {
        if (value == null) throw new NullValueException();
        return value;
    }

    public static boolean hasValue(Object value) {
        return value != null;
    }

    /**
     * Whether value is not null and equals expected.
     */
    public static boolean hasValue(Object value, Object expected) {
        // With a null value this is false even when expected is also null, unlike equal(null,
        // null).
        return value != null && value.equals(expected);
    }

    public static boolean equal(Object left, Object right) {
        // Two nulls are equal and a single null never is; otherwise left.equals decides, so the
        // result follows the left object's equals.
        if (left == null) return right == null;
        return right != null && left.equals(right);
    }

    public static boolean notEqual(Object left, Object right) {
        return !equal(left, right);
    }

    public static String toString(Object value) {
        return value == null ? "null" : value.toString();
    }

    public static String toJSON(Object value) {
        if (value == null) return "null";
        // Strings get JSON quoting through StringFunction.toJSON. Booleans and Numbers are written
        // bare, for example 42 or true. Anything else is quoted as its toString text.
        if (value instanceof String) return StringFunction.toJSON((String) value);
        if (value instanceof Boolean || value instanceof Number) return value.toString();
        return StringFunction.toJSON(value.toString());
    }
}
