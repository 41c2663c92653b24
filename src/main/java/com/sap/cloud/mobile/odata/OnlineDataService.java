package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.core.Action1;
import com.sap.cloud.mobile.odata.core.AsyncResult;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

public class OnlineDataService extends DataService
{
    @SuppressWarnings("this-escape")
    public OnlineDataService(OnlineODataProvider provider)
    {
        super(provider);
    }

    /**
     * Acquires a token through the online provider.
     */
    public void acquireToken()
    {
        getOnlineProvider().acquireToken();
    }

    /**
     * Acquires a token through the online provider.
     * An {@link Action0} callback is invoked when the operation has successfully completed.
     * An {@link Action1} callback is invoked when an operation error has occurred.
     */
    public void acquireTokenAsync(final Action0 onOk, Action1<RuntimeException> onError)
    {
        asyncAction(() -> acquireToken(), onOk, onError, RequestOptions.none);
    }

    /**
     * Acquires a token through the online provider.
     * An {@link AsyncResult.Handler} callback is invoked when the operation has completed.
     */
    public void acquireTokenAsync(AsyncResult.Handler<Void> onAsyncResult)
    {
        asyncAction(() -> acquireToken(), RequestOptions.none, onAsyncResult);
    }

    /**
     * Deletes a repeatable request through the online provider.
     * An {@link Action0} callback is invoked when the operation has successfully completed.
     * An {@link Action1} callback is invoked when an operation error has occurred.
     *
     * @param requestID         Repeatable request identifier.
     * @param onOk              Callback invoked on success.
     * @param onError           Callback invoked on error.
     * @param headers           Request headers.
     * @param options           Request options.
     */
    public void deleteRepeatableRequestAsync(final GuidValue requestID, Action0 onOk, Action1<RuntimeException> onError, final HttpHeaders headers, final RequestOptions options)
    {
        asyncAction(() -> deleteRepeatableRequest(requestID, headers, options), onOk, onError, options);
    }

    /**
     * Deletes a repeatable request through the online provider.
     * An {@link AsyncResult.Handler} callback is invoked when the operation has completed.
     *
     * @param requestID         Repeatable request identifier.
     * @param headers           Request headers.
     * @param options           Request options.
     * @param onAsyncResult     A callback for receiving asynchronous results.
     */
    public void deleteRepeatableRequestAsync(final GuidValue requestID, final HttpHeaders headers, final RequestOptions options, AsyncResult.Handler<Void> onAsyncResult)
    {
        asyncAction(() -> deleteRepeatableRequest(requestID, headers, options), options, onAsyncResult);
    }

    public void deleteRepeatableRequest(final GuidValue requestID, final HttpHeaders headers, final RequestOptions options)
    {
        HttpHeaders checkedHeaders = HttpHeaders.emptyIfNull(headers);
        RequestOptions checkedOptions = RequestOptions.noneIfNull(options);
        getOnlineProvider().deleteRepeatableRequest(requestID, checkedHeaders, checkedOptions);
    }

    /**
     * Deletes repeatable requests, with no request identifiers given.
     */
    public void deleteRepeatableRequests()
    {
        deleteRepeatableRequests(null, null, null);
    }

    /**
     * Deletes repeatable requests, with no request identifiers given.
     * An {@link Action0} callback is invoked when the operation has successfully completed.
     * An {@link Action1} callback is invoked when an operation error has occurred.
     */
    public void deleteRepeatableRequestsAsync(Action0 onOk, Action1<RuntimeException> onError)
    {
        asyncAction(() -> deleteRepeatableRequests(), onOk, onError, RequestOptions.none);
    }

    /**
     * Deletes repeatable requests, with no request identifiers given.
     * An {@link AsyncResult.Handler} callback is invoked when the operation has completed.
     */
    public void deleteRepeatableRequestsAsync(AsyncResult.Handler<Void> onAsyncResult)
    {
        asyncAction(() -> deleteRepeatableRequests(), RequestOptions.none, onAsyncResult);
    }

    /**
     * Deletes repeatable requests through the online provider.
     *
     * @param requestIDs        Repeatable request identifiers.
     */
    public void deleteRepeatableRequests(GuidValueList requestIDs)
    {
        deleteRepeatableRequests(requestIDs, null, null);
    }

    /**
     * Deletes repeatable requests through the online provider.
     * An {@link Action0} callback is invoked when the operation has successfully completed.
     * An {@link Action1} callback is invoked when an operation error has occurred.
     *
     * @param requestIDs        Repeatable request identifiers.
     * @param onOk              Callback invoked on success.
     * @param onError           Callback invoked on error.
     */
    public void deleteRepeatableRequestsAsync(final GuidValueList requestIDs, Action0 onOk, Action1<RuntimeException> onError)
    {
        asyncAction(() -> deleteRepeatableRequests(requestIDs), onOk, onError, RequestOptions.none);
    }

