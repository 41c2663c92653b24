/*
 * Returns its argument unchanged, typed as Object, with no check or conversion.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class AnyAsObject {
    public static Object cast(Object value) {
        return value;
    }
}
