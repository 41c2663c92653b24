/*
 * Narrows an Object to GeometryMultiPolygon, returning null unchanged and throwing CastException
 * for any other type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeometryMultiPolygon {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryMultiPolygon, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeometryMultiPolygon cast(Object value) {
        // Null is returned early because instanceof yields false for null and would otherwise
        // route it to the throw.
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryMultiPolygon))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryMultiPolygon");
        return (com.sap.cloud.mobile.odata.GeometryMultiPolygon) value;
    }
}
