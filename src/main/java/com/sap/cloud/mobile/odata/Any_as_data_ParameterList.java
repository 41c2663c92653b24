package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_ParameterList {
    /**
     * <tt>Any_as_data_ParameterList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>ParameterList</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>ParameterList</tt>.
     */
    public static ParameterList cast(Object value) {
        // Null fails instanceof here, so null input throws CastException instead of being
        // returned.
        if (!(value instanceof ParameterList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ParameterList");
        return (ParameterList)value;
    }
}
