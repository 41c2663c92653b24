/*
 * Narrows an Object to UnsignedShort for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_UnsignedShort {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.UnsignedShort; null fails too.
     */
    public static com.sap.cloud.mobile.odata.UnsignedShort cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.UnsignedShort))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.UnsignedShort");
        return (com.sap.cloud.mobile.odata.UnsignedShort) value;
    }
}
