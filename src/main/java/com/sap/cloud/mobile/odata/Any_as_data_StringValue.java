/*
 * Narrows an Object to StringValue for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_StringValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.StringValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.StringValue cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.StringValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.StringValue");
        return (com.sap.cloud.mobile.odata.StringValue) value;
    }
}
