/*
 * Narrows an Object to ShortValue for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ShortValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ShortValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ShortValue cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.ShortValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ShortValue");
        return (com.sap.cloud.mobile.odata.ShortValue) value;
    }
}
