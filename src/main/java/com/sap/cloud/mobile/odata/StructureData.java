package com.sap.cloud.mobile.odata;

/**
 * Fixed-length storage of the property values of a structure, indexed by property ID (or by
 * sparse index).
 */
public final class StructureData {
    public static final StructureData empty = new StructureData(0);

    private final DataValue[] values;

    public StructureData(int length) {
        values = new DataValue[length];
    }

    public DataValue get(int index) {
        return values[index];
    }

    public int length() {
        return values.length;
    }

    public void set(int index, DataValue value) {
        values[index] = value;
    }
}
