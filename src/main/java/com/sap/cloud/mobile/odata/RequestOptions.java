package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 Options for a request to the service.
 */
public class RequestOptions {
    /**
     * One instance, created once and shared by every caller that uses it.
     */
    public static final RequestOptions none = new RequestOptionsNone();
    private CancelToken _cancelToken = null;
    private String _customTag = null;
    /**
     * Holds null or an object whose class name ends in HttpHeaders. setCaptureResponseHeaders
     * enforces this.
     */
    private Object _captureResponseHeaders = null;
    private GuidValue _repeatabilityRequestID = null;
    private GlobalDateTime _repeatabilityFirstSent = null;
    private String _changeSet = null;
    private String _uploadGroup = null;
    /**
     * By default, created entities are retained and requests may be combined. noRetain and
     * noCombine turn these off.
     */
    private boolean _mustRetainCreates = true; // option to 'noRetain()'
    private boolean _canCombineRequests = true;
    private boolean _sendEmptyUpdate = false; // until otherwise set
    private boolean _useBatchRequest = false;
    /**
     * Updates default to MERGE unless update or setUpdateMode picks another mode.
     */
    private UpdateMode _updateMode = UpdateMode.MERGE;
    private boolean _captureAfter = false;
    private boolean _captureBefore = false;
    /**
     * One slot serves both beforeSend and afterSend. If both are called, only the later object is
     * kept, while both capture flags stay true.
     */
    private Object _httpRequest = null;
    private String _backgroundFile;
    private String _backgroundName;
    private boolean _isPartOfBatch = false;
    private boolean _preferNoContent = false;
    /**
     @internal

     Whether the local cache should be excluded.
     */
    private boolean noLocalCache_ = false;
    /**
     @internal

     Whether the proprietary compact SAP JSON media type should be used.
     */
    private boolean sapCompactJSON_ = false;


    /**
     Records the <code>HttpRequest</code> after a request is sent.

     @param httpRequest an object to be populated with HTTP request headers

     @return this object, with <code>captureAfter</code> and <code>sendEmptyUpdate</code> set to <code>true</code>
     */
    RequestOptions afterSend(Object httpRequest) {
        _captureAfter = true;
        _httpRequest = httpRequest;
        // Capturing after send also turns on sendEmptyUpdate. clearCapture does not reset this
        // flag, so it stays on after capture ends.
        _sendEmptyUpdate = true;
        return this;
    }

    /**
     Records the <code>HttpRequest</code> before a request is sent.

     @param httpRequest an object to be populated with HTTP request headers

     @return this object, with <code>captureBefore</code> set to <code>true</code>
     */
    RequestOptions beforeSend(Object httpRequest) {
        _captureBefore = true;
        _httpRequest = httpRequest;
        return this;
    }

    /**
     Return this object with a new cancel token set.

     @return this object with a new cancel token set.
     */
    public RequestOptions cancelable() {
        // Each call makes a fresh token, replacing any token set before.
        return cancelable(new CancelToken());
    }

    /**
     Return this object with the cancel token set to <code>cancelable</code>.

     @param cancelable the cancel token for the operation

     @return this object with the cancel token set to <code>cancelable</code>.
     */
    public RequestOptions cancelable(CancelToken cancelable) {
        setCancelToken(cancelable);
        return this;
    }

    /**
     Clears the <code>HttpRequest</code> and its capture flags.
     */
    void clearCapture() {
        _captureAfter = false;
        _captureBefore = false;
        _httpRequest = null;
    }

    /**
     Return a value copy of these request options.

     @return a value copy of these request options.
     */
    public RequestOptions copy() {
        // This is a shallow copy. The cancel token, HTTP request, header target, request ID and
        // first-sent date are the same references as in this object. The header target goes
        // through setCaptureResponseHeaders again, so its type check also runs for the copy.
        RequestOptions copy = RequestOptions.create(
                getHttpRequest(),
                getMustRetainCreates(),
                getCustomTag(),
                getCancelToken(),
                getCaptureResponseHeaders(),
                getRepeatabilityRequestID(),
                getCanCombineRequests(),
                getChangeSet(),
                getSendEmptyUpdate(),
                getUseBatchRequest(),
                getUpdateMode(),
                isPartOfBatch(),
                getRepeatabilityFirstSent(),
                getUploadGroup(),
                getCaptureBefore(),
                getPreferNoContent(),
                getCaptureAfter()
        );
        copy.setNoLocalCache(getNoLocalCache());
        copy.setSapCompactJSON(getSapCompactJSON());
        copy.setBackgroundFile(getBackgroundFile());
        copy.setBackgroundName(getBackgroundName());
        return copy;
    }

