/*
 * Orders bytes as signed values, so -1 (0xFF) sorts before 0.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class ByteOperator {
    public static int compare(byte left, byte right) {
        return Byte.compare(left, right);
    }
}
