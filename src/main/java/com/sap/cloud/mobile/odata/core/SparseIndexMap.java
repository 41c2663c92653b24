package com.sap.cloud.mobile.odata.core;

/**
 * Maps property ids (0 .. size-1) to slots in a sparse array of length count; -1 where a property
 * has no slot.
 */
public class SparseIndexMap {
    private final int[] slots;
    private final int sparseLength;

    public SparseIndexMap(int count, int size) {
        sparseLength = count;
        slots = new int[size];
        java.util.Arrays.fill(slots, -1);
    }

    public final int get(int id) {
        return id >= 0 && id < slots.length ? slots[id] : -1;
    }

    public final void set(int id, int slot) {
        slots[id] = slot;
    }

    public final int getSparseLength() {
        return sparseLength;
    }
}
