/*
 * Wraps a fixed-size Property array whose length is set at construction and never changes.
 */
package com.sap.cloud.mobile.odata;

/**
 * Fixed-length array of properties, indexed by property ID.
 */
public final class PropertyArray {
    /**
     * With length zero the initial value is never stored, so null is harmless here.
     */
    public static final PropertyArray empty = new PropertyArray(0, null);

    private final Property[] items;

    /**
     * Each slot starts with the same initial reference, which may be null.
     */
    public PropertyArray(int length, Property initial) {
        items = new Property[length];
        for (int i = 0; i < length; i++) {
            items[i] = initial;
        }
    }

    public Property get(int index) {
        return items[index];
    }

    public int length() {
        return items.length;
    }

    public void set(int index, Property value) {
        items[index] = value;
    }
}