    /**
     * Deletes repeatable requests through the online provider.
     * An {@link AsyncResult.Handler} callback is invoked when the operation has completed.
     *
     * @param requestIDs        Repeatable request identifiers.
     * @param onAsyncResult     A callback for receiving asynchronous results.
     */
    public void deleteRepeatableRequestsAsync(final GuidValueList requestIDs, AsyncResult.Handler<Void> onAsyncResult)
    {
        asyncAction(() -> deleteRepeatableRequests(requestIDs), RequestOptions.none, onAsyncResult);
    }

    /**
     * Deletes repeatable requests through the online provider.
     *
     * @param requestIDs        Repeatable request identifiers.
     * @param headers           Request headers.
     */
    public void deleteRepeatableRequests(GuidValueList requestIDs, HttpHeaders headers)
    {
        deleteRepeatableRequests(requestIDs, headers, null);
    }

    /**
     * Deletes repeatable requests through the online provider.
     * An {@link Action0} callback is invoked when the operation has successfully completed.
     * An {@link Action1} callback is invoked when an operation error has occurred.
     *
     * @param requestIDs        Repeatable request identifiers.
     * @param onOk              Callback invoked on success.
     * @param onError           Callback invoked on error.
     * @param headers           Request headers.
     */
    public void deleteRepeatableRequestsAsync(final GuidValueList requestIDs, Action0 onOk, Action1<RuntimeException> onError, final HttpHeaders headers)
    {
        asyncAction(() -> deleteRepeatableRequests(requestIDs, headers), onOk, onError, RequestOptions.none);
    }

    /**
     * Deletes repeatable requests through the online provider.
     * An {@link AsyncResult.Handler} callback is invoked when the operation has completed.
     *
     * @param requestIDs        Repeatable request identifiers.
     * @param headers           Request headers.
     * @param onAsyncResult     A callback for receiving asynchronous results.
     */
    public void deleteRepeatableRequestsAsync(final GuidValueList requestIDs, final HttpHeaders headers, AsyncResult.Handler<Void> onAsyncResult)
    {
        asyncAction(() -> deleteRepeatableRequests(requestIDs, headers), RequestOptions.none, onAsyncResult);
    }

    /**
     * Deletes repeatable requests through the online provider.
     *
     * @param requestIDs        Repeatable request identifiers.
     * @param headers           Request headers.
     * @param options           Request options.
     */
    public void deleteRepeatableRequests(GuidValueList requestIDs, HttpHeaders headers, RequestOptions options)
    {
        HttpHeaders checkedHeaders = HttpHeaders.emptyIfNull(headers);
        RequestOptions checkedOptions = RequestOptions.noneIfNull(options);
        getOnlineProvider().deleteRepeatableRequests(requestIDs, checkedHeaders, checkedOptions);
    }

    /**
     * Deletes repeatable requests through the online provider.
     * An {@link Action0} callback is invoked when the operation has successfully completed.
     * An {@link Action1} callback is invoked when an operation error has occurred.
     *
     * @param requestIDs        Repeatable request identifiers.
     * @param onOk              Callback invoked on success.
     * @param onError           Callback invoked on error.
     * @param headers           Request headers.
     * @param options           Request options.
     */
    public void deleteRepeatableRequestsAsync(
        final GuidValueList requestIDs, Action0 onOk, Action1<RuntimeException> onError, final HttpHeaders headers, final RequestOptions options
    )
    {
        asyncAction(() -> deleteRepeatableRequests(requestIDs, headers, options), onOk, onError, options);
    }

    /**
     * Deletes repeatable requests through the online provider.
     * An {@link AsyncResult.Handler} callback is invoked when the operation has completed.
     *
     * @param requestIDs        Repeatable request identifiers.
     * @param headers           Request headers.
     * @param options           Request options.
     * @param onAsyncResult     A callback for receiving asynchronous results.
     */
    public void deleteRepeatableRequestsAsync(
        final GuidValueList requestIDs, final HttpHeaders headers, final RequestOptions options, AsyncResult.Handler<Void> onAsyncResult
    )
    {
        asyncAction(() -> deleteRepeatableRequests(requestIDs, headers, options), options, onAsyncResult);
    }

    public OnlineODataProvider getOnlineProvider()
    {
        return Any_as_data_OnlineODataProvider.cast(getProvider());
    }

    public ServiceOptions getServiceOptions()
    {
        return getOnlineProvider().getServiceOptions();
    }
}
