/*
 * Narrows an Object to EntityValueList; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EntityValueList {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntityValueList; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EntityValueList cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntityValueList))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntityValueList");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EntityValueList) value;
    }
}
