/*
 * Narrows an Object to ColumnPaths or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ColumnPaths {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ColumnPaths; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ColumnPaths cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.ColumnPaths))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ColumnPaths");
        return (com.sap.cloud.mobile.odata.ColumnPaths) value;
    }
}
