/*
 * Narrows an Object to DataServiceException and returns it, throwing CastException when the value
 * is another type.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DataServiceException {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataServiceException; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataServiceException cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataServiceException))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataServiceException");
        return (com.sap.cloud.mobile.odata.DataServiceException) value;
    }
}
