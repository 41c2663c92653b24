/*
 * Wraps a fixed-length boolean array whose elements start false. get and set throw
 * ArrayIndexOutOfBoundsException outside 0..length-1. The shared empty instance has length zero.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A fixed-length array of boolean values.
 */
public class BooleanArray {
    public static final BooleanArray empty = new BooleanArray(0);

    private final boolean[] data;

    public BooleanArray(int length) {
        data = new boolean[length];
    }

    public final boolean get(int index) {
        return data[index];
    }

    public final void set(int index, boolean value) {
        data[index] = value;
    }

    public final int length() {
        return data.length;
    }
}
