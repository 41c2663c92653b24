/*
 * Narrows an Object to LocalDate; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_LocalDate {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.LocalDate; null fails too.
     */
    public static com.sap.cloud.mobile.odata.LocalDate cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.LocalDate))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.LocalDate");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.LocalDate) value;
    }
}
