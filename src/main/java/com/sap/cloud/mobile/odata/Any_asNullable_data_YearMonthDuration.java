/*
 * Narrows an Object to YearMonthDuration, returning null unchanged and throwing CastException for
 * any other type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_YearMonthDuration {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.YearMonthDuration, letting null through.
     */
    public static com.sap.cloud.mobile.odata.YearMonthDuration cast(Object value) {
        // Null is answered first because instanceof is false for null and would otherwise send it
        // to the exception.
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.YearMonthDuration))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.YearMonthDuration");
        return (com.sap.cloud.mobile.odata.YearMonthDuration) value;
    }
}
