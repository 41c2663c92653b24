package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_DataValueMap {
    /**
     * <tt>Any_as_data_DataValueMap.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>DataValueMap</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>DataValueMap</tt>.
     */
    public static DataValueMap cast(Object value) {
        // Null fails instanceof here, so it throws CastException; use the nullable form to allow
        // null.
        if (!(value instanceof DataValueMap))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataValueMap");
        return (DataValueMap)value;
    }
}
