/*
 * Narrows an Object to StructureType for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_StructureType {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.StructureType; null fails too.
     */
    public static com.sap.cloud.mobile.odata.StructureType cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.StructureType))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.StructureType");
        return (com.sap.cloud.mobile.odata.StructureType) value;
    }
}
