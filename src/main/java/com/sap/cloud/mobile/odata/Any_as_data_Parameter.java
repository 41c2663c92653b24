/*
 * Narrows an Object to Parameter; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_Parameter {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.Parameter; null fails too.
     */
    public static com.sap.cloud.mobile.odata.Parameter cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.Parameter))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.Parameter");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.Parameter) value;
    }
}
