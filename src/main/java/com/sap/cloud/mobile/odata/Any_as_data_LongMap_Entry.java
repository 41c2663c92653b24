package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_LongMap_Entry {
    /**
     * <tt>Any_as_data_LongMap_Entry.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>LongMap.Entry</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>LongMap.Entry</tt>.
     */
    public static LongMap.Entry cast(Object value) {
        // Null fails instanceof, so it throws CastException the same as a non-Entry value.
        if (!(value instanceof LongMap.Entry))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.LongMap.Entry");
        return (LongMap.Entry)value;
    }
}
