/*
 * Narrows an Object to the nested AnnotationMap.Entry type or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_AnnotationMap_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.AnnotationMap.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.AnnotationMap.Entry cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.AnnotationMap.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.AnnotationMap.Entry");
        return (com.sap.cloud.mobile.odata.AnnotationMap.Entry) value;
    }
}
