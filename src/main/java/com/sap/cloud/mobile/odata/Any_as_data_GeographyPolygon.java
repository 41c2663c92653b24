/*
 * Narrows an Object to GeographyPolygon; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeographyPolygon {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyPolygon; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeographyPolygon cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyPolygon))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyPolygon");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeographyPolygon) value;
    }
}
