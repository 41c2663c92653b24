/*
 * Opaque options token; the private constructor leaves none as the only instance.
 */
package com.sap.cloud.mobile.odata;

public class SearchOptions {
    private SearchOptions() {}
    public static final SearchOptions none = new SearchOptions();
}
