package com.sap.cloud.mobile.odata;

/**
 * Sort direction of a sort item.
 */
public enum SortOrder {
    ASCENDING,
    DESCENDING
}
