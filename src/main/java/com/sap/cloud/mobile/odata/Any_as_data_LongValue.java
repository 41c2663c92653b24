/*
 * Narrows an Object to LongValue; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_LongValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.LongValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.LongValue cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.LongValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.LongValue");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.LongValue) value;
    }
}
