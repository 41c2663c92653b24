package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_StringMap {
    /**
     * <tt>Any_asNullable_data_StringMap.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>StringMap?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>StringMap?</tt>.
     */
    public static StringMap cast(Object value) {
        // Null passes through as null. A value that is not a StringMap raises CastException naming
        // the expected type.
        if (value == null)
            return null;
        if (!(value instanceof StringMap))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.StringMap");
        return (StringMap)value;
    }
}
