/*
 * Narrows an Object to SimpleType for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SimpleType {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SimpleType; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SimpleType cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SimpleType))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SimpleType");
        return (com.sap.cloud.mobile.odata.SimpleType) value;
    }
}
