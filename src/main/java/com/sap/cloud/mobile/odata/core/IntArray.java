/*
 * Wrapper around an int array whose length is fixed at construction, with every element starting
 * at 0.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A fixed-length array of int values.
 */
public class IntArray {
    /**
     * Shared zero-length instance: with no elements, any get or set on it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final IntArray empty = new IntArray(0);

    private final int[] data;

    public IntArray(int length) {
        data = new int[length];
    }

    public final int get(int index) {
        return data[index];
    }

    public final void set(int index, int value) {
        data[index] = value;
    }

    public final int length() {
        return data.length;
    }
}
