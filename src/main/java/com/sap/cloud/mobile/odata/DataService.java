/*
 * Wraps a DataServiceProvider: synchronous methods forward to it, filling in HttpHeaders.empty and
 * RequestOptions.none where the caller gives none. The asynchronous forms hand the work to one
 * static thread pool shared by all DataService instances. They then report on that same background
 * thread, either through a success and error callback pair or through one AsyncResult handler
 * holding the value or the exception. Client registration calls go only to an OnlineODataProvider
 * and fail for any other provider.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.core.Action1;
import com.sap.cloud.mobile.odata.core.AsyncResult;
import com.sap.cloud.mobile.odata.core.Function0;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A data service: queries and changes through a provider (online, offline or a local
 * database), with asynchronous forms that run the work on a background thread and report the
 * result or error to callbacks.
 */
public class DataService {
    /**
     * Cached pool: idle threads are reused and new ones are made on demand; they are daemon
     * threads, so they do not keep the JVM alive and pending async work ends with it at exit.
     */
    private static final ExecutorService background = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "DataService");
        thread.setDaemon(true);
        return thread;
    });

    private final DataServiceProvider provider_;
    private final MetadataLock metadataLock_ = new MetadataLock();

    public DataService(DataServiceProvider provider) {
        provider_ = provider;
    }

    public final DataServiceProvider getProvider() {
        return provider_;
    }

    public CsdlDocument getMetadata() {
        return provider_.getMetadata();
    }

    public boolean hasMetadata() {
        return provider_.hasMetadata();
    }

    public void loadMetadata() {
        provider_.loadMetadata(HttpHeaders.empty, RequestOptions.none);
    }

    public MetadataLock getMetadataLock() {
        return metadataLock_;
    }

    /**
     * Reloads the provider's metadata.
     */
    public void refreshMetadata() {
        // Unload and reload run under this service's monitor, so two concurrent refreshes cannot
        // interleave; other calls such as getMetadata do not take this lock.
        synchronized (this) {
            provider_.unloadMetadata();
            provider_.loadMetadata(HttpHeaders.empty, RequestOptions.none);
        }
    }

    public void refreshMetadataAsync(Action0 onResult, Action1<RuntimeException> onError) {
        // Runs refreshMetadata on the background pool; onResult fires only if it returned without
        // throwing.
        asyncAction(this::refreshMetadata, onResult, onError, RequestOptions.none, true);
    }

    public void refreshMetadataAsync(AsyncResult.Handler<Void> onResult) {
        asyncAction(this::refreshMetadata, RequestOptions.none, onResult);
    }

    public QueryResult executeQuery(DataQuery query) {
        return provider_.executeQuery(query, HttpHeaders.empty, RequestOptions.none);
    }

    public QueryResult executeQuery(DataQuery query, HttpHeaders headers, RequestOptions options) {
        return provider_.executeQuery(query, headers, options);
    }

    public void executeQueryAsync(DataQuery query, Action1<QueryResult> onResult, Action1<RuntimeException> onError) {
        asyncFunction(() -> executeQuery(query), onResult, onError);
    }

    public void createEntity(EntityValue entity) {
        provider_.createEntity(entity, HttpHeaders.empty, RequestOptions.none);
    }

    public void updateEntity(EntityValue entity) {
        provider_.updateEntity(entity, HttpHeaders.empty, RequestOptions.none);
    }

    public void deleteEntity(EntityValue entity) {
        provider_.deleteEntity(entity, HttpHeaders.empty, RequestOptions.none);
    }

    public void applyChanges(ChangeSet changes) {
        // The change set is wrapped in a one-item batch so that the provider's batch path does the
        // work.
        RequestBatch batch = new RequestBatch();
        batch.addChanges(changes);
        provider_.processBatch(batch, HttpHeaders.empty, RequestOptions.none);
        // A failure recorded on the change set rather than thrown by the provider is rethrown
        // here, so callers see it as an exception.
        if (changes.getError() != null) {
            throw changes.getError();
        }
    }

    public void processBatch(RequestBatch batch) {
        provider_.processBatch(batch, HttpHeaders.empty, RequestOptions.none);
    }

    /**
     * Registers this client with the service (online providers only).
     */
    public void registerClient() {
        onlineProvider("registerClient").registerClient();
    }

    public boolean isClientRegistered() {
        return onlineProvider("isClientRegistered").isClientRegistered();
    }

    public void unregisterClient() {
        onlineProvider("unregisterClient").unregisterClient();
    }

    /**
     * Narrows provider_ for the registration calls; e.g. registerClient on any other provider
     * throws notImplemented with "registerClient needs an online provider".
     */
    private OnlineODataProvider onlineProvider(String method) {
        if (!(provider_ instanceof OnlineODataProvider)) {
            throw DataServiceException.notImplemented(method + " needs an online provider");
        }
        return (OnlineODataProvider) provider_;
    }

    /**
     * Runs `action` in the background; then calls `onOk`, or `onError` with its exception.
     */
    public void asyncAction(Action0 action, Action0 onOk, Action1<RuntimeException> onError) {
        asyncAction(action, onOk, onError, RequestOptions.none);
    }

    public void asyncAction(Action0 action, Action0 onOk, Action1<RuntimeException> onError, RequestOptions options) {
        // Each call submits a task and returns at once; the callbacks run on the pool thread, not
        // the caller's.
        background.execute(() -> {
            try {
                action.call();
            } catch (RuntimeException e) {
                onError.call(e);
                // Returning here keeps onOk from running after onError; onOk itself is outside the
                // try, so an exception it throws is not passed to onError.
                return;
            }
            onOk.call();
        });
    }

    /**
     * As the four-argument form; `internal` marks work the service starts for itself.
     */
    public void asyncAction(Action0 action, Action0 onOk, Action1<RuntimeException> onError, RequestOptions options, boolean internal) {
        asyncAction(action, onOk, onError, options);
    }

    public void asyncAction(Action0 action, RequestOptions options, AsyncResult.Handler<Void> handler) {
        background.execute(() -> {
            try {
                action.call();
            } catch (RuntimeException e) {
                // On failure the result carries no value and the exception; on success both parts
                // are null.
                handler.handle(new AsyncResult<Void>(null, e));
                return;
            }
            handler.handle(new AsyncResult<Void>(null, null));
        });
    }

    /**
     * Runs `function` in the background; then calls `onResult` with its result, or `onError`
     * with its exception.
     */
    public <T> void asyncFunction(Function0<T> function, Action1<T> onResult, Action1<RuntimeException> onError) {
        asyncFunction(function, onResult, onError, RequestOptions.none);
    }

    public <T> void asyncFunction(Function0<T> function, Action1<T> onResult, Action1<RuntimeException> onError, RequestOptions options) {
        background.execute(() -> {
            T result;
            try {
                result = function.call();
            } catch (RuntimeException e) {
                onError.call(e);
                return;
            }
            // onResult gets whatever the function returned, including null.
            onResult.call(result);
        });
    }

    public <T> void asyncFunction(Function0<T> function, RequestOptions options, AsyncResult.Handler<T> handler) {
        background.execute(() -> {
            T result;
            try {
                result = function.call();
            } catch (RuntimeException e) {
                // The handler gets either (null, e) or (result, null), so a null result with no
                // error means the function itself returned null.
                handler.handle(new AsyncResult<T>(null, e));
                return;
            }
            handler.handle(new AsyncResult<T>(result, null));
        });
    }
}
