/*
 * Returns the shared RequestOptions.none for null, otherwise the given options.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_none_RequestOptions {
    public static RequestOptions ifNull(RequestOptions value) {
        return value == null ? RequestOptions.none : value;
    }
}
