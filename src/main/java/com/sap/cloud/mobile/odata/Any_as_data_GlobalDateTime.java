/*
 * Narrows an Object to GlobalDateTime; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GlobalDateTime {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GlobalDateTime; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GlobalDateTime cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GlobalDateTime))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GlobalDateTime");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GlobalDateTime) value;
    }
}
