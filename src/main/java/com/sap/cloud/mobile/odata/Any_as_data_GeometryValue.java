/*
 * Narrows an Object to GeometryValue; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeometryValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeometryValue cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryValue");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeometryValue) value;
    }
}
