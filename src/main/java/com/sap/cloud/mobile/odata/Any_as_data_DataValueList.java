/*
 * Narrows an Object to DataValueList or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DataValueList {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataValueList; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataValueList cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataValueList))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataValueList");
        return (com.sap.cloud.mobile.odata.DataValueList) value;
    }
}
