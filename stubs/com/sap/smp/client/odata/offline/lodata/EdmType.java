// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public enum EdmType {
    STRING(0),
    BOOLEAN(1),
    BYTE(2),
    SBYTE(3),
    DATETIME(4),
    DATETIME_OFFSET(5),
    DECIMAL(6),
    DOUBLE(7),
    INT16(8),
    INT32(9),
    INT64(10),
    SINGLE(11),
    GUID(12),
    BINARY(13),
    TIME(14),
    TIME_OF_DAY(15),
    DATE(16),
    DURATION(17),
    GEOGRAPHY(18),
    GEOGRAPHY_POINT(19),
    GEOGRAPHY_LINE_STRING(20),
    GEOGRAPHY_POLYGON(21),
    GEOGRAPHY_MULTI_POINT(22),
    GEOGRAPHY_MULTI_LINE_STRING(23),
    GEOGRAPHY_MULTI_POLYGON(24),
    GEOGRAPHY_COLLECTION(25),
    GEOMETRY(26),
    GEOMETRY_POINT(27),
    GEOMETRY_LINE_STRING(28),
    GEOMETRY_POLYGON(29),
    GEOMETRY_MULTI_POINT(30),
    GEOMETRY_MULTI_LINE_STRING(31),
    GEOMETRY_MULTI_POLYGON(32),
    GEOMETRY_COLLECTION(33),
    STREAM(34);

    private final int value;

    EdmType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static EdmType fromID(int value) {
        for (EdmType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
