/*
 * Narrows an Object to GuidValue; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GuidValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GuidValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GuidValue cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GuidValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GuidValue");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GuidValue) value;
    }
}
