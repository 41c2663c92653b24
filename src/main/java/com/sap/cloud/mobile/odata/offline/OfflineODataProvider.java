package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.ByteStream;
import com.sap.cloud.mobile.odata.DataContext;
import com.sap.cloud.mobile.odata.DataMethod;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataServiceException;
import com.sap.cloud.mobile.odata.DataServiceProvider;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.GlobalDateTime;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.OnlineODataProvider;
import com.sap.cloud.mobile.odata.ParameterList;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.QueryFormatter;
import com.sap.cloud.mobile.odata.QueryParser;
import com.sap.cloud.mobile.odata.QueryResult;
import com.sap.cloud.mobile.odata.RequestBatch;
import com.sap.cloud.mobile.odata.RequestOptions;
import com.sap.cloud.mobile.odata.SQLDatabaseProvider;
import com.sap.cloud.mobile.odata.StreamBase;
import com.sap.cloud.mobile.odata.StreamLink;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Offline OData provider: the entities selected by the defining queries are downloaded from the
 * service into a local store, read and changed there, and the changes are kept in a request queue
 * until they are uploaded. A request the service rejects on upload is reported to the delegate
 * and kept in the error archive.
 */
public class OfflineODataProvider implements DataServiceProvider {
    private enum RequestKind { CREATE, UPDATE, DELETE }

    private static final class QueuedRequest {
        final RequestKind kind;
        final EntityValue entity;
        final OfflineODataRequest request;

        QueuedRequest(RequestKind kind, EntityValue entity, OfflineODataRequest request) {
            this.kind = kind;
            this.entity = entity;
            this.request = request;
        }
    }

    private final String serviceName;
    private final URL serviceRoot;
    private final File storeFile;
    private final OkHttpClient httpClient;
    private final OfflineODataDelegate delegate;
    private final List<OfflineODataDefiningQuery> definingQueries = new ArrayList<>();
    private final List<QueuedRequest> requestQueue = new ArrayList<>();
    private final List<OfflineODataErrorArchiveEntity> errorArchive = new ArrayList<>();
    private final List<OfflineODataEvent> eventLog = new ArrayList<>();
    private long lastRequestID;
    private long lastEventID;

    private OnlineODataProvider online;
    private SQLDatabaseProvider local;

    /**
     * @param serviceName name of the service.
     * @param serviceRoot root URL of the OData service.
     * @param storePath path of the local store file (without extension).
     * @param httpClient HTTP client for the service.
     * @param delegate receives state changes, progress and failed requests; may be null.
     */
    public OfflineODataProvider(String serviceName, URL serviceRoot, String storePath, OkHttpClient httpClient, OfflineODataDelegate delegate) {
        this.serviceName = serviceName;
        this.serviceRoot = serviceRoot;
        this.storeFile = new File(storePath);
        this.httpClient = httpClient;
        this.delegate = delegate;
    }

    public synchronized void addDefiningQuery(OfflineODataDefiningQuery query) {
        definingQueries.add(query);
    }

    public boolean isOpen() {
        return local != null;
    }

    /**
     * Opens the store. A new store loads the service's metadata and downloads the defining
     * queries; an existing one keeps its data.
     */
    public synchronized void open() {
        boolean isNew = !new File(storeFile.getPath() + ".mv.db").exists();
        setState(OfflineODataStoreState.Opening);
        online = new OnlineODataProvider(serviceName, serviceRoot.toString(), httpClient);
        // Uploads change the service, which asks for a CSRF token first.
        online.getServiceOptions().setRequiresToken(true);
        local = new SQLDatabaseProvider(serviceName, "jdbc:h2:file:" + storeFile.getAbsolutePath());
        setState(OfflineODataStoreState.Initializing);
        setState(OfflineODataStoreState.InitialCommunication);
        online.loadMetadata(HttpHeaders.empty, RequestOptions.none);
        local.setMetadata(online.getMetadata());
        local.createSchema();
        if (isNew) {
            downloadDefiningQueries();
        }
        setState(OfflineODataStoreState.Open);
    }

    /**
     * Refreshes the local store with the entities of the defining queries.
     */
    public synchronized void download() {
        checkOpen();
        downloadDefiningQueries();
        setState(OfflineODataStoreState.Open);
    }

