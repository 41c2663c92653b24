/*
 * Narrows an Object to FloatValue; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_FloatValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.FloatValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.FloatValue cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.FloatValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.FloatValue");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.FloatValue) value;
    }
}
