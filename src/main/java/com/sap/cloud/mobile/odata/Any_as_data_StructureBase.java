/*
 * Narrows an Object to StructureBase for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_StructureBase {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.StructureBase; null fails too.
     */
    public static com.sap.cloud.mobile.odata.StructureBase cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.StructureBase))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.StructureBase");
        return (com.sap.cloud.mobile.odata.StructureBase) value;
    }
}
