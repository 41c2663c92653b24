package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_SearchExpression {
    /**
     * <tt>Any_as_data_SearchExpression.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>SearchExpression</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>SearchExpression</tt>.
     */
    public static SearchExpression cast(Object value) {
        // Null fails instanceof as well, so passing null throws CastException rather than
        // returning null.
        if (!(value instanceof SearchExpression))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SearchExpression");
        return (SearchExpression)value;
    }
}