    /**
     * Sends the queued requests to the service in their order. Rejected requests go to the error
     * archive and are reported to the delegate; the queue is empty afterwards.
     */
    public synchronized void upload() {
        checkOpen();
        setState(OfflineODataStoreState.Uploading);
        long bytesSent = 0;
        for (QueuedRequest request : requestQueue) {
            try {
                switch (request.kind) {
                    case CREATE:
                        online.createEntity(request.entity, HttpHeaders.empty, RequestOptions.none);
                        break;
                    case UPDATE:
                        online.updateEntity(request.entity, HttpHeaders.empty, RequestOptions.none);
                        break;
                    case DELETE:
                        online.deleteEntity(request.entity, HttpHeaders.empty, RequestOptions.none);
                        break;
                }
                bytesSent += ToJSON.entity(request.entity).length();
                if (delegate != null) {
                    delegate.updateUploadProgress(this, new OfflineODataProgress(0, bytesSent));
                }
            } catch (DataServiceException e) {
                OfflineODataFailedRequest failed = new OfflineODataFailedRequest(e.getStatus(), e.getMessage());
                OfflineODataErrorArchiveEntity archived = new OfflineODataErrorArchiveEntity(false);
                archived.setRequestID(request.request.getRequestID());
                archived.setHttpStatusCode(e.getStatus());
                archived.setMessage(e.getMessage());
                archived.setRequestMethod(request.request.getMethod());
                archived.setRequestURL(request.request.getUrl());
                archived.setRequestBody(request.request.getBody());
                errorArchive.add(archived);
                if (delegate != null) {
                    delegate.updateFailedRequest(this, failed);
                }
            }
        }
        requestQueue.clear();
        logEvent("Upload", bytesSent + " bytes sent");
        setState(OfflineODataStoreState.Open);
    }


    /**
     * Drops the queued requests of the entity and gives it back its state on the service; an
     * entity created offline is removed.
     */
    public synchronized void undoPendingChanges(EntityValue entity) {
        checkOpen();
        String setName = entity.getEntitySet().getName();
        String key = entity.getEntityKey().toString();
        boolean queued = requestQueue.removeIf(r -> r.entity.getEntitySet().getName().equals(setName)
            && r.entity.getEntityKey().toString().equals(key));
        if (!queued) {
            return;
        }
        DataQuery byKey = new DataQuery().from(entity.getEntitySet()).withKey(entity.getEntityKey());
        EntityValueList onService;
        try {
            onService = online.executeQuery(byKey, HttpHeaders.empty, RequestOptions.none).getEntityList();
        } catch (DataServiceException e) {
            if (e.getStatus() != 404) {
                throw e;
            }
            onService = new EntityValueList();
        }
        EntityValueList offline = local.executeQuery(byKey, HttpHeaders.empty, RequestOptions.none).getEntityList();
        if (onService.length() == 0) {
            if (offline.length() != 0) {
                local.deleteEntity(offline.get(0), HttpHeaders.empty, RequestOptions.none);
            }
            return;
        }
        EntityValue copy = onService.get(0).copyEntity();
        copy.setNew(offline.length() == 0);
        if (copy.isNew()) {
            local.createEntity(copy, HttpHeaders.empty, RequestOptions.none);
        } else {
            local.updateEntity(copy, HttpHeaders.empty, RequestOptions.none);
        }
    }

    public synchronized boolean hasPendingChanges() {
        return !requestQueue.isEmpty();
    }

    /**
     * Closes the store; its data stays in the store file for the next open.
     */
    public synchronized void close() {
        if (local != null) {
            local.closeConnection();
            local = null;
            online = null;
            setState(OfflineODataStoreState.Closed);
        }
    }

