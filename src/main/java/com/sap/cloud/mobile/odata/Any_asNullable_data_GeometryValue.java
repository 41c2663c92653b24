/*
 * Narrows an Object to GeometryValue, returning null unchanged and throwing CastException for any
 * other type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeometryValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryValue, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeometryValue cast(Object value) {
        // Null returns early since instanceof is false for null and would otherwise trigger the
        // throw below.
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryValue");
        return (com.sap.cloud.mobile.odata.GeometryValue) value;
    }
}
