/*
 * Narrows an Object to DecimalValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DecimalValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DecimalValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DecimalValue cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.DecimalValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DecimalValue");
        return (com.sap.cloud.mobile.odata.DecimalValue) value;
    }
}
