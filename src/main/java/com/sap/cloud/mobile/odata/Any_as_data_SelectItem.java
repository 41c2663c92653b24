/*
 * Narrows an Object to SelectItem for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SelectItem {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SelectItem; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SelectItem cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SelectItem))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SelectItem");
        return (com.sap.cloud.mobile.odata.SelectItem) value;
    }
}
