// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public enum EntityKeyType {
    PROPERTY_KEY(0),
    NAVIGATION_KEY(1);

    private final int value;

    EntityKeyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static EntityKeyType fromID(int value) {
        for (EntityKeyType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
