/*
 * Narrows an Object to ComplexValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ComplexValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ComplexValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ComplexValue cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.ComplexValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ComplexValue");
        return (com.sap.cloud.mobile.odata.ComplexValue) value;
    }
}
