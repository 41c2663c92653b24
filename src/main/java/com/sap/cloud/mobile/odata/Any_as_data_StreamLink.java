/*
 * Narrows an Object to StreamLink for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_StreamLink {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.StreamLink; null fails too.
     */
    public static com.sap.cloud.mobile.odata.StreamLink cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.StreamLink))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.StreamLink");
        return (com.sap.cloud.mobile.odata.StreamLink) value;
    }
}
