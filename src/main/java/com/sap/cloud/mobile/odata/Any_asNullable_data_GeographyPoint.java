/*
 * Casts an object to GeographyPoint where null is allowed: null returns null and a mismatched type
 * throws.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeographyPoint {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyPoint, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeographyPoint cast(Object value) {
        if (value == null)
            return null;
        // The check runs first, so a wrong type throws what cannotCast builds with the target
        // name.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyPoint))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyPoint");
        return (com.sap.cloud.mobile.odata.GeographyPoint) value;
    }
}
