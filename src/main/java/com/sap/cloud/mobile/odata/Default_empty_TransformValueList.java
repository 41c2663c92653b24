/*
 * Returns the shared TransformValueList.empty for null, otherwise the given list.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_empty_TransformValueList {
    public static TransformValueList ifNull(TransformValueList value) {
        return value == null ? TransformValueList.empty : value;
    }
}
