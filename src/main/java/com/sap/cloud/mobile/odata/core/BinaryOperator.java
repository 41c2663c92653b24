/*
 * Compares byte arrays for equality by content, with two null arrays counted equal, and orders
 * them unsigned via BinaryFunction.compareTo.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class BinaryOperator {
    public static boolean equal(byte[] left, byte[] right) {
        return java.util.Arrays.equals(left, right);
    }

    public static int compare(byte[] left, byte[] right) {
        return BinaryFunction.compareTo(left, right);
    }
}
