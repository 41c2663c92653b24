/*
 * Casts an object to EnumValue where null is allowed: null comes back unchanged and another type
 * throws.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_EnumValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EnumValue, letting null through.
     */
    public static com.sap.cloud.mobile.odata.EnumValue cast(Object value) {
        if (value == null)
            return null;
        // A mismatch throws what cannotCast builds, naming the EnumValue target, before the cast
        // line runs.
        if (!(value instanceof com.sap.cloud.mobile.odata.EnumValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EnumValue");
        return (com.sap.cloud.mobile.odata.EnumValue) value;
    }
}
