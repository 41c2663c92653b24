/*
 * Narrows an Object to OfflineActiveKey; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_OfflineActiveKey {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.OfflineActiveKey; null fails too.
     */
    public static com.sap.cloud.mobile.odata.OfflineActiveKey cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.OfflineActiveKey))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.OfflineActiveKey");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.OfflineActiveKey) value;
    }
}
