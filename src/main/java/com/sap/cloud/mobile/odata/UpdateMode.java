package com.sap.cloud.mobile.odata;

/**
 * How an entity update is sent: only the changed properties (MERGE) or all of them (REPLACE).
 */
public enum UpdateMode {
    MERGE,
    REPLACE
}
