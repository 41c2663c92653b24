package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataService;
import com.sap.cloud.mobile.odata.DataServiceProvider;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.MetadataLock;
import com.sap.cloud.mobile.odata.ProxyInternal;
import com.sap.cloud.mobile.odata.RequestOptions;
import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.core.Action1;
import com.sap.cloud.mobile.odata.core.AsyncResult;
import com.sap.cloud.mobile.odata.core.Function0;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import java.util.List;

/**
 * Built-in proxy service.
 */
class BuiltinProxyService extends DataService {

    /**
     * Initialize service.
     *
     * @param service data service provider
     */
    public BuiltinProxyService(final DataServiceProvider service) {
        // Java requires super first. The ProxyInternal calls below then configure the same
        // provider, so they take effect before this instance can issue any query.
        super(service);
        // No CSDL fetcher is set on the provider; only the options value and merge action below
        // are supplied.
        ProxyInternal.setCsdlFetcher(service, null);
        // 143617 is passed through unchanged as the CSDL options value. refreshMetadata passes the
        // same number, so a change here must be repeated there, or a refresh will load metadata
        // differently from construction.
        ProxyInternal.setCsdlOptions(service, 143617);
        // The lambda reads service.getMetadata() each time the merge runs, not once here. It
        // therefore merges into whatever metadata the provider holds at that moment, including
        // after a refresh.
        ProxyInternal.setMergeAction(service, () -> BuiltinProxyServiceMetadataChanges.merge(
                service.getMetadata()));
    }

    /**
     * Gets ErrorArchive entity set.
     * 
     * @return ErrorArchive entity set
     */
    public List<OfflineODataErrorArchiveEntity> getErrorArchive() {
        // All three values are null; the three-argument overload replaces the null query, so this
        // reads the ErrorArchive set with no query restrictions.
        return getErrorArchive(null, null, null);
    }

