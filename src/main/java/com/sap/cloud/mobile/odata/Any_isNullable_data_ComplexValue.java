/*
 * Accepts null or any ComplexValue instance, subclasses included; any other type gives false.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_isNullable_data_ComplexValue {
    public static boolean check(Object value) {
        return value == null || value instanceof com.sap.cloud.mobile.odata.ComplexValue;
    }
}
