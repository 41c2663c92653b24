/*
 * Returns the shared SelectItemList.empty for null, otherwise the given list.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_empty_SelectItemList {
    public static SelectItemList ifNull(SelectItemList value) {
        return value == null ? SelectItemList.empty : value;
    }
}
