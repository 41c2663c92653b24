package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_IntMap_Entry {
    /**
     * <tt>Any_as_data_IntMap_Entry.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>IntMap.Entry</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>IntMap.Entry</tt>.
     */
    public static IntMap.Entry cast(Object value) {
        // Null fails instanceof, so it throws CastException the same as a non-Entry value.
        if (!(value instanceof IntMap.Entry))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.IntMap.Entry");
        return (IntMap.Entry)value;
    }
}
