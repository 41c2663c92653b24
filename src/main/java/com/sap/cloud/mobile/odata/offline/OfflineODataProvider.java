/*
 * Runs an offline copy of an OData service. open loads the service metadata into an H2-backed SQL
 * store, a new store is filled from the defining queries, and reads go to that store.
 * createEntity, updateEntity and deleteEntity change the store and queue a request. upload replays
 * the queue against the online provider in order, sending the entity tags last seen from the
 * service and archiving rejected requests. The queue and those tags are written beside the store
 * on close and read back on open; the error archive, event log and request queue can also be
 * queried as entity sets built from in-memory lists.
 */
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
import com.sap.cloud.mobile.odata.json.JsonArray;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonString;
import com.sap.cloud.mobile.odata.json.JsonValue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;

/**
 * Offline OData provider: the entities selected by the defining queries are downloaded from the
 * service into a local store, read and changed there, and the changes are kept in a request queue
 * until they are uploaded. A request the service rejects on upload is reported to the delegate
 * and kept in the error archive.
 */
public class OfflineODataProvider implements DataServiceProvider {
    /**
     * Decides which service call upload makes for a queued request, and which HTTP method its
     * request record shows: POST, PATCH or DELETE.
     */
    private enum RequestKind { CREATE, UPDATE, DELETE }

    /**
     * Pairs the entity that upload sends with the request record exposed by the RequestQueue
     * built-in set and stored in the sync-state file.
     */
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
    /**
     * Base path of the store: the H2 database is this path plus .mv.db and the sync state is this
     * path plus .sync.json, so /data/app gives /data/app.mv.db and /data/app.sync.json.
     */
    private final File storeFile;
    private final OkHttpClient httpClient;
    private final OfflineODataDelegate delegate;
    /**
     * Read on every download, so a query added at any time takes effect the next time the store is
     * filled.
     */
    private final List<OfflineODataDefiningQuery> definingQueries = new ArrayList<>();
    /**
     * Holds changes in the order they were made; upload sends them in this order, and the list is
     * saved and restored across close and open.
     */
    private final List<QueuedRequest> requestQueue = new ArrayList<>();
    /**
     * The error archive and event log live only in memory: saveSyncState does not write them, so a
     * new provider instance starts with both empty.
     */
    private final List<OfflineODataErrorArchiveEntity> errorArchive = new ArrayList<>();
    private final List<OfflineODataEvent> eventLog = new ArrayList<>();
    /** The service's entity tags of the entities in the store (the store's own tags differ). */
    private final Map<String, String> serviceEntityTags = new HashMap<>();
    /**
     * Counters for request and event IDs; each new record takes the next value, and loadSyncState
     * raises lastRequestID to the highest restored ID so that new requests continue past it.
     */
    private long lastRequestID;
    private long lastEventID;

