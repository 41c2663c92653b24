/*
 * Narrows an Object to CancellationListener or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_CancellationListener {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.CancellationListener; null fails too.
     */
    public static com.sap.cloud.mobile.odata.CancellationListener cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.CancellationListener))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.CancellationListener");
        return (com.sap.cloud.mobile.odata.CancellationListener) value;
    }
}
