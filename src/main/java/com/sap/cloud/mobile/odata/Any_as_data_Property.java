/*
 * Narrows an Object to Property; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_Property {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.Property; null fails too.
     */
    public static com.sap.cloud.mobile.odata.Property cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.Property))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.Property");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.Property) value;
    }
}
