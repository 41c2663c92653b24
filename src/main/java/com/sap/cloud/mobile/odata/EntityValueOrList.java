package com.sap.cloud.mobile.odata;

/**
 * Either an EntityValue or an EntityValueList.
 */
public interface EntityValueOrList {
}
