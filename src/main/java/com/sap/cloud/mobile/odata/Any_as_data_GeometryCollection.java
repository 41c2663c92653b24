/*
 * Narrows an Object to GeometryCollection; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeometryCollection {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryCollection; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeometryCollection cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryCollection))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryCollection");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeometryCollection) value;
    }
}
