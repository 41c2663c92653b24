package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_DataMethodCall {
    /**
     * <tt>Any_asNullable_data_DataMethodCall.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>DataMethodCall?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>DataMethodCall?</tt>.
     */
    public static DataMethodCall cast(Object value) {
        // Null passes through as null. Any other value that is not a DataMethodCall raises
        // CastException naming the expected type.
        if (value == null)
            return null;
        if (!(value instanceof DataMethodCall))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataMethodCall");
        return (DataMethodCall)value;
    }
}
