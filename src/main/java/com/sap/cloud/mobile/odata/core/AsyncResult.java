package com.sap.cloud.mobile.odata.core;

/**
 * Result of an asynchronous call: a value or an error.
 */
public class AsyncResult<T> {
    private final T result;
    private final RuntimeException error;

    public AsyncResult(T result, RuntimeException error) {
        this.result = result;
        this.error = error;
    }

    public final T getResult() {
        if (error != null) throw error;
        return result;
    }

    public final RuntimeException getError() {
        return error;
    }

    public final boolean hasError() {
        return error != null;
    }

    /**
     * Receives the outcome of an asynchronous call.
     */
    public interface Handler<T> {
        void handle(AsyncResult<T> result);
    }
}
