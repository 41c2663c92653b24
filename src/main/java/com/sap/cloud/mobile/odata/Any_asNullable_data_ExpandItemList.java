package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_ExpandItemList {
    /**
     * <tt>Any_asNullable_data_ExpandItemList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>ExpandItemList?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>ExpandItemList?</tt>.
     */
    public static ExpandItemList cast(Object value) {
        // Null passes through unchanged. Any value that is not an ExpandItemList raises
        // CastException naming the expected type.
        if (value == null)
            return null;
        if (!(value instanceof ExpandItemList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ExpandItemList");
        return (ExpandItemList)value;
    }
}
