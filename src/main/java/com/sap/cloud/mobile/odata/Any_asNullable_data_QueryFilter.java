/*
 * Narrows an Object to QueryFilter, returning null unchanged and throwing CastException for any
 * other type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_QueryFilter {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.QueryFilter, letting null through.
     */
    public static com.sap.cloud.mobile.odata.QueryFilter cast(Object value) {
        // Null is answered first because instanceof is false for null and would otherwise send it
        // to the exception.
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.QueryFilter))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.QueryFilter");
        return (com.sap.cloud.mobile.odata.QueryFilter) value;
    }
}
