/*
 * Narrows an Object to DataSchema or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DataSchema {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataSchema; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataSchema cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataSchema))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataSchema");
        return (com.sap.cloud.mobile.odata.DataSchema) value;
    }
}
