package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_ExpandTransform {
    /**
     * <tt>Any_as_data_ExpandTransform.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>ExpandTransform</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>ExpandTransform</tt>.
     */
    public static ExpandTransform cast(Object value) {
        // Null also fails instanceof, so null input throws CastException just like a wrong type.
        if (!(value instanceof ExpandTransform))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ExpandTransform");
        return (ExpandTransform)value;
    }
}
