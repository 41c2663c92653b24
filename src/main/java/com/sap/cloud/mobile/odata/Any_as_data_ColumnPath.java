/*
 * Narrows an Object to ColumnPath or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ColumnPath {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ColumnPath; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ColumnPath cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.ColumnPath))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ColumnPath");
        return (com.sap.cloud.mobile.odata.ColumnPath) value;
    }
}
