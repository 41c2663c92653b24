package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_AggregateFromList {
    /**
     * <tt>Any_as_data_AggregateFromList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>AggregateFromList</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>AggregateFromList</tt>.
     */
    public static AggregateFromList cast(Object value) {
        // Null fails this test as well, so null input throws CastException rather than being
        // returned.
        if (!(value instanceof AggregateFromList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.AggregateFromList");
        return (AggregateFromList)value;
    }
}
