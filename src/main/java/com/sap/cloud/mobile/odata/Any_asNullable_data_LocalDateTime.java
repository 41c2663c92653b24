/*
 * Narrows an Object to LocalDateTime, returning null unchanged and throwing CastException for any
 * other type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_LocalDateTime {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.LocalDateTime, letting null through.
     */
    public static com.sap.cloud.mobile.odata.LocalDateTime cast(Object value) {
        // Null is answered first because instanceof is false for null and would otherwise reach
        // the throw.
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.LocalDateTime))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.LocalDateTime");
        return (com.sap.cloud.mobile.odata.LocalDateTime) value;
    }
}
