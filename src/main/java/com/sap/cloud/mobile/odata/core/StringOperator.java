/*
 * String equality and ordering that handle null: equal treats two nulls as equal, and compare puts
 * null before any string and otherwise uses String.compareTo.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Comparison of strings, where null is less than any string.
 */
public abstract class StringOperator {
    public static boolean equal(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    public static boolean notEqual(String left, String right) {
        return !equal(left, right);
    }

    public static int compare(String left, String right) {
        if (left == null) return right == null ? 0 : -1;
        if (right == null) return 1;
        return left.compareTo(right);
    }
}
