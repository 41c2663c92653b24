/*
 * Gives a checked cast from Object to MutableInt that fails with a CastException rather than a
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata.xml;

abstract class Any_as_core_MutableInt {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.core.MutableInt; null fails too.
     */
    public static com.sap.cloud.mobile.odata.core.MutableInt cast(Object value) {
        // instanceof is false for null, so a null value is rejected, not returned.
        if (!(value instanceof com.sap.cloud.mobile.odata.core.MutableInt))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.core.MutableInt");
        return (com.sap.cloud.mobile.odata.core.MutableInt) value;
    }
}
