package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_DataValueMap {
    /**
     * <tt>Any_asNullable_data_DataValueMap.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>DataValueMap?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>DataValueMap?</tt>.
     */
    public static DataValueMap cast(Object value) {
        // Null is returned as null. A value that is not a DataValueMap raises CastException naming
        // the expected type.
        if (value == null)
            return null;
        if (!(value instanceof DataValueMap))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataValueMap");
        return (DataValueMap)value;
    }
}
