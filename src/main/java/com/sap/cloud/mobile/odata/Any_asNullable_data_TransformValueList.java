package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_TransformValueList {
    /**
     * <tt>Any_asNullable_data_TransformValueList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>TransformValueList?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>TransformValueList?</tt>.
     */
    public static TransformValueList cast(Object value) {
        // Null passes through unchanged. Any value that is not a TransformValueList raises
        // CastException naming the expected type, unlike the non-nullable form.
        if (value == null)
            return null;
        if (!(value instanceof TransformValueList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.TransformValueList");
        return (TransformValueList)value;
    }
}
