/*
 * Narrows an Object to ByteStream or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ByteStream {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ByteStream; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ByteStream cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.ByteStream))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ByteStream");
        return (com.sap.cloud.mobile.odata.ByteStream) value;
    }
}
