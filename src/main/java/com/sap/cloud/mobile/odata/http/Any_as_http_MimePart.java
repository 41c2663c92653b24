/*
 * A checked cast from Object to MimePart that throws the library's CastException, naming the
 * target type, instead of Java's ClassCastException.
 */
package com.sap.cloud.mobile.odata.http;

abstract class Any_as_http_MimePart {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.http.MimePart; null fails too.
     */
    public static com.sap.cloud.mobile.odata.http.MimePart cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.http.MimePart))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.http.MimePart");
        return (com.sap.cloud.mobile.odata.http.MimePart) value;
    }
}
