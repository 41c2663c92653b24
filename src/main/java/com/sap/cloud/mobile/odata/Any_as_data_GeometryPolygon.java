/*
 * Narrows an Object to GeometryPolygon; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeometryPolygon {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryPolygon; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeometryPolygon cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryPolygon))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryPolygon");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeometryPolygon) value;
    }
}
