/*
 * Narrows an Object to ExpectedItem; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ExpectedItem {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ExpectedItem; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ExpectedItem cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.ExpectedItem))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ExpectedItem");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.ExpectedItem) value;
    }
}
