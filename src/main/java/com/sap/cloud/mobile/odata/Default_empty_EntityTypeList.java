/*
 * Returns the shared EntityTypeList.empty for null, otherwise the given list.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_empty_EntityTypeList {
    public static EntityTypeList ifNull(EntityTypeList value) {
        return value == null ? EntityTypeList.empty : value;
    }
}
