/*
 * Narrows an Object to EnumType; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EnumType {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EnumType; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EnumType cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EnumType))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EnumType");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EnumType) value;
    }
}
