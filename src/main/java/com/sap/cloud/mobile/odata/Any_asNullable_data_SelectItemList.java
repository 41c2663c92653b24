package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_SelectItemList {
    /**
     * <tt>Any_asNullable_data_SelectItemList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>SelectItemList?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>SelectItemList?</tt>.
     */
    public static SelectItemList cast(Object value) {
        // Null passes through unchanged. Any value that is not a SelectItemList raises
        // CastException naming the expected type.
        if (value == null)
            return null;
        if (!(value instanceof SelectItemList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SelectItemList");
        return (SelectItemList)value;
    }
}
