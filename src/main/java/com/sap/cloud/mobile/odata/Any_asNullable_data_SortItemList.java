package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_SortItemList {
    /**
     * <tt>Any_asNullable_data_SortItemList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>SortItemList?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>SortItemList?</tt>.
     */
    public static SortItemList cast(Object value) {
        // Null is returned as null. A value that is not a SortItemList raises CastException naming
        // the expected type.
        if (value == null)
            return null;
        if (!(value instanceof SortItemList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SortItemList");
        return (SortItemList)value;
    }
}
