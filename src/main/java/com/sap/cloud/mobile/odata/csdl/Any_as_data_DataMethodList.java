/*
 * Checked downcast of any value to DataMethodList: an instance is returned as the same reference,
 * while any other value, null included, makes cast throw the CastException from cannotCast.
 */
package com.sap.cloud.mobile.odata.csdl;

abstract class Any_as_data_DataMethodList {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataMethodList; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataMethodList cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.DataMethodList))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataMethodList");
        return (com.sap.cloud.mobile.odata.DataMethodList) value;
    }
}