    public RequestOptions custom(String tag) {
        setCustomTag(tag);
        return this;
    }

    public String getBackgroundFile() {
        return _backgroundFile;
    }

    public String getBackgroundName() {
        return _backgroundName;
    }

    public boolean getCanCombineRequests() {
        return _canCombineRequests;
    }

    public CancelToken getCancelToken() {
        return _cancelToken;
    }

    boolean getCapture() {
        // True while either capture mode is on.
        return _captureBefore || _captureAfter;
    }

    boolean getCaptureAfter() {
        return _captureAfter;
    }

    boolean getCaptureBefore() {
        return _captureBefore;
    }

    /**
     This will return null or an object of a <code>HttpHeaders</code> type to receive the response headers.

     @return null or an object to receive the response headers
     */
    public Object getCaptureResponseHeaders() {
        return _captureResponseHeaders;
    }

    public String getChangeSet() {
        return _changeSet;
    }

    public String getCustomTag() {
        return _customTag;
    }

    Object getHttpRequest() {
        return _httpRequest;
    }

    public boolean getMustRetainCreates() {
        return _mustRetainCreates;
    }

    final boolean getNoLocalCache() {
        return this.noLocalCache_;
    }

    public boolean getPreferNoContent() {
        return _preferNoContent;
    }

    public GlobalDateTime getRepeatabilityFirstSent() {
        return _repeatabilityFirstSent;
    }

    public GuidValue getRepeatabilityRequestID() {
        return _repeatabilityRequestID;
    }

    final boolean getSapCompactJSON() {
        return this.sapCompactJSON_;
    }

    public boolean getSendEmptyUpdate() {
        return _sendEmptyUpdate;
    }

    public UpdateMode getUpdateMode() {
        return _updateMode;
    }

    public String getUploadGroup() {
        return _uploadGroup;
    }

    public boolean getUseBatchRequest() {
        return _useBatchRequest;
    }

    /**
     Marks these options as applying to a request that has been added to a batch.

     @return this object
     */
    RequestOptions inBatch() {
        // No method in this class sets this flag back to false, and copy carries it over.
        _isPartOfBatch = true;
        return this;
    }

    /**
     True if the options were set for a request that has been added to a batch.

     @return true if the options were set for a request that has been added to a batch
     */
    boolean isPartOfBatch() {
        return _isPartOfBatch;
    }

    /**
     Return this object with <code>canCombineRequests</code> set to <code>false</code>.

     @return this object with <code>canCombineRequests</code> set to <code>false</code>.
     */
    public RequestOptions noCombine() {
        _canCombineRequests = false;
        return this;
    }

    /**
     Return this object with <code>mustRetainCreates</code> set to <code>false</code>.

     @return this object with <code>mustRetainCreates</code> set to <code>false</code>.
     */
    public RequestOptions noRetain() {
        _mustRetainCreates = false;
        return this;
    }

    public static RequestOptions noneIfNull(RequestOptions options) {
        return Default_none_RequestOptions.ifNull(options);
    }

    /**
     Set repeatability values.

     @param requestId  request id
     @param firstSent  date sent

     @return this object with repeatability options set.
     */
    public RequestOptions repeatable(GuidValue requestId, GlobalDateTime firstSent) {
        // Both repeatability values are replaced together. Passing null clears either one.
        _repeatabilityRequestID = requestId;
        _repeatabilityFirstSent = firstSent;
        return this;
    }

    public void setBackgroundFile(String backgroundFile) {
        _backgroundFile = backgroundFile;
    }

    public void setBackgroundName(String backgroundName) {
        _backgroundName = backgroundName;
    }

    public void setCanCombineRequests(boolean canCombineRequests) {
        _canCombineRequests = canCombineRequests;
    }

    public void setCancelToken(CancelToken cancelToken) {
        _cancelToken = cancelToken;
    }

