/*
 * Narrows an Object to LineStringCoordinates; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_LineStringCoordinates {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.LineStringCoordinates; null fails too.
     */
    public static com.sap.cloud.mobile.odata.LineStringCoordinates cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.LineStringCoordinates))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.LineStringCoordinates");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.LineStringCoordinates) value;
    }
}
