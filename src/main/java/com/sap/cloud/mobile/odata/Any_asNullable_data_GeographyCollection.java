/*
 * Casts an object to GeographyCollection where null is allowed: null is passed through and any
 * other type fails.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeographyCollection {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyCollection, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeographyCollection cast(Object value) {
        if (value == null)
            return null;
        // The type is tested first, so a wrong object throws what cannotCast builds with the
        // target name.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyCollection))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyCollection");
        return (com.sap.cloud.mobile.odata.GeographyCollection) value;
    }
}
