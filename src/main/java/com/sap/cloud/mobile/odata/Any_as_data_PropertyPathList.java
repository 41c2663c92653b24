package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_PropertyPathList {
    /**
     * <tt>Any_as_data_PropertyPathList.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>PropertyPathList</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>PropertyPathList</tt>.
     */
    public static PropertyPathList cast(Object value) {
        // Null also fails this test, so passing null throws CastException just like a wrong type.
        if (!(value instanceof PropertyPathList))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.PropertyPathList");
        return (PropertyPathList)value;
    }
}
