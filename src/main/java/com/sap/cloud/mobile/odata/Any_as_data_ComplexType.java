/*
 * Narrows an Object to ComplexType or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ComplexType {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ComplexType; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ComplexType cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.ComplexType))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ComplexType");
        return (com.sap.cloud.mobile.odata.ComplexType) value;
    }
}
