/*
 * Narrows an Object to NavigationProperty; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_NavigationProperty {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.NavigationProperty; null fails too.
     */
    public static com.sap.cloud.mobile.odata.NavigationProperty cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.NavigationProperty))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.NavigationProperty");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.NavigationProperty) value;
    }
}
