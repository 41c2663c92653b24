/*
 * Holds one entry of a JSON batch as plain mutable fields; the setters store whatever they are
 * given without checks.
 */
package com.sap.cloud.mobile.odata.json;

/**
 * One request or response of a JSON batch: its id, method, URL, status, headers and body.
 */
public class JsonBatchPart {
    /**
     * Only the id starts as an empty string; method, URL and body stay null and status stays 0
     * until set.
     */
    private String id_ = "";
    private String method_;
    private String url_;
    private int status_;
    /**
     * Headers start as an empty JsonObject, and setHeaders replaces the object rather than merging
     * into it.
     */
    private JsonObject headers_ = new JsonObject();
    private JsonElement body_;

    public final String getId() {
        return id_;
    }

    public final void setId(String value) {
        id_ = value;
    }

    public final String getMethod() {
        return method_;
    }

    public final void setMethod(String value) {
        method_ = value;
    }

    public final String getURL() {
        return url_;
    }

    public final void setURL(String value) {
        url_ = value;
    }

    public final int getStatus() {
        return status_;
    }

    public final void setStatus(int value) {
        status_ = value;
    }

    public final JsonObject getHeaders() {
        return headers_;
    }

    public final void setHeaders(JsonObject value) {
        headers_ = value;
    }

    public final JsonElement getBody() {
        return body_;
    }

    public final void setBody(JsonElement value) {
        body_ = value;
    }
}
