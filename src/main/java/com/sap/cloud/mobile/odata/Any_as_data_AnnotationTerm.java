/*
 * Narrows an Object to AnnotationTerm or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_AnnotationTerm {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.AnnotationTerm; null fails too.
     */
    public static com.sap.cloud.mobile.odata.AnnotationTerm cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.AnnotationTerm))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.AnnotationTerm");
        return (com.sap.cloud.mobile.odata.AnnotationTerm) value;
    }
}
