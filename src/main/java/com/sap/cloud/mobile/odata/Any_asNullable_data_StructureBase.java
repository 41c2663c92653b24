package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_asNullable_data_StructureBase {
    /**
     * <tt>Any_asNullable_data_StructureBase.cast(value)</tt> type-checks <tt>value</tt> as
     * <tt>StructureBase?</tt>.
     *
     * @param value any object, or null.
     * @return <tt>value</tt> typed as <tt>StructureBase?</tt>.
     */
    public static StructureBase cast(Object value) {
        // Null is returned as null. Any value that is not a StructureBase raises CastException
        // naming the expected type.
        if (value == null)
            return null;
        if (!(value instanceof StructureBase))
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.StructureBase");
        return (StructureBase)value;
    }
}
