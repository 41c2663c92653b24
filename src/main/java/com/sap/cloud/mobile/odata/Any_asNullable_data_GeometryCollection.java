/*
 * Casts an object to GeometryCollection where null is allowed: null returns null and any other
 * type is rejected.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeometryCollection {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryCollection, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeometryCollection cast(Object value) {
        if (value == null)
            return null;
        // The instanceof test precedes the cast, so a mismatch throws what cannotCast builds with
        // the target name.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryCollection))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryCollection");
        return (com.sap.cloud.mobile.odata.GeometryCollection) value;
    }
}
