package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_ResourcePath {
    /**
     * <tt>Any_asNullable_data_ResourcePath.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>ResourcePath?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>ResourcePath?</tt>.
     */
    public static ResourcePath cast(Object value) {
        // Null is returned as null. A value that is not a ResourcePath raises CastException naming
        // the expected type.
        if (value == null)
            return null;
        if (!(value instanceof ResourcePath))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ResourcePath");
        return (ResourcePath)value;
    }
}
