/*
 * Narrows an Object to ComplexValueList or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ComplexValueList {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ComplexValueList; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ComplexValueList cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.ComplexValueList))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ComplexValueList");
        return (com.sap.cloud.mobile.odata.ComplexValueList) value;
    }
}
