/*
 * Returns a freshly made SelectItemList for null, otherwise the given list.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_new_SelectItemList {
    public static SelectItemList ifNull(SelectItemList value) {
        return value == null ? new SelectItemList() : value;
    }
}
