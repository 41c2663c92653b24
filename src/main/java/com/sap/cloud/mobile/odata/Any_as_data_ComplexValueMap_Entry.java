/*
 * Narrows an Object to the nested ComplexValueMap.Entry type or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ComplexValueMap_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ComplexValueMap.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ComplexValueMap.Entry cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.ComplexValueMap.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ComplexValueMap.Entry");
        return (com.sap.cloud.mobile.odata.ComplexValueMap.Entry) value;
    }
}
