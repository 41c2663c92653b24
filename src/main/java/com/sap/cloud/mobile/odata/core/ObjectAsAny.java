/*
 * Returns any value unchanged as an Object, with no type check.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class ObjectAsAny {
    public static Object cast(Object value) {
        return value;
    }
}
