/*
 * Holds one HTTP exchange in mutable fields. open and the setters fill in the request, then send
 * builds an OkHttp request from them, runs it synchronously on the given client and writes the
 * status, reason phrase, headers and body back into the same object. Until send returns, the
 * response getters give status 0, an empty status text and an empty body.
 */
package com.sap.cloud.mobile.odata.http;

import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

/**
 * One HTTP request and its response, sent with an OkHttpClient.
 */
public class HttpRequest {
    private String method = "GET";
    private String url = "";
    private final HttpHeaders requestHeaders = new HttpHeaders();
    private byte[] requestBody;
    private int status;
    private String statusText = "";
    private final HttpHeaders responseHeaders = new HttpHeaders();
    private byte[] responseBody = new byte[0];

    public HttpRequest() {
    }

    public void open(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public final String getMethod() {
        return method;
    }

    public final String getURL() {
        return url;
    }

    public final HttpHeaders getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeader(String name, String value) {
        requestHeaders.set(name, value);
    }

    public void setRequestBody(byte[] body) {
        requestBody = body;
    }

    /**
     * Sends the request and reads the whole response.
     *
     * @throws RuntimeIOException if the request cannot be sent.
     */
    public void send(OkHttpClient client) {
        Request.Builder builder = new Request.Builder().url(url);
        // Content-Type is read up front because it is copied as a header below and also becomes
        // the MediaType of the RequestBody; a missing header leaves the body type null.
        String contentType = requestHeaders.get("Content-Type");
        for (com.sap.cloud.mobile.odata.StringMap.Entry entry : requestHeaders.entries()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        RequestBody body = null;
        // A body is built when the caller supplied one or when OkHttp requires one for the method
        // (for example POST or PUT), with an empty array when none was set; otherwise body stays
        // null.
        if (requestBody != null || HttpMethod.requiresRequestBody(method)) {
            body = RequestBody.create(requestBody == null ? new byte[0] : requestBody,
                contentType == null ? null : MediaType.parse(contentType));
        }
        builder.method(method, body);
        try (Response response = client.newCall(builder.build()).execute()) {
            setStatus(response.code());
            String message = response.message();
            // A response can arrive with an empty reason phrase (HTTP/2 carries none), so the
            // standard phrase is used instead; code 404 with message "" gives "Not Found".
            setStatusText(message.isEmpty() ? HttpStatusText.forCode(response.code()) : message);
            for (String name : response.headers().names()) {
                // A header sent several times is joined into one value, so values "a" and "b" are
                // stored as "a,b".
                responseHeaders.set(name, String.join(",", response.headers(name)));
            }
            ResponseBody responseBody = response.body();
            this.responseBody = responseBody == null ? new byte[0] : responseBody.bytes();
        } catch (IOException e) {
            throw new RuntimeIOException(e);
        }
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int value) {
        status = value;
    }

    public final String getStatusText() {
        return statusText;
    }

    public final void setStatusText(String value) {
        statusText = value;
    }

    public final HttpHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public final byte[] getResponseBody() {
        return responseBody;
    }

    public final String getResponseText() {
        // Decodes as UTF-8 whatever charset the response declares.
        return new String(responseBody, java.nio.charset.StandardCharsets.UTF_8);
    }
}