    /**
     * Gets ErrorArchive entity set asynchronously. Example:
     * 
     * <pre class="mycode">
     * <code>
     * getErrorArchiveAsync(
     *         (List&lt;OfflineODataErrorArchiveEntity> result) -&gt; {...},
     *         (RuntimeException error) -&gt; {...});
     * </code>
     * </pre>
     * 
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveAsync(
            final Action1<List<OfflineODataErrorArchiveEntity>> onResult,
            final Action1<RuntimeException> onError) {
        // On success the list goes to onResult, and a RuntimeException from getErrorArchive goes
        // to onError. The async call uses RequestOptions.none.
        asyncFunction(new Function0<List<OfflineODataErrorArchiveEntity>>() {
            @Override
            public List<OfflineODataErrorArchiveEntity> call() {
                return getErrorArchive();
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets ErrorArchive entity set asynchronously. Example:
     * 
     * <pre class="mycode">
     * <code>
     * getErrorArchiveAsync((AsyncResult&lt;List&lt;OfflineODataErrorArchiveEntity>> result) -&gt; {
     *     try {
     *         {@code List<OfflineODataErrorArchiveEntity>} list = result.get();
     *         ...
     *     } catch (Exception e) {
     *        ...
     *     }
     * });
     * </code>
     * </pre>
     * 
     * @param onResult result handler
     */
    public void getErrorArchiveAsync(final AsyncResult.Handler<List<OfflineODataErrorArchiveEntity>> onResult) {
        // In the handler form, asyncFunction takes options before the handler, which is the
        // reverse order from the Action1 form. Success and failure both reach onResult.
        asyncFunction(new Function0<List<OfflineODataErrorArchiveEntity>>() {
            @Override
            public List<OfflineODataErrorArchiveEntity> call() {
                return getErrorArchive();
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets ErrorArchive entity set.
     * 
     * @param query data query
     * @return ErrorArchive entity set
     */
    public List<OfflineODataErrorArchiveEntity> getErrorArchive(final DataQuery query) {
        // Headers and options stay null; the query may also be null, since the three-argument
        // overload replaces it.
        return getErrorArchive(query, null, null);
    }

    /**
     * Gets ErrorArchive entity set asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveAsync(final DataQuery query,
            final Action1<List<OfflineODataErrorArchiveEntity>> onResult,
            final Action1<RuntimeException> onError) {
        // The query is captured and used on the async path unchanged, and the async call uses
        // RequestOptions.none.
        asyncFunction(new Function0<List<OfflineODataErrorArchiveEntity>>() {
            @Override
            public List<OfflineODataErrorArchiveEntity> call() {
                return getErrorArchive(query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets ErrorArchive entity set asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     */
    public void getErrorArchiveAsync(final DataQuery query, final AsyncResult.Handler<List<OfflineODataErrorArchiveEntity>> onResult) {
        // This is the handler form of the query-only overload. The result or error comes back
        // through the single handler.
        asyncFunction(new Function0<List<OfflineODataErrorArchiveEntity>>() {
            @Override
            public List<OfflineODataErrorArchiveEntity> call() {
                return getErrorArchive(query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets ErrorArchive entity set.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @return ErrorArchive entity set
     */
    public List<OfflineODataErrorArchiveEntity> getErrorArchive(
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null for the query itself, while async wrappers of this overload pass
        // RequestOptions.none to asyncFunction.
        return getErrorArchive(query, headers, null);
    }

    /**
     * Gets ErrorArchive entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveAsync(
            final DataQuery query,
            final Action1<List<OfflineODataErrorArchiveEntity>> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        // Headers come last in the Action1 signature but are forwarded in order (query, headers)
        // to the synchronous call.
        asyncFunction(new Function0<List<OfflineODataErrorArchiveEntity>>() {
            @Override
            public List<OfflineODataErrorArchiveEntity> call() {
                return getErrorArchive(query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets ErrorArchive entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getErrorArchiveAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<List<OfflineODataErrorArchiveEntity>> onResult) {
        // This is the handler form with headers, using RequestOptions.none for the async call.
        asyncFunction(new Function0<List<OfflineODataErrorArchiveEntity>>() {
            @Override
            public List<OfflineODataErrorArchiveEntity> call() {
                return getErrorArchive(query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets ErrorArchive entity set.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return ErrorArchive entity set
     */
    public List<OfflineODataErrorArchiveEntity> getErrorArchive(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // All the list overloads funnel here, so a null query from any of them is replaced at this
        // one point.
        final DataQuery q = DataQuery.newIfNull(query);
        // fromDefault supplies ErrorArchive as the default entity set. list converts the generic
        // entity list into typed OfflineODataErrorArchiveEntity values.
        return OfflineODataErrorArchiveEntity.list(executeQuery(q.fromDefault(BuiltinProxyServiceMetadata.EntitySets.errorArchive), headers, options).getEntityList());
    }

    /**
     * Gets ErrorArchive entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveAsync(
            final DataQuery query,
            final Action1<List<OfflineODataErrorArchiveEntity>> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The same options object is given to both the synchronous query and asyncFunction, so
        // both use the caller's settings.
        asyncFunction(new Function0<List<OfflineODataErrorArchiveEntity>>() {
            @Override
            public List<OfflineODataErrorArchiveEntity> call() {
                return getErrorArchive(query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets ErrorArchive entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getErrorArchiveAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<List<OfflineODataErrorArchiveEntity>> onResult) {
        // options precedes the handler in this asyncFunction form. The same object also reaches
        // the synchronous query.
        asyncFunction(new Function0<List<OfflineODataErrorArchiveEntity>>() {
            @Override
            public List<OfflineODataErrorArchiveEntity> call() {
                return getErrorArchive(query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Gets single ErrorArchive entity.
     * 
     * @param query data query
     * @return ErrorArchive entity
     */
    public OfflineODataErrorArchiveEntity getErrorArchiveEntity(final DataQuery query) {
        // Headers and options are null. The query must still be non-null, because the
        // three-argument overload uses it directly.
        return getErrorArchiveEntity(query, null, null);
    }

    /**
     * Gets single ErrorArchive entity asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveEntityAsync(
            final DataQuery query,
            final Action1<OfflineODataErrorArchiveEntity> onResult,
            final Action1<RuntimeException> onError) {
        // A null query surfaces through onError as the NullPointerException from
        // getErrorArchiveEntity.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntity(query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single ErrorArchive entity asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     */
    public void getErrorArchiveEntityAsync(
            final DataQuery query,
            final AsyncResult.Handler<OfflineODataErrorArchiveEntity> onResult) {
        // This is the handler form of the query-only single-entity read. It has the same non-null
        // query requirement.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntity(query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single ErrorArchive entity.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @return ErrorArchive entity
     */
    public OfflineODataErrorArchiveEntity getErrorArchiveEntity(
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null for the query, and the query must be non-null.
        return getErrorArchiveEntity(query, headers, null);
    }

    /**
     * Gets single ErrorArchive entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveEntityAsync(
            final DataQuery query,
            final Action1<OfflineODataErrorArchiveEntity> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        // Headers are forwarded to the synchronous read, and the async call uses
        // RequestOptions.none.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntity(query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single ErrorArchive entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getErrorArchiveEntityAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<OfflineODataErrorArchiveEntity> onResult) {
        // This is the handler form with headers, using RequestOptions.none for the async call.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntity(query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single ErrorArchive entity.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return ErrorArchive entity
     */
    public OfflineODataErrorArchiveEntity getErrorArchiveEntity(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The query is used directly, with no newIfNull, so a null query fails with a
        // NullPointerException before any request is made. The with-key overloads always pass a
        // non-null query.
        return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataErrorArchiveEntity.cast(executeQuery(query.fromDefault(BuiltinProxyServiceMetadata.EntitySets.errorArchive), headers, options).getRequiredEntity());
    }

    /**
     * Gets single ErrorArchive entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveEntityAsync(
            final DataQuery query,
            final Action1<OfflineODataErrorArchiveEntity> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The caller's options go to both the synchronous read and asyncFunction.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntity(query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets single ErrorArchive entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getErrorArchiveEntityAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<OfflineODataErrorArchiveEntity> onResult) {
        // Options are passed to asyncFunction ahead of the handler and are also forwarded to the
        // read.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntity(query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Gets single ErrorArchive entity with explicit key.
     * 
     * @param requestID key
     * @return ErrorArchive entity
     */
    public OfflineODataErrorArchiveEntity getErrorArchiveEntityWithKey(final Long requestID) {
        // The query, headers and options are all null; the four-argument overload creates the
        // query, so a key alone is enough.
        return getErrorArchiveEntityWithKey(requestID, null, null, null);
    }

    /**
     * Gets single ErrorArchive entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveEntityWithKeyAsync(
            final Long requestID,
            final Action1<OfflineODataErrorArchiveEntity> onResult,
            final Action1<RuntimeException> onError) {
        // The key is captured for the async read, and failures go to onError with
        // RequestOptions.none.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntityWithKey(requestID);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single ErrorArchive entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param onResult result handler
     */
    public void getErrorArchiveEntityWithKeyAsync(
            final Long requestID,
            final AsyncResult.Handler<OfflineODataErrorArchiveEntity> onResult) {
        // This is the handler form of the key-only read.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntityWithKey(requestID);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single ErrorArchive entity with explicit key.
     * 
     * @param requestID key
     * @param query data query
     * @return ErrorArchive entity
     */
    public OfflineODataErrorArchiveEntity getErrorArchiveEntityWithKey(
            final Long requestID,
            final DataQuery query) {
        // The query may be null here; the four-argument overload replaces it before adding the
        // key.
        return getErrorArchiveEntityWithKey(requestID, query, null, null);
    }

    /**
     * Gets single ErrorArchive entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveEntityWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final Action1<OfflineODataErrorArchiveEntity> onResult,
            final Action1<RuntimeException> onError) {
        // The key and query are captured, and the async call uses RequestOptions.none.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntityWithKey(requestID, query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single ErrorArchive entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param onResult result handler
     */
    public void getErrorArchiveEntityWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final AsyncResult.Handler<OfflineODataErrorArchiveEntity> onResult) {
        // This is the handler form of the key-plus-query read.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntityWithKey(requestID, query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single ErrorArchive entity with explicit key.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @return ErrorArchive entity
     */
    public OfflineODataErrorArchiveEntity getErrorArchiveEntityWithKey(
            final Long requestID,
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null for the read itself.
        return getErrorArchiveEntityWithKey(requestID, query, headers, null);
    }

    /**
     * Gets single ErrorArchive entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveEntityWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final Action1<OfflineODataErrorArchiveEntity> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        // Headers come last in the signature but are forwarded after the query to the synchronous
        // read.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntityWithKey(requestID, query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single ErrorArchive entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getErrorArchiveEntityWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<OfflineODataErrorArchiveEntity> onResult) {
        // This is the handler form with headers, using RequestOptions.none.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntityWithKey(requestID, query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single ErrorArchive entity with explicit key.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return ErrorArchive entity
     */
    public OfflineODataErrorArchiveEntity getErrorArchiveEntityWithKey(
            final Long requestID,
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // newIfNull lets callers pass a null query to the with-key path, even though
        // getErrorArchiveEntity itself requires a non-null one.
        final DataQuery q = DataQuery.newIfNull(query);
        // The key built from requestID is added to the query, and the request goes through
        // getErrorArchiveEntity. The entity set, single-result rule and cast are therefore the
        // same as for a plain query.
        return getErrorArchiveEntity(q.withKey(OfflineODataErrorArchiveEntity.key(requestID)), headers, options);
    }

    /**
     * Gets single ErrorArchive entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getErrorArchiveEntityWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final Action1<OfflineODataErrorArchiveEntity> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The caller's options go to both the keyed read and asyncFunction.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntityWithKey(requestID, query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets single ErrorArchive entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getErrorArchiveEntityWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<OfflineODataErrorArchiveEntity> onResult) {
        // options precedes the handler here, and the same object reaches the keyed read.
        asyncFunction(new Function0<OfflineODataErrorArchiveEntity>() {
            @Override
            public OfflineODataErrorArchiveEntity call() {
                return getErrorArchiveEntityWithKey(requestID, query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Entity sets parsed from the built-in proxy service metadata.
     */
    public static volatile EntitySet errorArchive =
            BuiltinProxyServiceMetadataParser.parsed.getEntitySet("ErrorArchive");
    /**
     * This is resolved by name from the parsed metadata once, at class initialisation. The string
     * must match the entity set name in that metadata exactly. Because the field is volatile, a
     * reassignment is seen by other threads without extra locking.
     */
    public static volatile EntitySet eventLog =
            BuiltinProxyServiceMetadataParser.parsed.getEntitySet("EventLog");
    /**
     * Same rule as eventLog: the name must match the parsed metadata, and the field is set once at
     * class initialisation unless reassigned.
     */
    public static volatile EntitySet requestQueue =
            BuiltinProxyServiceMetadataParser.parsed.getEntitySet("RequestQueue");

    /**
     * Gets single Event entity.
     * 
     * @param query data query
     * @return Event entity
     */
    public OfflineODataEvent getEvent(final DataQuery query) {
        // The query must be non-null, because getEvent with three arguments uses it directly.
        return getEvent(query, null, null);
    }

    /**
     * Gets single Event entity asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventAsync(
            final DataQuery query,
            final Action1<OfflineODataEvent> onResult,
            final Action1<RuntimeException> onError) {
        // A null query reaches onError as the exception from getEvent.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEvent(query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Event entity asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     */
    public void getEventAsync(final DataQuery query, final AsyncResult.Handler<OfflineODataEvent> onResult) {
        // This is the handler form of the query-only single Event read.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEvent(query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Event entity.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @return Event entity
     */
    public OfflineODataEvent getEvent(
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null for the read, and the query must be non-null.
        return getEvent(query, headers, null);
    }

    /**
     * Gets single Event entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventAsync(
            final DataQuery query,
            final Action1<OfflineODataEvent> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        // Headers are forwarded to the read, and the async call uses RequestOptions.none.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEvent(query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Event entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getEventAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<OfflineODataEvent> onResult) {
        // This is the handler form with headers, using RequestOptions.none.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEvent(query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Event entity.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return Event entity
     */
    public OfflineODataEvent getEvent(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // Like getErrorArchiveEntity, this needs a non-null query; null throws before
        // executeQuery. The one result from getRequiredEntity is cast to OfflineODataEvent.
        return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataEvent.cast(executeQuery(query.fromDefault(BuiltinProxyServiceMetadata.EntitySets.eventLog), headers, options).getRequiredEntity());
    }

    /**
     * Gets single Event entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventAsync(
            final DataQuery query,
            final Action1<OfflineODataEvent> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                // The same options object is used by the read and by the asyncFunction call below.
                return getEvent(query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets single Event entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getEventAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<OfflineODataEvent> onResult) {
        // Options go to asyncFunction ahead of the handler and also reach the read.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEvent(query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Gets EventLog entity set.
     * 
     * @return EventLog entity set
     */
    public List<OfflineODataEvent> getEventLog() {
        // The null query is replaced downstream, so this reads the EventLog set with no query
        // restrictions.
        return getEventLog(null, null, null);
    }

    /**
     * Gets EventLog entity set asynchronously. Example:
     * 
     * <pre class="mycode">
     * <code>
     * getEventLogAsync(
     *         (List&lt;OfflineODataEvent> result) -&gt; {...},
     *         (RuntimeException error) -&gt; {...});
     * </code>
     * </pre>
     * 
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventLogAsync(
            final Action1<List<OfflineODataEvent>> onResult,
            final Action1<RuntimeException> onError) {
        // On success the list goes to onResult, and a RuntimeException goes to onError, with
        // RequestOptions.none for the async call.
        asyncFunction(new Function0<List<OfflineODataEvent>>() {
            @Override
            public List<OfflineODataEvent> call() {
                return getEventLog();
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets EventLog entity set asynchronously. Example:
     * 
     * <pre class="mycode">
     * <code>
     * getEventLogAsync((AsyncResult&lt;List&lt;OfflineODataEvent>> result) -&gt; {
     *     try {
     *         {@code List<OfflineODataEvent>} list = result.get();
     *         ...
     *     } catch (Exception e) {
     *        ...
     *     }
     * });
     * </code>
     * </pre>
     * 
     * @param onResult result handler
     */
    public void getEventLogAsync(final AsyncResult.Handler<List<OfflineODataEvent>> onResult) {
        // In the handler form, options come before the handler; success and failure both arrive
        // through it.
        asyncFunction(new Function0<List<OfflineODataEvent>>() {
            @Override
            public List<OfflineODataEvent> call() {
                return getEventLog();
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets EventLog entity set.
     * 
     * @param query data query
     * @return EventLog entity set
     */
    public List<OfflineODataEvent> getEventLog(final DataQuery query) {
        // The query may be null, and headers and options stay null.
        return getEventLog(query, null, null);
    }

    /**
     * Gets EventLog entity set asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventLogAsync(
            final DataQuery query,
            final Action1<List<OfflineODataEvent>> onResult,
            final Action1<RuntimeException> onError) {
        // The captured query is used unchanged on the async path.
        asyncFunction(new Function0<List<OfflineODataEvent>>() {
            @Override
            public List<OfflineODataEvent> call() {
                return getEventLog(query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets EventLog entity set asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     */
    public void getEventLogAsync(final DataQuery query, final AsyncResult.Handler<List<OfflineODataEvent>> onResult) {
        // This is the handler form of the query-only EventLog read.
        asyncFunction(new Function0<List<OfflineODataEvent>>() {
            @Override
            public List<OfflineODataEvent> call() {
                return getEventLog(query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets EventLog entity set.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @return EventLog entity set
     */
    public List<OfflineODataEvent> getEventLog(
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null for the read itself.
        return getEventLog(query, headers, null);
    }

    /**
     * Gets EventLog entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventLogAsync(
            final DataQuery query,
            final Action1<List<OfflineODataEvent>> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        // Headers are forwarded after the query, and the async call uses RequestOptions.none.
        asyncFunction(new Function0<List<OfflineODataEvent>>() {
            @Override
            public List<OfflineODataEvent> call() {
                return getEventLog(query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets EventLog entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getEventLogAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<List<OfflineODataEvent>> onResult) {
        // This is the handler form with headers.
        asyncFunction(new Function0<List<OfflineODataEvent>>() {
            @Override
            public List<OfflineODataEvent> call() {
                return getEventLog(query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets EventLog entity set.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return EventLog entity set
     */
    public List<OfflineODataEvent> getEventLog(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // All EventLog list overloads reach this line, so a null query is accepted for the whole
        // set.
        final DataQuery q = DataQuery.newIfNull(query);
        // EventLog is supplied as the default entity set, and the untyped entity list is converted
        // to OfflineODataEvent values.
        return OfflineODataEvent.list(executeQuery(q.fromDefault(BuiltinProxyServiceMetadata.EntitySets.eventLog), headers, options).getEntityList());
    }

    /**
     * Gets EventLog entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventLogAsync(
            final DataQuery query,
            final Action1<List<OfflineODataEvent>> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The caller's options reach both the read and asyncFunction.
        asyncFunction(new Function0<List<OfflineODataEvent>>() {
            @Override
            public List<OfflineODataEvent> call() {
                return getEventLog(query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets EventLog entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getEventLogAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<List<OfflineODataEvent>> onResult) {
        // options precedes the handler, and the same object reaches the read.
        asyncFunction(new Function0<List<OfflineODataEvent>>() {
            @Override
            public List<OfflineODataEvent> call() {
                return getEventLog(query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Gets single Event entity with explicit key.
     * 
     * @param id key
     * @return Event entity
     */
    public OfflineODataEvent getEventWithKey(final Long id) {
        // Only the key is needed; the four-argument overload creates the query.
        return getEventWithKey(id, null, null, null);
    }

    /**
     * Gets single Event entity with explicit key asynchronously.
     * 
     * @param id key
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventWithKeyAsync(
            final Long id,
            final Action1<OfflineODataEvent> onResult,
            final Action1<RuntimeException> onError) {
        // The key is captured, and failures go to onError.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEventWithKey(id);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Event entity with explicit key asynchronously.
     * 
     * @param id key
     * @param onResult result handler
     */
    public void getEventWithKeyAsync(
            final Long id,
            final AsyncResult.Handler<OfflineODataEvent> onResult) {
        // This is the handler form of the key-only Event read.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEventWithKey(id);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Event entity with explicit key.
     * 
     * @param id key
     * @param query data query
     * @return Event entity
     */
    public OfflineODataEvent getEventWithKey(
            final Long id,
            final DataQuery query) {
        // The query may be null; it is replaced before the key is added.
        return getEventWithKey(id, query, null, null);
    }

    /**
     * Gets single Event entity with explicit key asynchronously.
     * 
     * @param id key
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventWithKeyAsync(
            final Long id,
            final DataQuery query,
            final Action1<OfflineODataEvent> onResult,
            final Action1<RuntimeException> onError) {
        // The key and query are captured, and the async call uses RequestOptions.none.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEventWithKey(id, query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Event entity with explicit key asynchronously.
     * 
     * @param id key
     * @param query data query
     * @param onResult result handler
     */
    public void getEventWithKeyAsync(
            final Long id,
            final DataQuery query,
            final AsyncResult.Handler<OfflineODataEvent> onResult) {
        // This is the handler form of the key-plus-query Event read.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEventWithKey(id, query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Event entity with explicit key.
     * 
     * @param id key
     * @param query data query
     * @param headers HTTP headers
     * @return Event entity
     */
    public OfflineODataEvent getEventWithKey(
            final Long id,
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null for the keyed read.
        return getEventWithKey(id, query, headers, null);
    }

    /**
     * Gets single Event entity with explicit key asynchronously.
     * 
     * @param id key
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventWithKeyAsync(
            final Long id,
            final DataQuery query,
            final Action1<OfflineODataEvent> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        // Headers are forwarded after the query, with RequestOptions.none for the async call.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEventWithKey(id, query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Event entity with explicit key asynchronously.
     * 
     * @param id key
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getEventWithKeyAsync(
            final Long id,
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<OfflineODataEvent> onResult) {
        // This is the handler form with headers.
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                return getEventWithKey(id, query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Event entity with explicit key.
     * 
     * @param id key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return Event entity
     */
    public OfflineODataEvent getEventWithKey(
            final Long id,
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // This replaces a null query, so getEvent below never receives null from this path.
        final DataQuery q = DataQuery.newIfNull(query);
        // The key from id is added, then the call goes through getEvent, so EventLog is the
        // default set and one result is required.
        return getEvent(q.withKey(OfflineODataEvent.key(id)), headers, options);
    }

    /**
     * Gets single Event entity with explicit key asynchronously.
     * 
     * @param id key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getEventWithKeyAsync(
            final Long id,
            final DataQuery query,
            final Action1<OfflineODataEvent> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                // The same options object is used by the keyed read and by asyncFunction.
                return getEventWithKey(id, query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets single Event entity with explicit key asynchronously.
     * 
     * @param id key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getEventWithKeyAsync(
            final Long id,
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<OfflineODataEvent> onResult) {
        asyncFunction(new Function0<OfflineODataEvent>() {
            @Override
            public OfflineODataEvent call() {
                // options precedes the handler, and the same object reaches the keyed read.
                return getEventWithKey(id, query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Gets metadata lock object to synchronize access.
     * 
     * @return metadata lock object
     */
    @Override
    public MetadataLock getMetadataLock() {
        // This returns the one static lock rather than a per-instance one, so every
        // BuiltinProxyService shares it for metadata access.
        return BuiltinProxyServiceMetadata.lock;
    }

    /**
     * Gets single Request entity.
     * 
     * @param query data query
     * @return Request entity
     */
    public OfflineODataRequest getRequest(final DataQuery query) {
        // The query must be non-null, since getRequest with three arguments uses it directly.
        return getRequest(query, null, null);
    }

    /**
     * Gets single Request entity asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestAsync(
            final DataQuery query,
            final Action1<OfflineODataRequest> onResult,
            final Action1<RuntimeException> onError) {
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                // A null query reaches onError as the exception from getRequest.
                return getRequest(query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Request entity asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     */
    public void getRequestAsync(final DataQuery query, final AsyncResult.Handler<OfflineODataRequest> onResult) {
        // This is the handler form of the query-only single Request read.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequest(query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Request entity.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @return Request entity
     */
    public OfflineODataRequest getRequest(
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null, and the query must be non-null.
        return getRequest(query, headers, null);
    }

    /**
     * Gets single Request entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestAsync(
            final DataQuery query,
            final Action1<OfflineODataRequest> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                // Headers are forwarded to the read, with RequestOptions.none for the async call.
                return getRequest(query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Request entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getRequestAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<OfflineODataRequest> onResult) {
        // This is the handler form with headers.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequest(query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Request entity.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return Request entity
     */
    public OfflineODataRequest getRequest(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The query must be non-null here, since fromDefault is called on it directly. The single
        // result is read with getRequiredEntity and cast to OfflineODataRequest.
        return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataRequest.cast(executeQuery(query.fromDefault(BuiltinProxyServiceMetadata.EntitySets.requestQueue), headers, options).getRequiredEntity());
    }

    /**
     * Gets single Request entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestAsync(
            final DataQuery query,
            final Action1<OfflineODataRequest> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The caller's options go to both the read and asyncFunction.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequest(query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets single Request entity asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getRequestAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<OfflineODataRequest> onResult) {
        // options precedes the handler, and the same object reaches the read.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequest(query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Gets RequestQueue entity set.
     * 
     * @return RequestQueue entity set
     */
    public List<OfflineODataRequest> getRequestQueue() {
        // The null query is replaced downstream, so this reads the RequestQueue set with no query
        // restrictions.
        return getRequestQueue(null, null, null);
    }

    /**
     * Gets RequestQueue entity set asynchronously. Example:
     * 
     * <pre class="mycode">
     * <code>
     * getRequestQueueAsync(
     *         (List&lt;OfflineODataRequest> result) -&gt; {...},
     *         (RuntimeException error) -&gt; {...});
     * </code>
     * </pre>
     * 
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestQueueAsync(
            final Action1<List<OfflineODataRequest>> onResult,
            final Action1<RuntimeException> onError) {
        // On success the list goes to onResult, and a RuntimeException goes to onError.
        asyncFunction(new Function0<List<OfflineODataRequest>>() {
            @Override
            public List<OfflineODataRequest> call() {
                return getRequestQueue();
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets RequestQueue entity set asynchronously. Example:
     * 
     * <pre class="mycode">
     * <code>
     * getRequestQueueAsync((AsyncResult&lt;List&lt;OfflineODataRequest>> result) -&gt; {
     *     try {
     *         {@code List<OfflineODataRequest>} list = result.get();
     *         ...
     *     } catch (Exception e) {
     *        ...
     *     }
     * });
     * </code>
     * </pre>
     * 
     * @param onResult result handler
     */
    public void getRequestQueueAsync(final AsyncResult.Handler<List<OfflineODataRequest>> onResult) {
        // In the handler form, options come before the handler.
        asyncFunction(new Function0<List<OfflineODataRequest>>() {
            @Override
            public List<OfflineODataRequest> call() {
                return getRequestQueue();
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets RequestQueue entity set.
     * 
     * @param query data query
     * @return RequestQueue entity set
     */
    public List<OfflineODataRequest> getRequestQueue(final DataQuery query) {
        // The query may be null, and headers and options stay null.
        return getRequestQueue(query, null, null);
    }

    /**
     * Gets RequestQueue entity set asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestQueueAsync(
            final DataQuery query,
            final Action1<List<OfflineODataRequest>> onResult,
            final Action1<RuntimeException> onError) {
        asyncFunction(new Function0<List<OfflineODataRequest>>() {
            @Override
            public List<OfflineODataRequest> call() {
                // The captured query is used unchanged on the async path.
                return getRequestQueue(query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets RequestQueue entity set asynchronously.
     * 
     * @param query data query
     * @param onResult result handler
     */
    public void getRequestQueueAsync(final DataQuery query, final AsyncResult.Handler<List<OfflineODataRequest>> onResult) {
        // This is the handler form of the query-only RequestQueue read.
        asyncFunction(new Function0<List<OfflineODataRequest>>() {
            @Override
            public List<OfflineODataRequest> call() {
                return getRequestQueue(query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets RequestQueue entity set.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @return RequestQueue entity set
     */
    public List<OfflineODataRequest> getRequestQueue(
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null for the read itself.
        return getRequestQueue(query, headers, null);
    }

    /**
     * Gets RequestQueue entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestQueueAsync(
            final DataQuery query,
            final Action1<List<OfflineODataRequest>> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        asyncFunction(new Function0<List<OfflineODataRequest>>() {
            @Override
            public List<OfflineODataRequest> call() {
                // Headers are forwarded after the query, with RequestOptions.none for the async
                // call.
                return getRequestQueue(query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets RequestQueue entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getRequestQueueAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<List<OfflineODataRequest>> onResult) {
        // This is the handler form with headers.
        asyncFunction(new Function0<List<OfflineODataRequest>>() {
            @Override
            public List<OfflineODataRequest> call() {
                return getRequestQueue(query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets RequestQueue entity set.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return RequestQueue entity set
     */
    public List<OfflineODataRequest> getRequestQueue(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // All RequestQueue list overloads reach this line, so a null query is accepted for the
        // whole set.
        final DataQuery q = DataQuery.newIfNull(query);
        // RequestQueue is supplied as the default entity set, and the untyped entity list is
        // converted to OfflineODataRequest values.
        return OfflineODataRequest.list(executeQuery(q.fromDefault(BuiltinProxyServiceMetadata.EntitySets.requestQueue), headers, options).getEntityList());
    }

    /**
     * Gets RequestQueue entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestQueueAsync(
            final DataQuery query,
            final Action1<List<OfflineODataRequest>> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The caller's options reach both the read and asyncFunction.
        asyncFunction(new Function0<List<OfflineODataRequest>>() {
            @Override
            public List<OfflineODataRequest> call() {
                return getRequestQueue(query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets RequestQueue entity set asynchronously.
     * 
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getRequestQueueAsync(
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<List<OfflineODataRequest>> onResult) {
        // options precedes the handler, and the same object reaches the read.
        asyncFunction(new Function0<List<OfflineODataRequest>>() {
            @Override
            public List<OfflineODataRequest> call() {
                return getRequestQueue(query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Gets single Request entity with explicit key.
     * 
     * @param requestID key
     * @return Request entity
     */
    public OfflineODataRequest getRequestWithKey(final Long requestID) {
        // Only the key is needed; the four-argument overload creates the query.
        return getRequestWithKey(requestID, null, null, null);
    }

    /**
     * Gets single Request entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestWithKeyAsync(
            final Long requestID,
            final Action1<OfflineODataRequest> onResult,
            final Action1<RuntimeException> onError) {
        // The key is captured, and failures go to onError.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequestWithKey(requestID);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Request entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param onResult result handler
     */
    public void getRequestWithKeyAsync(
            final Long requestID,
            final AsyncResult.Handler<OfflineODataRequest> onResult) {
        // This is the handler form of the key-only Request read.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequestWithKey(requestID);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Request entity with explicit key.
     * 
     * @param requestID key
     * @param query data query
     * @return Request entity
     */
    public OfflineODataRequest getRequestWithKey(
            final Long requestID,
            final DataQuery query) {
        // The query may be null; it is replaced before the key is added.
        return getRequestWithKey(requestID, query, null, null);
    }

    /**
     * Gets single Request entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final Action1<OfflineODataRequest> onResult,
            final Action1<RuntimeException> onError) {
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                // The key and query are captured, with RequestOptions.none for the async call.
                return getRequestWithKey(requestID, query);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Request entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param onResult result handler
     */
    public void getRequestWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final AsyncResult.Handler<OfflineODataRequest> onResult) {
        // This is the handler form of the key-plus-query Request read.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequestWithKey(requestID, query);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Request entity with explicit key.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @return Request entity
     */
    public OfflineODataRequest getRequestWithKey(
            final Long requestID,
            final DataQuery query,
            final HttpHeaders headers) {
        // Options stay null for the keyed read.
        return getRequestWithKey(requestID, query, headers, null);
    }

    /**
     * Gets single Request entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final Action1<OfflineODataRequest> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers) {
        // Headers are forwarded after the query, with RequestOptions.none.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequestWithKey(requestID, query, headers);
            }
        }, onResult, onError, RequestOptions.none);
    }

    /**
     * Gets single Request entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param onResult result handler
     */
    public void getRequestWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final HttpHeaders headers,
            final AsyncResult.Handler<OfflineODataRequest> onResult) {
        // This is the handler form with headers.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequestWithKey(requestID, query, headers);
            }
        }, RequestOptions.none, onResult);
    }

    /**
     * Gets single Request entity with explicit key.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @return Request entity
     */
    public OfflineODataRequest getRequestWithKey(
            final Long requestID,
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options) {
        // This replaces a null query, so getRequest below never receives null from this path.
        final DataQuery q = DataQuery.newIfNull(query);
        // The key from requestID is added, then the call goes through getRequest, so RequestQueue
        // is the default set and one result is required.
        return getRequest(q.withKey(OfflineODataRequest.key(requestID)), headers, options);
    }

    /**
     * Gets single Request entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     * @param onError error handler
     */
    public void getRequestWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final Action1<OfflineODataRequest> onResult,
            final Action1<RuntimeException> onError,
            final HttpHeaders headers,
            final RequestOptions options) {
        // The same options object is used by the keyed read and by asyncFunction.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequestWithKey(requestID, query, headers, options);
            }
        }, onResult, onError, options);
    }

    /**
     * Gets single Request entity with explicit key asynchronously.
     * 
     * @param requestID key
     * @param query data query
     * @param headers HTTP headers
     * @param options request options
     * @param onResult result handler
     */
    public void getRequestWithKeyAsync(
            final Long requestID,
            final DataQuery query,
            final HttpHeaders headers,
            final RequestOptions options,
            final AsyncResult.Handler<OfflineODataRequest> onResult) {
        // options precedes the handler, and the same object reaches the keyed read.
        asyncFunction(new Function0<OfflineODataRequest>() {
            @Override
            public OfflineODataRequest call() {
                return getRequestWithKey(requestID, query, headers, options);
            }
        }, options, onResult);
    }

    /**
     * Refreshes client metadata.
     */
    @Override
    public void refreshMetadata() {
        // Locking on this instance serialises concurrent refreshes of it, including those started
        // by refreshMetadataAsync. Two different instances do not block each other on this block.
        synchronized (this) {
            // The null and 143617 arguments match the constructor's settings, and the merge lambda
            // matches too. Keep the two places in step so a refresh rebuilds metadata the same way
            // construction did.
            ProxyInternal.refreshMetadata(this, null, 143617, () -> BuiltinProxyServiceMetadataChanges.merge(this.getMetadata()));
        }
    }

    /**
     * Refreshes client metadata asynchronously.
     *
     * @param onResult action to be executed upon successful completion
     * @param onError action to be executed upon unsuccessful completion (an exception will be provided as argument)
     */
    @Override
    public void refreshMetadataAsync(final Action0 onResult, final Action1<RuntimeException> onError) {
        // This runs the synchronous refreshMetadata, so an async refresh takes the same
        // per-instance lock as a direct call. A failure goes to onError.
        asyncAction(new Action0() {
            @Override
            public void call() {
                refreshMetadata();
            }
        }, onResult, onError, RequestOptions.none, true);
    }

    /**
     * Refreshes client metadata asynchronously.
     *
     * @param onResult action to be executed upon result
     */
    @Override
    public void refreshMetadataAsync(final AsyncResult.Handler<Void> onResult) {
        // This has the same delegation as the Action0 overload, reported through one handler, with
        // RequestOptions.none.
        asyncAction(new Action0() {
            @Override
            public void call() {
                refreshMetadata();
            }
        }, RequestOptions.none, onResult);
    }
}
