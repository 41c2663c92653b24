/*
 * Narrows an Object to UnsignedByte for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_UnsignedByte {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.UnsignedByte; null fails too.
     */
    public static com.sap.cloud.mobile.odata.UnsignedByte cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.UnsignedByte))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.UnsignedByte");
        return (com.sap.cloud.mobile.odata.UnsignedByte) value;
    }
}
