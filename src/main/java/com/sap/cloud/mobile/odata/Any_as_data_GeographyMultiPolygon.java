/*
 * Narrows an Object to GeographyMultiPolygon; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeographyMultiPolygon {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyMultiPolygon; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeographyMultiPolygon cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyMultiPolygon))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyMultiPolygon");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeographyMultiPolygon) value;
    }
}
