package com.sap.cloud.mobile.odata.offline.internal;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * One offline operation whose progress is polled from the server: its id and type, the number of
 * steps, the defining-query subset of a download, and where and how to reach the back end.
 */
public class OperationSessionInfo {
    /** The HTTP client of the offline provider and the application it belongs to. */
    public static class HttpClientInfo {
        private final String applicationID;
        private final OkHttpClient okHttpClient;

        public HttpClientInfo(String applicationID, OkHttpClient okHttpClient) {
            this.applicationID = applicationID;
            this.okHttpClient = okHttpClient;
        }

        public String getApplicationID() {
            return applicationID;
        }

        public OkHttpClient getOkHttpClient() {
            return okHttpClient;
        }
    }

    public final String operationId;
    public final OperationType operationType;
    public final int totalNumberOfSteps;
    public final String[] subset;
    public final URL serviceRoot;
    public final HttpClientInfo httpClient;

    public OperationSessionInfo(String operationId, OperationType operationType, int totalNumberOfSteps, String[] subset,
                                URL serviceRoot, HttpClientInfo httpClient) {
        this.operationId = operationId;
        this.operationType = operationType;
        this.totalNumberOfSteps = totalNumberOfSteps;
        this.subset = subset;
        this.serviceRoot = serviceRoot;
        this.httpClient = httpClient;
    }
}
