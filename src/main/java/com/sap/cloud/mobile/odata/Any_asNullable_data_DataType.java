/*
 * Casts an object to DataType where null is allowed: null passes unchanged and any other type is
 * rejected.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_DataType {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataType, letting null through.
     */
    public static com.sap.cloud.mobile.odata.DataType cast(Object value) {
        if (value == null)
            return null;
        // A value that is not a DataType throws what cannotCast builds, naming the expected type.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataType))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataType");
        return (com.sap.cloud.mobile.odata.DataType) value;
    }
}