    private void downloadDefiningQueries() {
        setState(OfflineODataStoreState.Downloading);
        long bytesReceived = 0;
        for (OfflineODataDefiningQuery definingQuery : definingQueries) {
            DataQuery query = definingQuery.getDataQuery();
            if (query == null) {
                query = new QueryParser(new DataContext(online.getMetadata())).parseURL(definingQuery.getQuery());
            }
            EntityValueList entities = online.executeQuery(query, HttpHeaders.empty, RequestOptions.none).getEntityList();
            for (EntityValue entity : entities) {
                DataQuery byKey = new DataQuery().from(entity.getEntitySet()).withKey(entity.getEntityKey());
                EntityValue copy = entity.copyEntity();
                if (local.executeQuery(byKey, HttpHeaders.empty, RequestOptions.none).getEntityList().length() == 0) {
                    copy.setNew(true);
                    local.createEntity(copy, HttpHeaders.empty, RequestOptions.none);
                } else {
                    copy.setNew(false);
                    local.updateEntity(copy, HttpHeaders.empty, RequestOptions.none);
                }
                bytesReceived += ToJSON.entity(entity).length();
                if (delegate != null) {
                    delegate.updateDownloadProgress(this, new OfflineODataProgress(bytesReceived, 0));
                }
            }
        }
        logEvent("Download", bytesReceived + " bytes received");
    }

    private void logEvent(String type, String details) {
        OfflineODataEvent event = new OfflineODataEvent(false);
        event.setId(++lastEventID);
        event.setEventType(type);
        event.setTime(GlobalDateTime.now());
        event.setDetails(details);
        eventLog.add(event);
    }

    /**
     * The built-in entity sets (error archive, event log, request queue) are read from the
     * provider's own records; null for other sets.
     */
    private QueryResult builtinQuery(DataQuery query) {
        EntitySet set = query.getEntitySet();
        if (set == null) {
            return null;
        }
        EntityValueList list = new EntityValueList();
        if (set.getEntityType() == BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity) {
            for (EntityValue e : errorArchive) list.add(e);
        } else if (set.getEntityType() == BuiltinProxyServiceMetadata.EntityTypes.event) {
            for (EntityValue e : eventLog) list.add(e);
        } else if (set.getEntityType() == BuiltinProxyServiceMetadata.EntityTypes.request) {
            for (QueuedRequest r : requestQueue) list.add(r.request);
        } else {
            return null;
        }
        EntityKey key = query.getEntityKey();
        EntityValueList result = new EntityValueList();
        for (EntityValue e : list) {
            e.setEntitySet(set);
            if (key == null || key.getMap().isEmpty() || e.getEntityKey().toString().equals(key.toString())) {
                result.add(e);
            }
        }
        return new QueryResult(query, result);
    }

    private void setState(OfflineODataStoreState state) {
        if (delegate != null) {
            delegate.updateStoreState(this, state);
        }
    }

    private SQLDatabaseProvider checkOpen() {
        if (local == null) {
            throw DataServiceException.withMessage("The offline store is not open.");
        }
        return local;
    }

    private void enqueue(RequestKind kind, EntityValue entity) {
        OfflineODataRequest request = new OfflineODataRequest(false);
        request.setRequestID(++lastRequestID);
        request.setMethod(kind == RequestKind.CREATE ? "POST" : kind == RequestKind.UPDATE ? "PATCH" : "DELETE");
        request.setUrl(kind == RequestKind.CREATE ? entity.getEntitySet().getName()
            : QueryFormatter.formatEditLink(entity, new DataContext(local.getMetadata())));
        request.setBody(kind == RequestKind.DELETE ? null : ToJSON.entity(entity));
        request.setStatus("Pending");
        requestQueue.add(new QueuedRequest(kind, entity.copyEntity(), request));
    }

    @Override
    public ByteStream downloadMedia(EntityValue entityValue, HttpHeaders options, RequestOptions requestOptions) {
        return checkOpen().downloadMedia(entityValue, options, requestOptions);
    }

    @Override
    public ByteStream downloadStream(EntityValue entityValue, StreamLink streamLink, HttpHeaders options, RequestOptions requestOptions) {
        return checkOpen().downloadStream(entityValue, streamLink, options, requestOptions);
    }

    @Override
    public CsdlDocument fetchMetadata(HttpHeaders requestHeaders, RequestOptions options) {
        return getMetadata();
    }

    @Override
    public CsdlDocument getMetadata() {
        return checkOpen().getMetadata();
    }

