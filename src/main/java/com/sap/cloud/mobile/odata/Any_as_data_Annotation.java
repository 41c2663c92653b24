/*
 * Narrows an Object to Annotation or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_Annotation {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.Annotation; null fails too.
     */
    public static com.sap.cloud.mobile.odata.Annotation cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.Annotation))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.Annotation");
        return (com.sap.cloud.mobile.odata.Annotation) value;
    }
}
