/*
 * Narrows an Object to CharStream or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_CharStream {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.CharStream; null fails too.
     */
    public static com.sap.cloud.mobile.odata.CharStream cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.CharStream))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.CharStream");
        return (com.sap.cloud.mobile.odata.CharStream) value;
    }
}
