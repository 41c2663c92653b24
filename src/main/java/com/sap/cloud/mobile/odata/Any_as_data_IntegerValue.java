/*
 * Narrows an Object to IntegerValue; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_IntegerValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.IntegerValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.IntegerValue cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.IntegerValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.IntegerValue");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.IntegerValue) value;
    }
}
