/*
 * Narrows an Object to OnlineODataProvider; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_OnlineODataProvider {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.OnlineODataProvider; null fails too.
     */
    public static com.sap.cloud.mobile.odata.OnlineODataProvider cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.OnlineODataProvider))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.OnlineODataProvider");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.OnlineODataProvider) value;
    }
}
