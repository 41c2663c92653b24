/*
 * Substitutes the shared HttpHeaders.empty instance for a null headers value.
 */
package com.sap.cloud.mobile.odata.http;

abstract class Default_empty_HttpHeaders {
    public static HttpHeaders ifNull(HttpHeaders value) {
        return value == null ? HttpHeaders.empty : value;
    }
}