    /**
     * Both are null while the store is closed; isOpen and checkOpen test whether local is
     * non-null.
     */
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
        // Only records the settings; nothing touches the network or the disk until open.
        this.serviceName = serviceName;
        this.serviceRoot = serviceRoot;
        this.storeFile = new File(storePath);
        this.httpClient = httpClient;
        this.delegate = delegate;
    }

    /**
     * An existing store is not refilled by open, so a query added to it only takes effect on the
     * next download.
     */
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
        // Checked before the SQL provider is created, because connecting to an H2 file URL creates
        // the .mv.db file and would make every store look existing.
        boolean isNew = !new File(storeFile.getPath() + ".mv.db").exists();
        // States run Opening, Initializing, InitialCommunication, then Downloading when the store
        // is new, and finally Open.
        setState(OfflineODataStoreState.Opening);
        online = new OnlineODataProvider(serviceName, serviceRoot.toString(), httpClient);
        // Uploads change the service, which asks for a CSRF token first.
        online.getServiceOptions().setRequiresToken(true);
        local = new SQLDatabaseProvider(serviceName, "jdbc:h2:file:" + storeFile.getAbsolutePath());
        setState(OfflineODataStoreState.Initializing);
        setState(OfflineODataStoreState.InitialCommunication);
        // If the metadata, schema or sync state cannot be loaded, the connection is closed and
        // both providers are dropped so the provider stays closed, and then the error is rethrown.
        try {
            online.loadMetadata(HttpHeaders.empty, RequestOptions.none);
            local.setMetadata(online.getMetadata());
            local.createSchema();
            // Must run after setMetadata, because restoring queued entities looks up their entity
            // sets in the local metadata.
            loadSyncState();
        } catch (RuntimeException e) {
            local.closeConnection();
            local = null;
            online = null;
            throw e;
        }
        // An existing store keeps its rows; only the restored queue and tags describe what is
        // pending.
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
        // A failed request does not stop the loop; each queued request is tried once per upload.
        for (QueuedRequest request : requestQueue) {
            String entity = entityName(request.entity);
            try {
                // Sends the tag last seen from the service rather than the store's own tag, so the
                // service compares against the version last downloaded or uploaded; an entity with
                // no entry gets null.
                request.entity.setEntityTag(serviceEntityTags.get(entity));
                switch (request.kind) {
                    case CREATE:
                        online.createEntity(request.entity, HttpHeaders.empty, RequestOptions.none);
                        // Whatever tag the entity holds after the call is stored for the next
                        // change to it.
                        serviceEntityTags.put(entity, request.entity.getEntityTag());
                        break;
                    case UPDATE:
                        online.updateEntity(request.entity, HttpHeaders.empty, RequestOptions.none);
                        serviceEntityTags.put(entity, request.entity.getEntityTag());
                        break;
                    case DELETE:
                        online.deleteEntity(request.entity, HttpHeaders.empty, RequestOptions.none);
                        // A deleted entity no longer has a service version to match.
                        serviceEntityTags.remove(entity);
                        break;
                }
                // Progress counts the JSON text length of each request sent successfully and
                // reports nothing received: requests of 120 and 80 characters report 120, then
                // 200.
                bytesSent += ToJSON.entity(request.entity).length();
                if (delegate != null) {
                    delegate.updateUploadProgress(this, new OfflineODataProgress(0, bytesSent));
                }
            } catch (DataServiceException e) {
                // The HTTP status is used as the failed request's error code.
                OfflineODataFailedRequest failed = new OfflineODataFailedRequest(e.getStatus(), e.getMessage());
                // The archive entry copies the queued request's ID, method, URL and body, so it
                // can be read back through the ErrorArchive set.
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
        // Rejected requests also leave the queue and survive only in the error archive.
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
        // A request belongs to the entity when both the set name and the key string match.
        String setName = entity.getEntitySet().getName();
        String key = entity.getEntityKey().toString();
        Predicate<QueuedRequest> ofEntity = r -> r.entity.getEntitySet().getName().equals(setName)
            && r.entity.getEntityKey().toString().equals(key);
        // With no queued requests there is nothing to undo, so the service is not contacted.
        boolean queued = requestQueue.stream().anyMatch(ofEntity);
        if (!queued) {
            return;
        }
        // Reads the entity from the service by key to learn its state there; a 404 means it exists
        // only offline, and any other error propagates with the queue untouched.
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
        // Queue entries are removed only after the service lookup has succeeded.
        requestQueue.removeIf(ofEntity);
        EntityValueList offline = local.executeQuery(byKey, HttpHeaders.empty, RequestOptions.none).getEntityList();
        // With no service copy, the local row is deleted if it is still present.
        if (onService.length() == 0) {
            if (offline.length() != 0) {
                // These local writes go to the SQL provider directly rather than through this
                // class, so restoring the entity queues no new request.
                local.deleteEntity(offline.get(0), HttpHeaders.empty, RequestOptions.none);
            }
            return;
        }
        // Stores the service's tag so that a later change to this entity is checked against it.
        serviceEntityTags.put(entityName(onService.get(0)), onService.get(0).getEntityTag());
        EntityValue copy = onService.get(0).copyEntity();
        // If the local row is gone, for example after a queued delete, the service copy is created
        // again; otherwise the row is overwritten with the service values.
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
     * Closes the store; its data and the requests not yet uploaded stay for the next open.
     */
    public synchronized void close() {
        // Only an open store is saved and closed, so a second call does nothing and Closed is
        // reported once.
        if (local != null) {
            // Saved before the connection closes; if saving throws, the store stays open.
            saveSyncState();
            local.closeConnection();
            local = null;
            online = null;
            setState(OfflineODataStoreState.Closed);
        }
    }

    /**
     * Fills the local store from each defining query in the order they were added; it leaves the
     * state at Downloading, so both callers report Open afterwards.
     */
    private void downloadDefiningQueries() {
        setState(OfflineODataStoreState.Downloading);
        long bytesReceived = 0;
        for (OfflineODataDefiningQuery definingQuery : definingQueries) {
            DataQuery query = definingQuery.getDataQuery();
            // A defining query given as a URL string is parsed against the service's metadata on
            // each download.
            if (query == null) {
                query = new QueryParser(new DataContext(online.getMetadata())).parseURL(definingQuery.getQuery());
            }
            EntityValueList entities = online.executeQuery(query, HttpHeaders.empty, RequestOptions.none).getEntityList();
            for (EntityValue entity : entities) {
                // The service tag is refreshed for every received entity, even one whose local row
                // is kept because of pending changes.
                serviceEntityTags.put(entityName(entity), entity.getEntityTag());
                DataQuery byKey = new DataQuery().from(entity.getEntitySet()).withKey(entity.getEntityKey());
                EntityValue copy = entity.copyEntity();
                // An entity with any queued request keeps its local version, so a download does
                // not overwrite changes that have not been sent.
                if (requestQueue.stream().anyMatch(r -> entityName(r.entity).equals(entityName(entity)))) {
                    // pending local changes keep the stored entity
                } else if (local.executeQuery(byKey, HttpHeaders.empty, RequestOptions.none).getEntityList().length() == 0) {
                    // If no local row has this key the entity is inserted as new; otherwise the
                    // existing row is updated.
                    copy.setNew(true);
                    // Goes to the SQL provider directly, so downloaded entities are never queued
                    // for upload.
                    local.createEntity(copy, HttpHeaders.empty, RequestOptions.none);
                } else {
                    copy.setNew(false);
                    local.updateEntity(copy, HttpHeaders.empty, RequestOptions.none);
                }
                // Counts the JSON length of every received entity, including those whose local
                // rows were left alone.
                bytesReceived += ToJSON.entity(entity).length();
                if (delegate != null) {
                    delegate.updateDownloadProgress(this, new OfflineODataProgress(bytesReceived, 0));
                }
            }
        }
        logEvent("Download", bytesReceived + " bytes received");
    }

    /**
     * Key for serviceEntityTags and for matching queued requests: the set name followed directly
     * by the key's string form, with no separator.
     */
    private static String entityName(EntityValue entity) {
        return entity.getEntitySet().getName() + entity.getEntityKey().toString();
    }

    private File syncStateFile() {
        return new File(storeFile.getPath() + ".sync.json");
    }

    /**
     * Keeps the requests not yet uploaded and the service's entity tags in a file beside the
     * store, for the next open.
     */
    private void saveSyncState() {
        // Null tags are left out, so after a reload those entities have no entry and upload sends
        // null for them.
        JsonObject tags = new JsonObject();
        for (Map.Entry<String, String> tag : serviceEntityTags.entrySet()) {
            if (tag.getValue() != null) {
                tags.set(tag.getKey(), JsonString.of(tag.getValue()));
            }
        }
        JsonArray queue = new JsonArray();
        // The request method and status are not saved; loadSyncState rebuilds them from the kind.
        for (QueuedRequest r : requestQueue) {
            JsonObject item = new JsonObject();
            item.set("kind", JsonString.of(r.kind.name()));
            item.set("set", JsonString.of(r.entity.getEntitySet().getName()));
            // The entity's JSON text is parsed back into a JSON element so it is nested as an
            // object rather than as a quoted string.
            item.set("entity", JsonElement.parse(ToJSON.entity(r.entity)));
            item.set("requestID", JsonString.of(String.valueOf(r.request.getRequestID())));
            item.set("url", JsonString.of(r.request.getUrl()));
            // Delete requests have no body, so the key is left out for them.
            if (r.request.getBody() != null) {
                item.set("body", JsonString.of(r.request.getBody()));
            }
            queue.add(item);
        }
        JsonObject state = new JsonObject();
        state.set("entityTags", tags);
        state.set("requestQueue", queue);
        try {
            Files.write(syncStateFile().toPath(), state.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw DataServiceException.withMessage("Cannot save the request queue: " + e.getMessage());
        }
    }

    private void loadSyncState() {
        // Cleared first so that reopening the same provider replaces the restored queue and tags
        // rather than appending to them.
        requestQueue.clear();
        serviceEntityTags.clear();
        File file = syncStateFile();
        // With no file, nothing was saved, so the queue and tags stay empty.
        if (!file.exists()) {
            return;
        }
        JsonObject state;
        try {
            state = JsonElement.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw DataServiceException.withMessage("Cannot read the request queue: " + e.getMessage());
        }
        // Each stored tag value is a JSON string, because saveSyncState writes only non-null
        // strings.
        for (JsonObject.Entry tag : state.getObject("entityTags").entries()) {
            serviceEntityTags.put(tag.getKey(), ((JsonString) tag.getValue()).getValue());
        }
        JsonArray queue = state.getArray("requestQueue");
        CsdlDocument metadata = local.getMetadata();
        for (int i = 0; i < queue.length(); i++) {
            JsonObject item = queue.getObject(i);
            RequestKind kind = RequestKind.valueOf(item.getString("kind"));
            // Entity sets are looked up by name in the local metadata, which open has just set.
            EntitySet set = metadata.getEntitySet(item.getString("set"));
            EntityValue entity = JsonValue.toEntityValue(item.get("entity"), set.getEntityType(), new DataContext(metadata));
            entity.setEntitySet(set);
            // A restored create is marked new so it is still sent as a creation; updates and
            // deletes refer to existing entities.
            entity.setNew(kind == RequestKind.CREATE);
            OfflineODataRequest request = new OfflineODataRequest(false);
            request.setRequestID(Long.valueOf(item.getString("requestID")));
            // The method is derived from the kind in the same way as in enqueue.
            request.setMethod(kind == RequestKind.CREATE ? "POST" : kind == RequestKind.UPDATE ? "PATCH" : "DELETE");
            request.setUrl(item.getString("url"));
            request.setBody(item.getNullableString("body"));
            request.setStatus("Pending");
            requestQueue.add(new QueuedRequest(kind, entity, request));
            // Keeps new request IDs above the restored ones: after restoring IDs 3 and 7, the next
            // enqueue gives 8.
            lastRequestID = Math.max(lastRequestID, request.getRequestID());
        }
    }

    private void logEvent(String type, String details) {
        OfflineODataEvent event = new OfflineODataEvent(false);
        // Event IDs start at 1 for each provider instance, since lastEventID is not saved.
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
        // Queries without an entity set are left to the local store.
        if (set == null) {
            return null;
        }
        EntityValueList list = new EntityValueList();
        // Types are compared by identity, so a set is recognised only when its type is the same
        // object that BuiltinProxyServiceMetadata currently holds.
        if (set.getEntityType() == BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity) {
            for (EntityValue e : errorArchive) list.add(e);
        } else if (set.getEntityType() == BuiltinProxyServiceMetadata.EntityTypes.event) {
            for (EntityValue e : eventLog) list.add(e);
        } else if (set.getEntityType() == BuiltinProxyServiceMetadata.EntityTypes.request) {
            // Each queued request is exposed through its request record, not through the entity it
            // changes.
            for (QueuedRequest r : requestQueue) list.add(r.request);
        } else {
            return null;
        }
        EntityKey key = query.getEntityKey();
        EntityValueList result = new EntityValueList();
        for (EntityValue e : list) {
            // Each record is given the queried set, so the results look like rows of that set.
            e.setEntitySet(set);
            // A null or empty key returns the whole list; otherwise only records whose key string
            // matches exactly are kept.
            if (key == null || key.getMap().isEmpty() || e.getEntityKey().toString().equals(key.toString())) {
                result.add(e);
            }
        }
        return new QueryResult(query, result);
    }

    /**
     * Delegate callbacks run on the calling thread, inside the caller's lock when the caller is
     * synchronized.
     */
    private void setState(OfflineODataStoreState state) {
        if (delegate != null) {
            delegate.updateStoreState(this, state);
        }
    }

    /**
     * Returns the SQL provider so that delegating methods can check and call in one expression.
     */
    private SQLDatabaseProvider checkOpen() {
        if (local == null) {
            throw DataServiceException.withMessage("The offline store is not open.");
        }
        return local;
    }

    /**
     * Called after the local change has succeeded, so a failed local write queues nothing.
     */
    private void enqueue(RequestKind kind, EntityValue entity) {
        OfflineODataRequest request = new OfflineODataRequest(false);
        // Pre-increment: when lastRequestID is 5, the request gets 6.
        request.setRequestID(++lastRequestID);
        request.setMethod(kind == RequestKind.CREATE ? "POST" : kind == RequestKind.UPDATE ? "PATCH" : "DELETE");
        // A create targets the entity set by name; updates and deletes target the entity's edit
        // link, formatted with the local metadata.
        request.setUrl(kind == RequestKind.CREATE ? entity.getEntitySet().getName()
            : QueryFormatter.formatEditLink(entity, new DataContext(local.getMetadata())));
        // The body is the entity's JSON as it was when queued; a delete has no body.
        request.setBody(kind == RequestKind.DELETE ? null : ToJSON.entity(entity));
        request.setStatus("Pending");
        // Upload later sends this stored entity rather than reading the row again from the local
        // store.
        requestQueue.add(new QueuedRequest(kind, entity.copyEntity(), request));
    }

    @Override
    public ByteStream downloadMedia(EntityValue entityValue, HttpHeaders options, RequestOptions requestOptions) {
        // Media and streams are served from the local store only.
        return checkOpen().downloadMedia(entityValue, options, requestOptions);
    }

    @Override
    public ByteStream downloadStream(EntityValue entityValue, StreamLink streamLink, HttpHeaders options, RequestOptions requestOptions) {
        return checkOpen().downloadStream(entityValue, streamLink, options, requestOptions);
    }

    @Override
    public CsdlDocument fetchMetadata(HttpHeaders requestHeaders, RequestOptions options) {
        // Returns the metadata loaded at open instead of fetching it again.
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
        // Built-in sets are answered before the open check, so the error archive, event log and
        // request queue can be read even while the store is closed.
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
        // Only entity creates, updates and deletes are queued; links, media, streams, batches and
        // delete-by-query change the local store only and are never uploaded.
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
        // The local row is removed first, then a delete is queued with the entity as it was passed
        // in.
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
        // Metadata was loaded by open, so this only checks that the store is open.
        checkOpen();
    }

    @Override
    public void pingServer(HttpHeaders headers, RequestOptions options) {
        // Goes to the service through the online provider, not to the local store.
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

    /**
     * Does nothing; the store keeps its metadata while it is open.
     */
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
