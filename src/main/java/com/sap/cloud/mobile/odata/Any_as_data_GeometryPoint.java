/*
 * Narrows an Object to GeometryPoint; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeometryPoint {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryPoint; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeometryPoint cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryPoint))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryPoint");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeometryPoint) value;
    }
}
