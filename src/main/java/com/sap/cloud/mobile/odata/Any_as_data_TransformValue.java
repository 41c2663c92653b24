/*
 * Narrows an Object to TransformValue for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_TransformValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.TransformValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.TransformValue cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.TransformValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.TransformValue");
        return (com.sap.cloud.mobile.odata.TransformValue) value;
    }
}
