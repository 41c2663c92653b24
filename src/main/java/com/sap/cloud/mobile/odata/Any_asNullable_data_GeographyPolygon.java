/*
 * Casts an object to GeographyPolygon where null is allowed: null is returned unchanged and any
 * other type is rejected.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeographyPolygon {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyPolygon, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeographyPolygon cast(Object value) {
        if (value == null)
            return null;
        // A mismatch throws what cannotCast builds from the value and the target class name.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyPolygon))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyPolygon");
        return (com.sap.cloud.mobile.odata.GeographyPolygon) value;
    }
}
