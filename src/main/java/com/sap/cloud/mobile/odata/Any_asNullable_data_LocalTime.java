/*
 * Narrows an Object to LocalTime, returning null unchanged and throwing CastException for any
 * other type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_LocalTime {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.LocalTime, letting null through.
     */
    public static com.sap.cloud.mobile.odata.LocalTime cast(Object value) {
        // Null exits here because instanceof is false for null and would otherwise reach the
        // exception.
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.LocalTime))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.LocalTime");
        return (com.sap.cloud.mobile.odata.LocalTime) value;
    }
}
