package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonString;

/**
 * A change request queued in a local store, waiting to be sent to the service.
 */
public class PendingRequest {
    private long requestID_;
    private String method_ = "";
    private String url_ = "";
    private HttpHeaders headers_ = new HttpHeaders();
    private String content_;

    public final long getRequestID() {
        return requestID_;
    }

    public final void setRequestID(long value) {
        requestID_ = value;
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

    public final HttpHeaders getHeaders() {
        return headers_;
    }

    public final void setHeaders(HttpHeaders value) {
        headers_ = value;
    }

    public final String getContent() {
        return content_;
    }

    public final void setContent(String value) {
        content_ = value;
    }

    /**
     * Returns the request as a JSON object for logs.
     *
     * @param includeRequest whether the method and URL are included.
     * @param includeHeaders whether the headers are included.
     * @param includeContent whether the content is included.
     * @param hideCredentials whether the value of the Authorization header is hidden.
     */
    public JsonObject toJsonObject(boolean includeRequest, boolean includeHeaders, boolean includeContent, boolean hideCredentials) {
        JsonObject result = new JsonObject();
        result.set("requestID", com.sap.cloud.mobile.odata.json.JsonNumber.of(Long.toString(requestID_)));
        if (includeRequest) {
            result.set("method", JsonString.of(method_));
            result.set("url", JsonString.of(url_));
        }
        if (includeHeaders) {
            JsonObject headers = new JsonObject();
            for (com.sap.cloud.mobile.odata.StringMap.Entry entry : headers_.entries()) {
                boolean secret = hideCredentials && entry.getKey().equalsIgnoreCase("Authorization");
                headers.set(entry.getKey(), JsonString.of(secret ? "(hidden)" : entry.getValue()));
            }
            result.set("headers", headers);
        }
        if (includeContent && content_ != null) {
            result.set("content", JsonString.of(content_));
        }
        return result;
    }
}
