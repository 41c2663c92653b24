package com.sap.cloud.mobile.odata.core;

/**
 * Short identity text of an object, for debug messages.
 */
public abstract class DebugAddress {
    public static String at(Object value) {
        return value == null ? "@null" : "@" + Integer.toHexString(System.identityHashCode(value));
    }
}
