/*
 * Narrows an Object to SQLKeyGenerator for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SQLKeyGenerator {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SQLKeyGenerator; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SQLKeyGenerator cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SQLKeyGenerator))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SQLKeyGenerator");
        return (com.sap.cloud.mobile.odata.SQLKeyGenerator) value;
    }
}
