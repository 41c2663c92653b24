/*
 * Narrows an Object to GeometryMultiPoint, returning null unchanged and throwing CastException for
 * any other type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeometryMultiPoint {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryMultiPoint, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeometryMultiPoint cast(Object value) {
        // Null must be handled before the instanceof test, which is false for null and would
        // reject it.
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryMultiPoint))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryMultiPoint");
        return (com.sap.cloud.mobile.odata.GeometryMultiPoint) value;
    }
}
