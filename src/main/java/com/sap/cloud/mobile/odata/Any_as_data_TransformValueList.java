package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_TransformValueList {
    /**
     * <tt>Any_as_data_TransformValueList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>TransformValueList</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>TransformValueList</tt>.
     */
    public static TransformValueList cast(Object value) {
        // Null fails instanceof here, so it throws CastException; the nullable form returns null
        // instead.
        if (!(value instanceof TransformValueList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.TransformValueList");
        return (TransformValueList)value;
    }
}
