package com.sap.smp.client.odata.offline.lodata;

import java.util.List;

/**
 * An offline-enabled OData store.
 */
public class Store {
    // *** BEGIN NON-PUBLIC API ***

    /** Java handle to native Store object. */
    private long handle;

    /**
     * Instantiate this object.
     * @param apimpl The handle to the native store object.
     */
    Store(final long apimpl) {
        // Used by JNI to wrap an existing native store. A handle of 0 makes close and fini do
        // nothing.
        this.handle = apimpl;
    }

    /**
     * Obtain the payload (response) type for a specific request URL and HTTP method.
     *
     * @param url the partial Service URL.
     * @param method the method used for the request.
     * @param error the error to set in case of failure
     *
     * @return the PayloadType, if not VALID, error is set
     */
    private native PayloadType jniPayloadTypeFromURL(String url, int method, LODataError error);

    /**
     * Converts Method to its int value for the native call. A null method throws
     * NullPointerException before native code runs. If the result is not VALID, error is set.
     */
    public PayloadType getPayloadTypeFromURL(String url, Method method, LODataError error) {
        return jniPayloadTypeFromURL(url, method.getValue(), error);
    }

    /**
     * Get the Entity Set matching an OData service URL.
     *
     * @param url the partial Service URL.
     * @param error the error to set in case of failure
     *
     * @return the corresponding EntitySet instance, null if not found or if error set
     */
    public native EntitySet getEntitySetFromURL(String url, LODataError error);

    /**
     * Registers a stream request.
     *
     * @param request the stream request identification
     * @param offset the offset of the stream
     * @param error the error to set in case of failure
     */
    public native void registerStreamRequest(String request, String offset, LODataError error);

    /**
     * Reverses the result of <code>registerStreamRequest</code>.
     *
     * @param request the stream request identification
     * @param error the error to set in case of failure
     */
    public native void unregisterStreamRequest(String request, LODataError error);

    /**
     * Creates a stream writer that allows incremental writing of the given stream.
     *
     * @param request the stream request identification
     * @param error the error to set in case of failure
     *
     * @return a new stream object for incremental writing
     */
    public native StreamWriter createStreamWriter(RequestSingle request, LODataError error);

    /**
     * Obtain the collected action information for the given action.
     *
     * @param url the URL of the action to retrieve.
     * @param error the error to set in case of failure
     *
     * @return the action object for the given URL; error is set if the action is unknown.
     */
    public native Action jniActionFromURL(String url, LODataError error);

    /**
     * Thin wrapper; it passes its arguments straight to jniActionFromURL and returns its result.
     */
    public Action actionFromURL(String url, LODataError error) {
        return jniActionFromURL(url, error);
    }

    /**
     * Undoes the pending changes.
     *
     * @param groupId the empty or matching groupId for which the operation is performed
     * @param error the error to set in case of failure
     */
    public native void undoPendingChanges(String groupId, LODataError error);

    /**
     * Performs a bulk undo of pending changes.
     *
     * @param groupStreamPairs the entries to undo
     * @param error the error to set in case of failure
     */
    public native void undoPendingChangesBatch(String[] groupStreamPairs, LODataError error);

    /**
     * Executes a single request
     *
     * @return the response
     */
    public native Response executeRequest(RequestSingle request);

    /**
     * Executes a batch of requests.
     *
     * @return the response
     */
    public native ResponseBatch executeBatchRequest(RequestBatch request);

    /**
     * Return all current defining queries. See addDefiningQuery
     * 
     * @param error the error to set in case of failure
     */
    public native List<DefiningQuery> getDefiningQueries(LODataError error);

    /**
     * Refresh the offline store.
     *
     * @param groupId the group to refresh; this can be empty
     * @param headers the headers to send
     * @param cancel Weak Cancel flag that may be set from outside to indicate that this download is unnecessary.
     * The flag may not be honored by the engine immediately, but causes a failure to be
     * returned from this function once detected...
     * @param error the error to set in case of failure
     * @param progressListener optional callback interface for progress information
     */
    public native void refresh(
        String groupId, String headers, OfflineODataAtomicBool cancel, LODataError error, LODataSyncProgressListener progressListener);

    /**
     * Flush local changes to the backend.
     *
     * @param groupId the empty or matching groupId for which the operation is performed
     * @param cancel Weak Cancel flag that may be set from outside to indicate that this upload is unnecessary.
     * The flag may not be honored by the engine immediately, but causes a failure to be
     * returned from this function once detected...
     * @param error the error to set in case of failure
     * @param progressListener optional callback interface for progress information
     * @param ids optional array of ids
     */
    public native void flushQueuedRequests(
        String groupId, OfflineODataAtomicBool cancel, LODataError error, LODataSyncProgressListener progressListener, String[] ids);

    /**
     * Cancels on-going flush operation.
     */
    public native void cancelFlush(LODataError error);

    /**
     * Cancels on-going download operation.
     */
    public native void cancelDownload(LODataError error);

    /**
     * Check if the request queue is empty.
     *
     * @return <code>true</code> if there are no pending requests in the queue
     */
    public native boolean getRequestQueueIsEmpty(LODataError error);

    /**
     * Get the version of OData that the store uses
     *
     * @return the OData version of the store
     */
    public native String getODataVersion();

    /**
     * Gets the service root.
     *
     * @return the service root
     */
    public native String getServiceRoot();

