/*
 * Narrows an Object to LocalDate, returning null unchanged and throwing CastException for any
 * other type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_LocalDate {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.LocalDate, letting null through.
     */
    public static com.sap.cloud.mobile.odata.LocalDate cast(Object value) {
        // Null exits here because instanceof is false for null and would otherwise reach the
        // exception.
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.LocalDate))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.LocalDate");
        return (com.sap.cloud.mobile.odata.LocalDate) value;
    }
}
