package com.sap.cloud.mobile.odata;

/**
 * Either a ComplexValue or a ComplexValueList.
 */
public interface ComplexValueOrList {
}