    public void setCaptureResponseHeaders(Object captureResponseHeaders) {
        // Null is accepted and clears the target. Otherwise only the suffix of the class name is
        // checked, so any class whose name ends in HttpHeaders passes.
        if (captureResponseHeaders != null) {
            String typeName = ClassName.of(captureResponseHeaders);
            if (!StringFunction.endsWith(typeName, "HttpHeaders")) {
                Assert.error(
                        CharBuffer.join5(
                                "Cannot capture response headers into an object of type: ",
                                typeName,
                                " (expected an instance of ",
                                "HttpHeaders",
                                ")!"));
            }
        }
        _captureResponseHeaders = captureResponseHeaders;
    }

    public void setChangeSet(String changeSet) {
        _changeSet = changeSet;
    }

    public void setCustomTag(String customTag) {
        _customTag = customTag;
    }

    public void setMustRetainCreates(boolean mustRetainCreates) {
        _mustRetainCreates = mustRetainCreates;
    }

    final void setNoLocalCache(boolean noLocalCache_) {
        this.noLocalCache_ = noLocalCache_;
    }

    public void setPreferNoContent(boolean preferNoContent) {
        _preferNoContent = preferNoContent;
    }

    public void setRepeatabilityFirstSent(GlobalDateTime repeatabilityFirstSent) {
        _repeatabilityFirstSent = repeatabilityFirstSent;
    }

    public void setRepeatabilityRequestID(GuidValue repeatabilityRequestID) {
        _repeatabilityRequestID = repeatabilityRequestID;
    }

    final void setSapCompactJSON(boolean sapCompactJSON_) {
        this.sapCompactJSON_ = sapCompactJSON_;
    }

    public void setSendEmptyUpdate(boolean sendEmptyUpdate) {
        _sendEmptyUpdate = sendEmptyUpdate;
    }

    public void setUpdateMode(UpdateMode updateMode) {
        _updateMode = updateMode;
    }

    public void setUploadGroup(String uploadGroup) {
        _uploadGroup = uploadGroup;
    }

    public void setUseBatchRequest(boolean useBatchRequest) {
        _useBatchRequest = useBatchRequest;
    }

    public RequestOptions transaction(String changeSet) {
        setChangeSet(changeSet);
        return this;
    }

    public RequestOptions update(UpdateMode mode) {
        setUpdateMode(mode);
        return this;
    }

    public RequestOptions uploadInGroup(String tag) {
        setUploadGroup(tag);
        return this;
    }

    public RequestOptions useBatch() {
        setUseBatchRequest(true);
        return this;
    }

    private static RequestOptions create(
            final Object httpRequest,
            boolean mustRetainCreates,
            final String customTag,
            final CancelToken cancelToken,
            final Object captureResponseHeaders,
            final GuidValue repeatabilityRequestId,
            boolean canCombineRequests,
            final String changeSet,
            boolean sendEmptyUpdate,
            boolean useBatchRequest,
            final UpdateMode updateMode,
            boolean isPartOfBatch,
            final GlobalDateTime repeatabilityFirstSent,
            final String uploadGroup,
            boolean captureBefore,
            boolean preferNoContent,
            boolean captureAfter
    ) {
        RequestOptions options = new RequestOptions();
        // The HTTP request, the capture flags and the batch flag have no public setters, so they
        // are assigned directly. beforeSend and afterSend are not used here because they would set
        // only one capture flag and afterSend would also force sendEmptyUpdate on.
        options._httpRequest = httpRequest;
        options.setMustRetainCreates(mustRetainCreates);
        options.setCustomTag(customTag);
        options.setCancelToken(cancelToken);
        options.setCaptureResponseHeaders(captureResponseHeaders);
        options.setRepeatabilityRequestID(repeatabilityRequestId);
        options.setCanCombineRequests(canCombineRequests);
        options.setChangeSet(changeSet);
        options.setSendEmptyUpdate(sendEmptyUpdate);
        options.setUseBatchRequest(useBatchRequest);
        options.setUpdateMode(updateMode);
        options._isPartOfBatch = isPartOfBatch;
        options.setRepeatabilityFirstSent(repeatabilityFirstSent);
        options.setUploadGroup(uploadGroup);
        options._captureBefore = captureBefore;
        options.setPreferNoContent(preferNoContent);
        options._captureAfter = captureAfter;
        return options;
    }
}
