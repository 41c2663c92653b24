/*
 * Returns the shared ExpandItemList.empty for null, otherwise the given list.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_empty_ExpandItemList {
    public static ExpandItemList ifNull(ExpandItemList value) {
        return value == null ? ExpandItemList.empty : value;
    }
}
