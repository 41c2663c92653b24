// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public enum Method {
    GET(0),
    POST(1),
    PUT(2),
    PATCH(3),
    DELETE(4);

    private final int value;

    Method(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Method fromID(int value) {
        for (Method item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