    @Override
    public DataValue executeMethod(DataMethod dataMethod, ParameterList inputParameters, HttpHeaders options, RequestOptions requestOptions) {
        return checkOpen().executeMethod(dataMethod, inputParameters, options, requestOptions);
    }

    @Override
    public synchronized QueryResult executeQuery(DataQuery query, HttpHeaders headers, RequestOptions options) {
        QueryResult builtin = builtinQuery(query);
        if (builtin != null) {
            return builtin;
        }
        return checkOpen().executeQuery(query, headers, options);
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public boolean hasMetadata() {
        return local != null && local.hasMetadata();
    }

    @Override
    public void closeConnection() {
        close();
    }

    @Override
    public void commit() {
        checkOpen().commit();
    }

    @Override
    public void createChildren(EntityValue entity) {
        checkOpen().createChildren(entity);
    }

    @Override
    public void createChildren(EntityValue entity, Property prop) {
        checkOpen().createChildren(entity, prop);
    }

    @Override
    public synchronized void createEntity(EntityValue entity, HttpHeaders customRequestHeaders, RequestOptions options) {
        checkOpen().createEntity(entity, customRequestHeaders, options);
        enqueue(RequestKind.CREATE, entity);
    }

    @Override
    public void createEntity(EntityValue entity, HttpHeaders headers) {
        createEntity(entity, headers, RequestOptions.none);
    }

    @Override
    public void createLink(EntityValue entityFrom, Property link, EntityValue entityTo, HttpHeaders customRequestHeaders, RequestOptions options) {
        checkOpen().createLink(entityFrom, link, entityTo, customRequestHeaders, options);
    }

    @Override
    public void createMedia(EntityValue entityValue, StreamBase media, HttpHeaders customRequestHeaders, RequestOptions options) {
        checkOpen().createMedia(entityValue, media, customRequestHeaders, options);
    }

    @Override
    public void deleteByQuery(DataQuery deleteQuery, HttpHeaders headers, RequestOptions options) {
        checkOpen().deleteByQuery(deleteQuery, headers, options);
    }

    @Override
    public synchronized void deleteEntity(EntityValue deletedEntity, HttpHeaders headers, RequestOptions options) {
        checkOpen().deleteEntity(deletedEntity, headers, options);
        enqueue(RequestKind.DELETE, deletedEntity);
    }

    @Override
    public void deleteLink(EntityValue entity, Property navigationProperty, EntityValue relatedEntity, HttpHeaders headers, RequestOptions options) {
        checkOpen().deleteLink(entity, navigationProperty, relatedEntity, headers, options);
    }

    @Override
    public void deleteStream(EntityValue entity, StreamLink link, HttpHeaders headers, RequestOptions options) {
        checkOpen().deleteStream(entity, link, headers, options);
    }

    @Override
    public void loadMetadata(HttpHeaders headers, RequestOptions options) {
        checkOpen();
    }

    @Override
    public void pingServer(HttpHeaders headers, RequestOptions options) {
        online.pingServer(headers, options);
    }

    @Override
    public void processBatch(RequestBatch batch, HttpHeaders headers, RequestOptions options) {
        checkOpen().processBatch(batch, headers, options);
    }

    @Override
    public void setMetadata(CsdlDocument metadata) {
        checkOpen().setMetadata(metadata);
    }

    @Override
    public void unloadMetadata() {
    }

    @Override
    public synchronized void updateEntity(EntityValue entity, HttpHeaders headers, RequestOptions options) {
        checkOpen().updateEntity(entity, headers, options);
        enqueue(RequestKind.UPDATE, entity);
    }

    @Override
    public void updateLink(EntityValue source, Property property, EntityValue target, HttpHeaders headers, RequestOptions options) {
        checkOpen().updateLink(source, property, target, headers, options);
    }

    @Override
    public void uploadMedia(EntityValue entity, StreamBase streamData, HttpHeaders headers, RequestOptions options) {
        checkOpen().uploadMedia(entity, streamData, headers, options);
    }

    @Override
    public void uploadStream(EntityValue entity, StreamLink link, StreamBase streamData, HttpHeaders headers, RequestOptions options) {
        checkOpen().uploadStream(entity, link, streamData, headers, options);
    }
}
