/*
 * Casts an object to DataValue where null is allowed: null returns null and a non-DataValue
 * throws.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_DataValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataValue, letting null through.
     */
    public static com.sap.cloud.mobile.odata.DataValue cast(Object value) {
        if (value == null)
            return null;
        // Each mismatch throws what cannotCast builds from the value and the qualified target
        // name.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataValue");
        return (com.sap.cloud.mobile.odata.DataValue) value;
    }
}
