/*
 * Narrows an Object to SyncEvent for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SyncEvent {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SyncEvent; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SyncEvent cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SyncEvent))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SyncEvent");
        return (com.sap.cloud.mobile.odata.SyncEvent) value;
    }
}
