/*
 * Narrows an Object to PolygonCoordinates; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_PolygonCoordinates {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.PolygonCoordinates; null fails too.
     */
    public static com.sap.cloud.mobile.odata.PolygonCoordinates cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.PolygonCoordinates))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.PolygonCoordinates");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.PolygonCoordinates) value;
    }
}
