/*
 * Narrows an Object to BinaryValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_BinaryValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.BinaryValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.BinaryValue cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.BinaryValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.BinaryValue");
        return (com.sap.cloud.mobile.odata.BinaryValue) value;
    }
}
