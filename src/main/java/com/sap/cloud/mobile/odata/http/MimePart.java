package com.sap.cloud.mobile.odata.http;

/**
 * One part of a multipart MIME body: its headers and content.
 */
public class MimePart {
    private HttpHeaders headers_ = new HttpHeaders();
    private String content_ = "";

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
}
