/*
 * Narrows an Object to PointCoordinates; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_PointCoordinates {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.PointCoordinates; null fails too.
     */
    public static com.sap.cloud.mobile.odata.PointCoordinates cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.PointCoordinates))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.PointCoordinates");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.PointCoordinates) value;
    }
}
