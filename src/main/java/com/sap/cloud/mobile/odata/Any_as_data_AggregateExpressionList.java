package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_AggregateExpressionList {
    /**
     * <tt>Any_as_data_AggregateExpressionList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>AggregateExpressionList</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>AggregateExpressionList</tt>.
     */
    public static AggregateExpressionList cast(Object value) {
        // Null also fails instanceof, so passing null throws CastException just like a value of
        // the wrong type.
        if (!(value instanceof AggregateExpressionList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.AggregateExpressionList");
        return (AggregateExpressionList)value;
    }
}
