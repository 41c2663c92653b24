/*
 * Narrows an Object to BooleanValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_BooleanValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.BooleanValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.BooleanValue cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.BooleanValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.BooleanValue");
        return (com.sap.cloud.mobile.odata.BooleanValue) value;
    }
}
