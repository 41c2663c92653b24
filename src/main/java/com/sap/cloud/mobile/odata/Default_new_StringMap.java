/*
 * Returns a freshly made StringMap for null, otherwise the given map.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_new_StringMap {
    public static StringMap ifNull(StringMap value) {
        return value == null ? new StringMap() : value;
    }
}
