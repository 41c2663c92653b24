// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public enum ValueType {
    EMPTY(0),
    BINARY(1),
    BOOLEAN(2),
    BYTE(3),
    DOUBLE(4),
    FLOAT(5),
    INT64(6),
    INT32(7),
    INT16(8),
    INT8(9),
    STRING(10),
    GUID(11);

    private final int value;

    ValueType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ValueType fromID(int value) {
        for (ValueType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