    /**
     * Retrieves a textual description of the current request queue
     * in an internal JSON format.
     * @param error the error to set in case of failure
     * @param onlyDefault if <code> true </code>, only default requests are taken into account
     *
     * @return JSON description
     */
    public native String printRequestQueue(LODataError error, boolean onlyDefault);

    /**
     * Verifies if the index for a given table is valid.
     */
    public native boolean isTableIndexValid(String nameOfEntitySet, LODataError error);

    /**
    * Adds a defining query for a certain entity set.
    *
    * @param nameOfEntitySet the EntitySet for which the query will be added
    * @param query text uniquely identifying the query
    * @param isNew a flag deciding if a new query or an updated version has to be created
    * @param error the error to set in case of failure
    */
    public native void addDefiningQuery(String nameOfEntitySet, String query, boolean isNew, LODataError error);

    /**
    * Sends the store to the backend.
    *
    * @param groupId the group identification
    * @param error function error
    * @param progressListener pass progress information
    * @param scenario the scenario for which the send is requested
    */
    public native void sendStore(
        String groupId, LODataError error, LODataSendStoreProgressListener progressListener, String scenario);

    /**
     * Retrieves a textual description of current defining queries.
     *
     * @param error the error to set in case of failure
     *
     * @return the description
     */
    public native String printDefiningRequests(LODataError error);

    /**
     * Tells whether the store has a pending download.
     *
     * @param error the error to set in case of failure
     *
     * @return true if there's a pending download.
     */
    public native boolean getHasPendingDownload(LODataError error);

    /**
     * Tells whether the store has a pending upload.
     *
     * @param error the error to set in case of failure
     *
     * @return true if there are pending upload modifications.
     */
    public native boolean getHasPendingUpload(LODataError error);

    /**
    * Update the client-only schema.
    *
    * @param entitySetNames the entity set names
    * @param error the error to set in case of failure
    */
    public native void updateClientOnlySchema(String[] entitySetNames, String httpProtocol,
            boolean hasNewVersion, LODataError error);

    /**
     * Purge all Client Only Data from current Store.
     *
     * @param clearAllStreams also clear streams.
     * @param error the error to set in case of failure
     */
    public native void purgeClientOnlyData(boolean clearAllStreams, LODataError error);

    /**
     * Retrieve the entity set name that a entity type corresponds to.
     *
     * @param entityTypeName Entity Type name in the metadata
     *
     * @return Entity Set Name
     */
    public native String getEntitySetNameFromEntityType(String entityTypeName, LODataError error);

    public native boolean hasClientOnlySchema();

    /**
     * Return the client-only metadata document edmx string.
     *
     * @return the client-only metadata document
     */
    public native String getClientOnlyMetadata(LODataError error);

    /**
     * Close current Store.
     *
     * @param error the error to set in case of failure
     */
    private native void jniClose(LODataError error);

    /**
     * Finalize this Store instance.
     *
     * @param error the error to set in case failure
     */
    private native void jniFini(LODataError error);

    /**
     * Opens the store.
     *
     * @param error the error to set in case of failure 
     */
    public native void open(
            StoreInfo storeInfo,
            String groupId,
            OfflineODataAtomicBool cancellation,
            LODataRequestErrorListener requestErrorListener,
            LODataStoreListener storeListener,
            LODataLogListener logListener,
            LODataStateChangeListener stateChangeListener,
            LODataError error);


    /**
     * Errors are reported through the error argument, not by exceptions.
     */
    public native void setDefiningQueryGroups(String requestGroupId, LODataError error);

    /**
     * Lookup by name. Check error after the call, since failures are reported there.
     */
    public native ComplexType getComplexTypeByName(String name, LODataError error);

    /**
     * Lookup by name. Check error after the call, since failures are reported there.
     */
    public native EntityType getEntityTypeByName(String name, LODataError error);

    /**
     * Lookup by name. Check error after the call, since failures are reported there.
     */
    public native EnumType getEnumTypeByName(String name, LODataError error);

    /**
     * Ping the server
     *
     * @param error the error to set in case of failure 
     */
    public native void pingServer(LODataError error);

    /**
     * Gets the store version.
     *
     * @return the version of the store
     */
    public native long getStoreVersion();

    /**
     * Gets the total downloaded rows.
     *
     * @return the total downloaded rows
     */
    public native long getTotalRowsDownloaded();

    public native boolean getRequiresLeadingSlash();

  /**
   * Gets the Edm instance.
   *
   * @return return the edm instance
   */
  public native Edm getEdm();

  /**
   * Close current Store.
   *
   * @param error the error to set in case of failure
   */
  public void close(LODataError error) {
    // Skipped once fini has zeroed the handle. close does not reset the handle itself, so repeated
    // close calls each reach jniClose.
    if (handle != 0L) {
      jniClose(error);
    }
  }

  /**
   * Finalize this Store instance. After this call, the instance becomes invalid.
   *
   * @param error the error to set in case failure
   */
  public void fini(LODataError error) {
    // Runs jniFini at most once per instance, because the handle is zeroed afterwards. Any later
    // fini or close call does nothing.
    if (handle != 0) {
      jniFini(error);
      // Zeroed even if jniFini set an error, so a failed fini cannot be retried on this instance.
      handle = 0;
    }
  }
}
