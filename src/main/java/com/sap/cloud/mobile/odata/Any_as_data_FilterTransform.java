package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_FilterTransform {
    /**
     * <tt>Any_as_data_FilterTransform.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>FilterTransform</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>FilterTransform</tt>.
     */
    public static FilterTransform cast(Object value) {
        // Null fails this test as well, so passing null throws CastException rather than returning
        // null.
        if (!(value instanceof FilterTransform))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.FilterTransform");
        return (FilterTransform)value;
    }
}
