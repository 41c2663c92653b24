/*
 * Narrows an Object to GeometryMultiPolygon; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeometryMultiPolygon {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryMultiPolygon; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeometryMultiPolygon cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryMultiPolygon))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryMultiPolygon");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeometryMultiPolygon) value;
    }
}
