package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_SymbolicName {
    /**
     * <tt>Any_as_data_SymbolicName.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>SymbolicName</tt>.
     *
     * @param value any object.
     * @return <tt>value</tt> typed as <tt>SymbolicName</tt>.
     */
    public static SymbolicName cast(Object value) {
        // Null fails instanceof, so null input throws CastException like any other wrong type.
        if (!(value instanceof SymbolicName))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SymbolicName");
        return (SymbolicName)value;
    }
}
