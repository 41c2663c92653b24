/*
 * Collects bytes in a backing array that grows on demand, and counts the bytes in use apart from
 * the capacity. add and append grow the array, get checks bounds against the count in use, and
 * toBinary copies out only those bytes.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A growable buffer of bytes.
 */
public class ByteBuffer {
    private byte[] data;
    /**
     * Count of valid bytes; positions from here up to data.length are spare capacity.
     */
    private int length;

    public ByteBuffer() {
        this(16);
    }

    public ByteBuffer(int capacity) {
        data = new byte[Math.max(capacity, 0)];
    }

    /**
     * A buffer that uses the first length bytes of array (not copied).
     */
    public static ByteBuffer withArray(byte[] array, int length) {
        // The caller's array is kept as it is, so writes through either side show in both until
        // growth replaces data.
        ByteBuffer b = new ByteBuffer(0);
        b.data = array;
        b.length = length;
        return b;
    }

    public static ByteBuffer wrap(byte[] array) {
        return withArray(array, array.length);
    }

    private void reserve(int n) {
        // Growth at least doubles and adds 16: capacity 16 needing 17 grows to 48, which keeps
        // repeated add cheap on average.
        if (n > data.length) data = java.util.Arrays.copyOf(data, Math.max(n, data.length * 2 + 16));
    }

    public final void add(byte b) {
        reserve(length + 1);
        data[length++] = b;
    }

    public final void append(byte[] bytes) {
        reserve(length + bytes.length);
        System.arraycopy(bytes, 0, data, length, bytes.length);
        length += bytes.length;
    }

    public final byte get(int index) {
        if (index < 0 || index >= length) throw ListIndexException.withMessage("ByteBuffer index out of range: " + index);
        return data[index];
    }

    public final int getLength() {
        return length;
    }

    public final byte[] getRange(int start, int end) {
        return java.util.Arrays.copyOfRange(data, start, end);
    }

    public final byte[] internalArray() {
        return data;
    }

    public final void clear() {
        length = 0;
    }

    public final byte[] toBinary() {
        return java.util.Arrays.copyOf(data, length);
    }
}
