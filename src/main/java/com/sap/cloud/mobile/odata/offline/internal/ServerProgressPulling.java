/*
 * Polls a server-side sync-progress OData service for one offline operation and passes each new
 * status to the provider's delegate as a progress update. create builds the progress endpoint from
 * the session's service root and application ID and loads its metadata, returning null on any
 * failure. startPulling sets a volatile flag and schedules a one-shot TimerTask. Each task reads
 * the SyncStatusSet entity for the operation ID asynchronously, processes the result, and only
 * then schedules the next task, so the polls in one chain never overlap. stopPulling clears the
 * flag, which is checked before each query and in both callbacks, and that ends the chain.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataService;
import com.sap.cloud.mobile.odata.DataServiceException;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.DataValueList;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.GlobalDateTime;
import com.sap.cloud.mobile.odata.OnlineODataProvider;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.RequestOptions;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.core.Action1;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.offline.OfflineODataOperationStep;
import com.sap.cloud.mobile.odata.offline.OfflineODataProvider;
import com.sap.cloud.mobile.odata.offline.OfflineODataProviderDelegate;
import com.sap.smp.client.odata.offline.lodata.ClientLogLevel;

import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

public class ServerProgressPulling {

    /**
     * Written by the caller's thread and read from timer tasks and query callbacks on other
     * threads, hence volatile.
     */
    private volatile boolean pullingStarted = false;

    /**
     * Last status that was not a duplicate; null until the first one arrives, so the first status
     * is never filtered.
     */
    private EntityValue lastStatus = null;

    /**
     * Properties of the SyncStatusSet entity type, resolved once in the constructor and used to
     * read every polled status.
     */
    private Property pCurrentStepID;
    private Property pCurrentStepNumber;
    private Property pTime;
    private Property pParameters;

    private DataService onlineService;
    /**
     * Keyed read of this operation's status, built once and reused by every poll.
     */
    private DataQuery query;

    private OfflineODataProvider offlineProvider;
    private OfflineODataProviderDelegate delegate;

    private OperationSessionInfo sessionInfo;

    /**
     * Delay between one response and the next request, never less than MIN_PULL_INTERVAL_IN_MS.
     */
    private final int pullIntervalInMs;

    private static final int MIN_PULL_INTERVAL_IN_MS = 500;

    public static ServerProgressPulling create(OfflineODataProvider offlineProvider, OperationSessionInfo sessionInfo, OfflineODataProviderDelegate delegate) {
        try {
            // Keeps only the protocol, host and port of the service root, so any path it has is
            // replaced by the sync-progress runtime path for the application.
            URL progressPullUrl = new URL(sessionInfo.serviceRoot.getProtocol(), sessionInfo.serviceRoot.getHost(), sessionInfo.serviceRoot.getPort(), String.format("/mobileservices/application/%s/syncprogress/v1/runtime", sessionInfo.httpClient.getApplicationID()));

            OnlineODataProvider progressOnlineProvider = new OnlineODataProvider("OfflineProgressService", progressPullUrl.toString(), sessionInfo.httpClient.getOkHttpClient());
            // Logging of errors and warnings is turned off for this provider; PullTask reports
            // failures through OfflineODataLogger instead.
            progressOnlineProvider.getServiceOptions().setLogErrors(false);
            progressOnlineProvider.getServiceOptions().setLogWarnings(false);
            // Metadata is loaded synchronously here because the constructor needs it to resolve
            // SyncStatusSet and its properties.
            progressOnlineProvider.loadMetadata(HttpHeaders.empty, RequestOptions.none);

            // Callers get null instead of an instance when the endpoint supplies no metadata, and
            // must handle that.
            if (!progressOnlineProvider.hasMetadata()) {
                return null;
            }

            return new ServerProgressPulling(offlineProvider, delegate, progressOnlineProvider, sessionInfo);

        } catch (final Exception e) {
            // Any exception, for example from building the URL or loading metadata, also yields
            // null.
            return null;
        }
    }

    private ServerProgressPulling(OfflineODataProvider offlineProvider, OfflineODataProviderDelegate delegate, OnlineODataProvider progressOnlineProvider, OperationSessionInfo sessionInfo) {
        this.offlineProvider = offlineProvider;
        this.delegate = delegate;

        // A delegate interval of 200 ms becomes 500 ms, while one of 2000 ms is kept.
        this.pullIntervalInMs = Math.max(MIN_PULL_INTERVAL_IN_MS, delegate.getCloudProgressPullInterval());

        this.onlineService = new DataService(progressOnlineProvider);

        this.sessionInfo = sessionInfo;

        final EntitySet entitySet = progressOnlineProvider.getMetadata().getEntitySet("SyncStatusSet");

        pCurrentStepID = entitySet.getEntityType().getProperty("CurrentStepID");
        pCurrentStepNumber = entitySet.getEntityType().getProperty("CurrentStepNumber");
        pTime = entitySet.getEntityType().getProperty("Time");
        pParameters = entitySet.getEntityType().getProperty("Parameters");

        // The key OperationID is the session's operation ID, so each query reads the status of
        // this operation only.
        query = new DataQuery().from(entitySet).withKey(new EntityKey().with("OperationID", StringValue.of(sessionInfo.operationId)));
    }

    /**
     * The first request goes out after one full interval, not at once.
     */
    public void startPulling() {
        pullingStarted = true;
        doPulling();
    }

    /**
     * A task already scheduled or a query already in flight is not cancelled; both see the cleared
     * flag and return without scheduling another poll.
     */
    public void stopPulling() {
        pullingStarted = false;
    }

    /**
     * Each call creates a new Timer with one one-shot task, so polling continues only while the
     * callbacks keep calling doPulling.
     */
    private void doPulling() {
        if (pullingStarted) {
            (new Timer()).schedule(new PullTask(this), pullIntervalInMs);
        }
    }

    /**
     * A single poll: it queries once, and its callbacks decide whether to schedule the next poll.
     */
    private static class PullTask extends TimerTask {
        private ServerProgressPulling pullObject;

        public PullTask(ServerProgressPulling pullObject) {
            this.pullObject = pullObject;
        }

        @Override
        public void run() {
            //double check whether we can continue
            if (!pullObject.pullingStarted) {
                return;
            }

            // The success callback processes the status and reschedules. The error callback
            // reschedules only on HTTP 404.
            pullObject.onlineService.executeQueryAsync(pullObject.query, result -> {
                // The flag is checked again because stopPulling may have run while the query was
                // in flight.
                if (!pullObject.pullingStarted) {
                    return;
                }

                // A null result skips processing, but polling still continues.
                if (result != null) {
                    EntityValue value = result.getRequiredEntity();
                    pullObject.processMessage(value);
                }

                pullObject.doPulling();

            }, (Action1<RuntimeException>) (e) -> {
                if (!pullObject.pullingStarted) {
                    return;
                }

                if (e instanceof DataServiceException) {
                    final DataServiceException dataError = (DataServiceException) e;

                    if (dataError.getStatus() == 404) {
                        //not available yet, continue to pull
                        pullObject.doPulling();
                    } else {
                        //stop otherwise
                        OfflineODataLogger.log(ClientLogLevel.ERROR, "Pulling server progress failed with http status " + dataError.getStatus());
                    }
                } else {
                    // Errors that are not DataServiceException are logged, and the chain ends
                    // because nothing reschedules.
                    OfflineODataLogger.log(ClientLogLevel.ERROR, "Pulling server progress failed. " + e.getMessage());
                }
            });
        }
    }

    /**
     * A status is a duplicate only when step ID, step number and time all equal the last processed
     * status. Last (3, 2, T1) and new (3, 2, T1) match, so it is dropped; new (3, 2, T2) passes.
     */
    private boolean isDuplicateProgressStatus(EntityValue updatedStatus) {
        if (lastStatus == null) {
            return false;
        }

        return pCurrentStepID.getInt(lastStatus) == pCurrentStepID.getInt(updatedStatus) &&
                pCurrentStepNumber.getInt(lastStatus) == pCurrentStepNumber.getInt(updatedStatus) &&
                pTime.getValue(lastStatus).equals(pTime.getValue(updatedStatus));
    }

    private void processMessage(EntityValue syncStatus) {
        // The step ID is mapped before the duplicate check, so the mapping runs even for statuses
        // that are then dropped.
        final OfflineODataOperationStep currentStepID = ProgressUpdateHelper.getOperationStepIDfromValue(pCurrentStepID.getInt(syncStatus));

        //filter duplicate messages
        if (isDuplicateProgressStatus(syncStatus)) {
            return;
        } else {
            // The next poll is compared against this status.
            lastStatus = syncStatus;
        }

        final int currentStepNumber = pCurrentStepNumber.getInt(syncStatus);
        final GlobalDateTime timeStamp =  GlobalDateTime.castRequired(pTime.getValue(syncStatus));

        // Parameters are turned into strings with toString, and their order is kept for the
        // message and the progress object.
        final DataValueList parameterList = pParameters.getBasicList(syncStatus);
        final String[] parameters = new String[parameterList.length()];

        int i = 0;
        for(DataValue parameter : parameterList) {
            parameters[i] = parameter.toString();
            i++;
        }

        // Only the language of the default locale is used. Chinese also picks a script: zh_TW,
        // zh_HK and zh_MO give TRADITIONAL_CHINESE, and any other zh country gives
        // SIMPLIFIED_CHINESE.
        Locale defaultLocale = new Locale(Locale.getDefault().getLanguage());
        String[] taiwanLocales = { "HK", "MO", "TW" };

        if (Locale.getDefault().getLanguage().equals("zh")) {
            if (Arrays.asList(taiwanLocales).contains(Locale.getDefault().getCountry())) {
                defaultLocale = Locale.TRADITIONAL_CHINESE;
            } else {
                defaultLocale = Locale.SIMPLIFIED_CHINESE;
            }
        }

        // The i18n bundle is looked up again for every status that passes the filter, using the
        // locale chosen above.
        final ResourceBundle messageBundle = ResourceBundle.getBundle("i18n", defaultLocale);
        final String message = ProgressUpdateHelper.getMessageFor(messageBundle, currentStepID, currentStepNumber, sessionInfo.totalNumberOfSteps, parameters);


        // The operation type picks the delegate callback. Every case gets the same common values,
        // and download progress also carries the session's subset.
        switch(sessionInfo.operationType) {
            case OPEN: {
                final OperationType.OfflineODataProviderOperationProgressImpl openProgress = new OperationType.OfflineODataProviderOperationProgressImpl();
                openProgress.setCommonValues(sessionInfo.operationId, currentStepNumber, sessionInfo.totalNumberOfSteps, timeStamp, currentStepID, parameters, message);
                delegate.updateOpenProgress(offlineProvider, openProgress);
                break;
            }
            case DOWNLOAD: {
                final OperationType.OfflineODataProviderDownloadProgressImpl downloadProgress = new OperationType.OfflineODataProviderDownloadProgressImpl();
                downloadProgress.setCommonValues(sessionInfo.operationId, currentStepNumber, sessionInfo.totalNumberOfSteps, timeStamp, currentStepID, parameters, message);
                downloadProgress.setSubset(sessionInfo.subset);
                delegate.updateDownloadProgress(offlineProvider, downloadProgress);
                break;
            }
            case UPLOAD: {
                final OperationType.OfflineODataProviderOperationProgressImpl uploadProgress = new OperationType.OfflineODataProviderOperationProgressImpl();
                uploadProgress.setCommonValues(sessionInfo.operationId, currentStepNumber, sessionInfo.totalNumberOfSteps, timeStamp, currentStepID, parameters, message);
                delegate.updateUploadProgress(offlineProvider, uploadProgress);
                break;
            }
            case SEND_STORE: {
                final OperationType.OfflineODataProviderOperationProgressImpl sendStoreProgress = new OperationType.OfflineODataProviderOperationProgressImpl();
                sendStoreProgress.setCommonValues(sessionInfo.operationId, currentStepNumber, sessionInfo.totalNumberOfSteps, timeStamp, currentStepID, parameters, message);
                delegate.updateSendStoreProgress(offlineProvider, sendStoreProgress);
                break;
            }
        }
    }
}
