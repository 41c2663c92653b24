/*
 * Narrows an Object to DataPath or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DataPath {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataPath; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataPath cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataPath))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataPath");
        return (com.sap.cloud.mobile.odata.DataPath) value;
    }
}
