/*
 * Returns the shared SortItemList.empty for null, otherwise the given list.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_empty_SortItemList {
    public static SortItemList ifNull(SortItemList value) {
        return value == null ? SortItemList.empty : value;
    }
}
