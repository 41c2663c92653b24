// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public enum DataMethodType {
    DATA_METHOD_TYPE_ACTION(0),
    DATA_METHOD_TYPE_FUNCTION(1);

    private final int value;

    DataMethodType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DataMethodType fromID(int value) {
        for (DataMethodType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
