/*
 * Narrows an Object to SortItem for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SortItem {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SortItem; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SortItem cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SortItem))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SortItem");
        return (com.sap.cloud.mobile.odata.SortItem) value;
    }
}
