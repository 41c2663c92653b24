/*
 * A type test that accepts every value, null included, by always returning true.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class ObjectIsAny {
    public static boolean check(Object value) {
        return true;
    }
}
