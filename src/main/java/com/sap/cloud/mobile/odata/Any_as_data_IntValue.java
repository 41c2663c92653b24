/*
 * Narrows an Object to IntValue; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_IntValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.IntValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.IntValue cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.IntValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.IntValue");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.IntValue) value;
    }
}
