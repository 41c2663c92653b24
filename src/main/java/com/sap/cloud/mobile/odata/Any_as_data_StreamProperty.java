/*
 * Narrows an Object to StreamProperty for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_StreamProperty {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.StreamProperty; null fails too.
     */
    public static com.sap.cloud.mobile.odata.StreamProperty cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.StreamProperty))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.StreamProperty");
        return (com.sap.cloud.mobile.odata.StreamProperty) value;
    }
}
