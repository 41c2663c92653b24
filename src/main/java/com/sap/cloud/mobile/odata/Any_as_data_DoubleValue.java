/*
 * Narrows an Object to DoubleValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DoubleValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DoubleValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DoubleValue cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.DoubleValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DoubleValue");
        return (com.sap.cloud.mobile.odata.DoubleValue) value;
    }
}
