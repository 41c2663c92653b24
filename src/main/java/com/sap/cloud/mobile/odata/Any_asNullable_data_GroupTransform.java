package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_GroupTransform {
    /**
     * <tt>Any_asNullable_data_GroupTransform.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>GroupTransform?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>GroupTransform?</tt>.
     */
    public static GroupTransform cast(Object value) {
        // Null passes through as null. A value that is not a GroupTransform raises CastException
        // naming the expected type.
        if (value == null)
            return null;
        if (!(value instanceof GroupTransform))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GroupTransform");
        return (GroupTransform)value;
    }
}
