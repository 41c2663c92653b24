/*
 * Narrows an Object to ExpandItem; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ExpandItem {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ExpandItem; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ExpandItem cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.ExpandItem))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ExpandItem");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.ExpandItem) value;
    }
}
