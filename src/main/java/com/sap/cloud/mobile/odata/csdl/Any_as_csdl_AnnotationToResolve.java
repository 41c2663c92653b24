/*
 * A checked cast from Object to AnnotationToResolve. It throws CastException.cannotCast, naming
 * the expected type, for any value that is not an AnnotationToResolve.
 */
package com.sap.cloud.mobile.odata.csdl;

abstract class Any_as_csdl_AnnotationToResolve {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.csdl.AnnotationToResolve; null fails too.
     */
    public static com.sap.cloud.mobile.odata.csdl.AnnotationToResolve cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.csdl.AnnotationToResolve))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.csdl.AnnotationToResolve");
        return (com.sap.cloud.mobile.odata.csdl.AnnotationToResolve) value;
    }
}
