/*
 * Sends OData requests over HTTP and maps their JSON responses onto the current CSDL metadata.
 * Every request goes through send, which resolves the URL against the service root, adds Accept,
 * an OData-Version header for V4 metadata, the session headers and the caller's headers, and turns
 * any status of 400 or above into a DataServiceException. Writes go through change, which first
 * fetches a CSRF token when the service options require one, and which also sets If-Match and a
 * default JSON Content-Type. After creates and updates, readBack copies the returned properties
 * and entity tag onto the local entity. Query URLs come from QueryFormatter, and each request gets
 * a fresh DataContext from newContext. The metadata and the session headers are shared mutable
 * state, so metadata should be loaded before queries are bound.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonString;
import com.sap.cloud.mobile.odata.json.JsonValue;

import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;

/**
 * A provider that talks to an OData service over HTTP (JSON payloads, CSDL metadata): queries
 * are formatted as URLs and their responses bound to the metadata; changes are sent as POST,
 * PATCH (MERGE for OData V2) and DELETE requests with the entity tags the service gave.
 */
public class OnlineODataProvider implements DataServiceProvider {
    private final String serviceName_;
    /**
     * Kept with a trailing slash so that relative paths such as "$metadata" can be appended
     * directly.
     */
    private final String serviceRoot_;
    private final OkHttpClient client_;
    private final ServiceOptions serviceOptions_ = new ServiceOptions();
    private final HttpHeaders sessionHeaders_ = new HttpHeaders();
    /**
     * Starts as an empty document, so version checks in send still work before any metadata is
     * loaded; hasMetadata_ stays false until setMetadata runs.
     */
    private CsdlDocument metadata_ = new CsdlDocument();
    private boolean hasMetadata_;
    /**
     * Running total in microseconds of the JSON parsing done by executeQuery, added to on each
     * call; debugJsonValueTime_ below does the same for value binding.
     */
    private long debugJsonParseTime_;
    private long debugJsonValueTime_;

    public OnlineODataProvider(String serviceName, String serviceRoot, OkHttpClient client) {
        serviceName_ = serviceName;
        serviceRoot_ = serviceRoot.endsWith("/") ? serviceRoot : serviceRoot + "/";
        client_ = client;
    }

    @Override
    public String getServiceName() {
        return serviceName_;
    }

    public final String getServiceRoot() {
        return serviceRoot_;
    }

    public final ServiceOptions getServiceOptions() {
        return serviceOptions_;
    }

    /**
     * Headers sent with every request of this provider (such as the CSRF token).
     */
    public final HttpHeaders getSessionHeaders() {
        return sessionHeaders_;
    }

    public final long getDebugJsonParseTime() {
        return debugJsonParseTime_;
    }

    public final void setDebugJsonParseTime(long value) {
        debugJsonParseTime_ = value;
    }

    public final long getDebugJsonValueTime() {
        return debugJsonValueTime_;
    }

    public final void setDebugJsonValueTime(long value) {
        debugJsonValueTime_ = value;
    }

    // Metadata

    @Override
    public CsdlDocument fetchMetadata(HttpHeaders headers, RequestOptions options) {
        // The metadata is requested as XML, and the parser gets its absolute URL as the document
        // location; the result is returned but not stored.
        HttpRequest request = send("GET", "$metadata", headers, null, "application/xml");
        CsdlParser parser = new CsdlParser();
        return parser.parse(serviceRoot_ + "$metadata", request.getResponseText());
    }

    @Override
    public void loadMetadata(HttpHeaders headers, RequestOptions options) {
        // Storing the document through setMetadata also marks the provider as having metadata.
        setMetadata(fetchMetadata(headers, options));
    }

    @Override
    public CsdlDocument getMetadata() {
        return metadata_;
    }

    @Override
    public void setMetadata(CsdlDocument metadata) {
        metadata_ = metadata;
        hasMetadata_ = true;
    }

    @Override
    public boolean hasMetadata() {
        return hasMetadata_;
    }

    @Override
    public void unloadMetadata() {
        // Resets to an empty document rather than null, so newContext and send keep working after
        // an unload.
        metadata_ = new CsdlDocument();
        hasMetadata_ = false;
    }

    /**
     * A new context is made for each request, so per-request state such as the current query and
     * the pushed expected sets is not shared between calls.
     */
    private DataContext newContext() {
        DataContext context = new DataContext(metadata_);
        context.setServiceRoot(serviceRoot_);
        return context;
    }

    // Tokens and client registration

    /**
     * Fetches a CSRF token from the service and keeps it in the session headers, from where it
     * is sent with each later request.
     */
    public void acquireToken() {
        // Uses send rather than change, so fetching a token never calls back into
        // acquireTokenIfRequired.
        HttpRequest request = send("GET", "", HttpHeaders.empty.copy().with("X-CSRF-Token", "Fetch"), null, "application/json");
        String token = request.getResponseHeaders().get("X-CSRF-Token");
        // Without a token in the response the session headers stay unchanged, so the next write
        // that needs a token will try again.
        if (token != null) {
            sessionHeaders_.set("X-CSRF-Token", token);
        }
    }

    private void acquireTokenIfRequired() {
        // The token is fetched at most once while it stays in the session headers; later writes
        // reuse it.
        if (serviceOptions_.getRequiresToken() && !sessionHeaders_.has("X-CSRF-Token")) {
            acquireToken();
        }
    }

    /**
     * Registers this client with the service; the service answers with the client instance ID,
     * kept in the service options.
     */
    public void registerClient() {
        // Sent through change, so a token is acquired first if the service requires one; the
        // response must be a JSON object holding ClientInstanceID.
        HttpRequest request = change("POST", "$clientRegistration", HttpHeaders.empty, "{}".getBytes(StandardCharsets.UTF_8), null);
        JsonObject result = JsonElement.parseObject(request.getResponseText());
        serviceOptions_.setClientInstanceID(result.getString("ClientInstanceID"));
    }

    public boolean isClientRegistered() {
        // A 404 response means not registered and gives false; any other error status still throws
        // from send.
        HttpRequest request = sendAllowing404("GET", "$clientRegistration", HttpHeaders.empty);
        return request.getStatus() != 404;
    }

    public void unregisterClient() {
        send("DELETE", "$clientRegistration", HttpHeaders.empty, null, "application/json");
        // The stored ID is cleared only after the DELETE succeeds; if send throws, the ID is kept.
        serviceOptions_.setClientInstanceID(null);
    }

    /**
     * Asks the service to forget a repeatable request (so its result is no longer replayed).
     */
    public void deleteRepeatableRequest(GuidValue requestID, HttpHeaders headers, RequestOptions options) {
        // Sent to the service root with the ID in a Repeatability-Request-ID header; headers is
        // copied here, so it must not be null.
        send("DELETE", "", headers.copy().with("Repeatability-Request-ID", requestID.toString()), null, "application/json");
    }

    /**
     * Asks the service to forget repeatable requests: those listed, or (for null) all of this
     * client's.
     */
    public void deleteRepeatableRequests(GuidValueList requestIDs, HttpHeaders headers, RequestOptions options) {
        // A null list means every request of this client; a missing client ID is sent as an empty
        // header value.
        if (requestIDs == null) {
            String client = serviceOptions_.getClientInstanceID();
            send("DELETE", "", headers.copy().with("Repeatability-Client-ID", client == null ? "" : client), null, "application/json");
            return;
        }
        // One DELETE is sent per ID, in list order; a failure ends the loop, and the IDs after it
        // are not sent.
        for (int i = 0, n = requestIDs.length(); i < n; i++) {
            deleteRepeatableRequest(requestIDs.get(i), headers, options);
        }
    }

    // Queries

    @Override
    public QueryResult executeQuery(DataQuery query, HttpHeaders headers, RequestOptions options) {
        DataContext context = newContext();
        // The query is recorded on the context, which QueryFormatter and the JSON binding both
        // receive.
        context.setDataQuery(query);
        String url = QueryFormatter.format(query, context);
        // The formatted URL is made relative to the context, and send then puts the service root
        // back in front of any URL that is not absolute.
        HttpRequest request = send("GET", context.makeRelative(url), headers, null, "application/json");
        // Count queries get a plain-text number instead of JSON: a body of "42\n" is trimmed and
        // parsed into the LongValue 42.
        if (query.getCountOnly()) {
            return new QueryResult(query, LongValue.of(Long.parseLong(request.getResponseText().trim())));
        }
        DataType expected = query.getExpectedType();
        EntitySet set = query.getEntitySet();
        // Without an explicit expected type, a method call's return type is used; otherwise the
        // type comes from the entity set. For example, Customers with a key, or a singleton set,
        // expects one Customer, while plain Customers expects a list of Customers.
        if (expected == null) {
            if (query.getMethodCall() != null) {
                expected = query.getMethodCall().getMethod().getReturnType();
            } else if (set != null) {
                boolean single = query.getExpectSingle() || query.getEntityKey() != null || set.isSingleton();
                expected = single ? set.getEntityType() : DataType.listOf(set.getEntityType());
            } else {
                // A query with neither an entity set nor a method call cannot be typed, so the URL
                // is reported instead.
                throw DataQueryException.withMessage("Query without entity set or expected type: " + url);
            }
        }
        // The entity set is pushed so that binding knows which set the top-level values belong to;
        // EntitySet.undefined stands in when the query has none.
        context.pushExpected(set == null ? EntitySet.undefined : set);
        long start = System.nanoTime();
        JsonObject document = JsonElement.parseObject(request.getResponseText());
        long parsed = System.nanoTime();
        DataValue result = JsonValue.parseDocument(document, expected, context);
        // Nanosecond differences are divided by 1000, so a parse of 2,500,000 ns adds 2500
        // microseconds.
        debugJsonParseTime_ += (parsed - start) / 1000;
        debugJsonValueTime_ += (System.nanoTime() - parsed) / 1000;
        return new QueryResult(query, result);
    }

    @Override
    public DataValue executeMethod(DataMethod method, ParameterList parameters, HttpHeaders headers, RequestOptions options) {
        DataContext context = newContext();
        JsonObject body = new JsonObject();
        StringBuilder query = new StringBuilder();
        for (int i = 0, n = parameters.length(); i < n; i++) {
            Parameter p = parameters.get(i);
            // Action parameters go into a JSON body; function parameters go into the URL instead.
            if (method.isAction()) {
                body.set(p.getName(), JsonValue.fromDataValue(p.getValue(), context));
            } else {
                // For parameters a=1 and b='x' this builds "(a=1,b='x'"; the closing parenthesis
                // is added after the loop.
                query.append(i == 0 ? "(" : ",").append(p.getName()).append('=')
                    .append(QueryFormatter.formatDataValue(p.getValue(), context));
            }
        }
        if (!method.isAction()) {
            // A function with no parameters still gets "()", so the URL becomes for example
            // "GetTotals()".
            query.append(parameters.length() == 0 ? "()" : ")");
        }
        // Actions are POSTed through change, so they get a token and a JSON Content-Type;
        // functions are plain GETs.
        HttpRequest request = method.isAction()
            ? change("POST", method.getLocalName(), HttpHeaders.emptyIfNull(headers), body.toString().getBytes(StandardCharsets.UTF_8), null)
            : send("GET", method.getLocalName() + query, headers, null, "application/json");
        DataType returnType = method.getReturnType();
        // Gives null when the method declares no return type or the service sends an empty body,
        // as with a 204 response.
        if (returnType == null || request.getResponseBody().length == 0) {
            return null;
        }
        return JsonValue.parseDocument(JsonElement.parseObject(request.getResponseText()), returnType, context);
    }

    // Changes

    @Override
    public void createEntity(EntityValue entity, HttpHeaders headers) {
        // The two-argument form is the same as the full form with RequestOptions.none.
        createEntity(entity, headers, RequestOptions.none);
    }

    @Override
    public void createEntity(EntityValue entity, HttpHeaders headers, RequestOptions options) {
        // The entity is resolved against the current metadata before its set's resource path and
        // its JSON form are taken.
        metadata_.resolveEntity(entity);
        DataContext context = newContext();
        byte[] body = JsonValue.fromEntityValue(entity, context).toString().getBytes(StandardCharsets.UTF_8);
        // The POST goes to the entity set path with no If-Match, since a new entity has no tag
        // yet.
        HttpRequest request = change("POST", entity.getEntitySet().getResourcePath(), headers, body, null);
        readBack(entity, request, context);
        // The new flag is cleared only after the request and readBack both succeed; any exception
        // leaves the entity marked new.
        entity.setNew(false);
    }

    @Override
    public void updateEntity(EntityValue entity, HttpHeaders headers, RequestOptions options) {
        metadata_.resolveEntity(entity);
        DataContext context = newContext();
        byte[] body = JsonValue.fromEntityValue(entity, context).toString().getBytes(StandardCharsets.UTF_8);
        // Metadata at version V3 or older uses MERGE; V4 and later use PATCH.
        String method = metadata_.getVersionCode() <= DataVersion.ODATA_V3 ? "MERGE" : "PATCH";
        // The entity's tag goes into If-Match; with a null tag, change adds no If-Match header.
        HttpRequest request = change(method, entity.getCanonicalURL(), headers, body, entity.getEntityTag());
        readBack(entity, request, context);
    }

    @Override
    public void deleteEntity(EntityValue entity, HttpHeaders headers, RequestOptions options) {
        metadata_.resolveEntity(entity);
        change("DELETE", entity.getCanonicalURL(), headers, null, entity.getEntityTag());
        // The entity is marked deleted only after the DELETE succeeds.
        entity.setDeleted(true);
    }

    @Override
    public void deleteByQuery(DataQuery query, HttpHeaders headers, RequestOptions options) {
        // The query result must be an entity list, and each entity is deleted on its own with its
        // own tag; a failure stops the loop, and the deletes already done stay done.
        EntityValueList entities = executeQuery(query, headers, options).getEntityList();
        for (int i = 0, n = entities.length(); i < n; i++) {
            deleteEntity(entities.get(i), headers, options);
        }
    }

    /** Takes the entity tag and the values the service returned for a changed entity. */
    private void readBack(EntityValue entity, HttpRequest request, DataContext context) {
        // The ETag header comes first; a tag from the body is used only when the header is
        // missing.
        String etag = request.getResponseHeaders().get("ETag");
        if (request.getResponseBody().length != 0) {
            // Only structural properties that the response actually holds are copied, so
            // navigation properties and omitted values keep their local state.
            context.pushExpected(entity.getEntitySet());
            EntityValue returned = JsonValue.toEntityValue(JsonElement.parseObject(request.getResponseText()), entity.getEntityType(), context);
            PropertyList properties = entity.getEntityType().getStructuralProperties();
            for (int i = 0, n = properties.length(); i < n; i++) {
                Property p = properties.get(i);
                if (returned.hasDataValue(p)) {
                    entity.setDataValue(p, returned.getDataValue(p));
                }
            }
            if (etag == null) {
                etag = returned.getEntityTag();
            }
        }
        // With no tag from the header or the body, the entity keeps the tag it had.
        if (etag != null) {
            entity.setEntityTag(etag);
        }
    }

    @Override
    public void createLink(EntityValue from, Property link, EntityValue to, HttpHeaders headers, RequestOptions options) {
        // A collection-valued navigation gets a reference added with POST; a single-valued one has
        // its reference replaced with PUT.
        change(link.isCollection() ? "POST" : "PUT", from.getCanonicalURL() + "/" + link.getName() + "/$ref", headers, reference(to), null);
    }

    @Override
    public void updateLink(EntityValue from, Property link, EntityValue to, HttpHeaders headers, RequestOptions options) {
        // Always PUT, because an update replaces the single reference.
        change("PUT", from.getCanonicalURL() + "/" + link.getName() + "/$ref", headers, reference(to), null);
    }

    @Override
    public void deleteLink(EntityValue from, Property link, EntityValue to, HttpHeaders headers, RequestOptions options) {
        String url = from.getCanonicalURL() + "/" + link.getName() + "/$ref";
        // For a collection, the reference to remove is named by $id with the percent-encoded
        // absolute URL of the target; a single-valued navigation holds only one reference, so no
        // $id is needed.
        if (link.isCollection()) {
            url = url + "?$id=" + com.sap.cloud.mobile.odata.core.StringFunction.percentEncode(serviceRoot_ + to.getCanonicalURL());
        }
        change("DELETE", url, headers, null, null);
    }

    private byte[] reference(EntityValue target) {
        JsonObject ref = new JsonObject();
        ref.set("@odata.id", JsonString.of(serviceRoot_ + target.getCanonicalURL()));
        return ref.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Both createChildren overloads do nothing here; this provider creates no child entities on
     * its own.
     */
    @Override
    public void createChildren(EntityValue entity) {
    }

    @Override
    public void createChildren(EntityValue entity, Property property) {
    }

    // Media and streams

    @Override
    public void createMedia(EntityValue entity, StreamBase media, HttpHeaders headers, RequestOptions options) {
        metadata_.resolveEntity(entity);
        // The caller's headers are copied, so setting the media type does not change them; because
        // Content-Type is set, change does not add its JSON default.
        HttpHeaders withType = headers.copy();
        if (media.getMediaType() != null) {
            withType.set("Content-Type", media.getMediaType());
        }
        // The whole stream is read into memory and POSTed to the set, and the created entity's
        // properties and tag are then read back.
        HttpRequest request = change("POST", entity.getEntitySet().getResourcePath(), withType, ByteStream.fromStream(media).readAndClose(), null);
        readBack(entity, request, newContext());
        entity.setNew(false);
    }

    @Override
    public ByteStream downloadMedia(EntityValue entity, HttpHeaders headers, RequestOptions options) {
        // Accepts any media type and tags the returned bytes with the response's Content-Type.
        HttpRequest request = send("GET", entity.getCanonicalURL() + "/$value", headers, null, "*/*");
        return ByteStream.fromBinary(request.getResponseBody()).withType(request.getResponseHeaders().get("Content-Type"));
    }

    @Override
    public void uploadMedia(EntityValue entity, StreamBase data, HttpHeaders headers, RequestOptions options) {
        HttpHeaders withType = headers.copy();
        if (data.getMediaType() != null) {
            withType.set("Content-Type", data.getMediaType());
        }
        // If-Match carries the media stream's own tag, not the entity's tag.
        change("PUT", entity.getCanonicalURL() + "/$value", withType, ByteStream.fromStream(data).readAndClose(), entity.getMediaStream().getEntityTag());
    }

    private String streamURL(EntityValue entity, StreamLink link, boolean edit) {
        // Without a link from the service, the URL falls back to the entity URL plus the property
        // name, for example "Products(1)/Picture".
        String url = edit ? link.getEditLink() : link.getReadLink();
        if (url == null) {
            url = entity.getCanonicalURL() + "/" + link.getStreamProperty().getName();
        }
        return url;
    }

    @Override
    public ByteStream downloadStream(EntityValue entity, StreamLink link, HttpHeaders headers, RequestOptions options) {
        HttpRequest request = send("GET", streamURL(entity, link, false), headers, null, "*/*");
        return ByteStream.fromBinary(request.getResponseBody()).withType(request.getResponseHeaders().get("Content-Type"));
    }

    @Override
    public void uploadStream(EntityValue entity, StreamLink link, StreamBase data, HttpHeaders headers, RequestOptions options) {
        HttpHeaders withType = headers.copy();
        if (data.getMediaType() != null) {
            withType.set("Content-Type", data.getMediaType());
        }
        HttpRequest request = change("PUT", streamURL(entity, link, true), withType, ByteStream.fromStream(data).readAndClose(), link.getEntityTag());
        // The new tag is kept on the link, so the next upload or delete of the stream sends it in
        // If-Match.
        String etag = request.getResponseHeaders().get("ETag");
        if (etag != null) {
            link.setEntityTag(etag);
        }
    }

    @Override
    public void deleteStream(EntityValue entity, StreamLink link, HttpHeaders headers, RequestOptions options) {
        change("DELETE", streamURL(entity, link, true), headers, null, link.getEntityTag());
    }

    // Batches and connection

    /**
     * Processes the items of a batch in order: each change set's changes one after another
     * (the first failure ends the change set and is recorded on it), and each query.
     */
    @Override
    public void processBatch(RequestBatch batch, HttpHeaders headers, RequestOptions options) {
        // Batch items run in index order. Within a change set, the first DataServiceException
        // stops the remaining changes, and the changes sent before it are not undone here. A
        // status of 0 on the exception is recorded as 500.
        for (int i = 0, n = batch.size(); i < n; i++) {
            if (batch.isChangeSet(i)) {
                ChangeSet changes = batch.getChangeSet(i);
                try {
                    for (int j = 0, m = changes.size(); j < m; j++) {
                        if (changes.isEntity(j)) {
                            EntityValue entity = changes.getEntity(j);
                            // Deletion is checked first, so an entity that is both new and deleted
                            // is deleted, not created.
                            if (entity.isDeleted()) {
                                deleteEntity(entity, changes.getHeaders(j), changes.getOptions(j));
                            } else if (entity.isNew() || entity.isCreated()) {
                                createEntity(entity, changes.getHeaders(j), changes.getOptions(j));
                            } else {
                                updateEntity(entity, changes.getHeaders(j), changes.getOptions(j));
                            }
                        } else {
                            ChangedLink link = changes.getLink(j);
                            if (link.isDeleted()) {
                                deleteLink(link.getSource(), link.getSourceProperty(), link.getTarget(), changes.getHeaders(j), changes.getOptions(j));
                            } else if (link.isUpdated()) {
                                updateLink(link.getSource(), link.getSourceProperty(), link.getTarget(), changes.getHeaders(j), changes.getOptions(j));
                            } else {
                                createLink(link.getSource(), link.getSourceProperty(), link.getTarget(), changes.getHeaders(j), changes.getOptions(j));
                            }
                        }
                    }
                    // The status 200 is recorded only when every change in the set succeeded.
                    changes.setStatus(200);
                } catch (DataServiceException e) {
                    changes.setStatus(e.getStatus() == 0 ? 500 : e.getStatus());
                    changes.setError(e);
                }
            } else if (batch.isDataQuery(i)) {
                DataQuery query = batch.getDataQuery(i);
                try {
                    batch.addQueryResult(query, executeQuery(query, batch.getHeaders(i), batch.getOptions(i)));
                } catch (DataServiceException e) {
                    // A failed query is recorded as a result with a null value, the status and the
                    // error, so later batch items still run.
                    batch.addQueryResult(query, new QueryResult(query, null, e.getStatus() == 0 ? 500 : e.getStatus(), e));
                }
            }
        }
    }

    @Override
    public void pingServer(HttpHeaders headers, RequestOptions options) {
        // Any transport failure or error status surfaces as the exception thrown by send.
        send("GET", "", headers, null, "application/json");
    }

    @Override
    public void closeConnection() {
    }

    @Override
    public void commit() {
    }

    // HTTP

    private HttpRequest change(String method, String url, HttpHeaders headers, byte[] body, String ifMatch) {
        // The token is acquired before send runs, because send adds the session headers that hold
        // it.
        acquireTokenIfRequired();
        HttpHeaders all = headers.copy();
        if (ifMatch != null) {
            all.set("If-Match", ifMatch);
        }
        // The JSON Content-Type is only a default: it is set only when there is a body and the
        // caller gave no Content-Type, so media uploads keep their own type.
        if (body != null && !all.has("Content-Type")) {
            all.set("Content-Type", "application/json");
        }
        return send(method, url, all, body, "application/json");
    }

    /**
     * Turns a 404 into an unsent HttpRequest with status 404, so callers can test the status
     * instead of catching; other failures are rethrown.
     */
    private HttpRequest sendAllowing404(String method, String url, HttpHeaders headers) {
        try {
            return send(method, url, headers, null, "application/json");
        } catch (DataServiceException e) {
            if (e.getStatus() == 404) {
                HttpRequest notFound = new HttpRequest();
                notFound.setStatus(404);
                return notFound;
            }
            throw e;
        }
    }

    /**
     * Sends a request to a URL relative to the service root (or absolute) with the session
     * headers; a response status of 400 or above becomes a DataServiceException carrying the
     * service's error.
     */
    private HttpRequest send(String method, String url, HttpHeaders headers, byte[] body, String accept) {
        HttpRequest request = new HttpRequest();
        // Absolute http or https URLs, such as stream edit links, are used as they are; any other
        // URL is appended to the service root.
        String absolute = url.startsWith("http://") || url.startsWith("https://") ? url : serviceRoot_ + url;
        request.open(method, absolute);
        request.setRequestHeader("Accept", accept);
        // V4.01 metadata sends "4.01", other V4 metadata sends "4.0", and V2 or V3 metadata sends
        // no OData-Version header.
        if (metadata_.getVersionCode() >= DataVersion.ODATA_V4) {
            request.setRequestHeader("OData-Version", metadata_.getVersionCode() >= DataVersion.ODATA_V401 ? "4.01" : "4.0");
        }
        // Session headers are added first and the caller's headers after them; a null caller
        // header set is treated as empty.
        request.getRequestHeaders().addAll(sessionHeaders_);
        request.getRequestHeaders().addAll(HttpHeaders.emptyIfNull(headers));
        request.setRequestBody(body);
        try {
            request.send(client_);
        } catch (RuntimeException e) {
            throw DataServiceException.withCauseAndMessage(e, "Cannot reach " + absolute + ": " + e.getMessage());
        }
        int status = request.getStatus();
        // An OData JSON error body such as {"error":{"code":"X","message":"Bad key"}} gives the
        // code, target and message. The message may be a plain string or an object with a value
        // field, as in OData V2. If the body is not JSON or has no error object, the whole
        // response text becomes the message.
        if (status >= 400) {
            ErrorResponse error = new ErrorResponse();
            String text = request.getResponseText();
            String message = text;
            try {
                JsonElement parsed = JsonElement.parse(text);
                if (parsed instanceof JsonObject && ((JsonObject) parsed).get("error") instanceof JsonObject) {
                    JsonObject e = (JsonObject) ((JsonObject) parsed).get("error");
                    error.setCode(e.getNullableString("code"));
                    JsonElement m = e.get("message");
                    message = m instanceof JsonString ? ((JsonString) m).getValue()
                        : m instanceof JsonObject ? ((JsonObject) m).getNullableString("value") : text;
                    error.setMessage(message);
                    error.setTarget(e.getNullableString("target"));
                }
            } catch (RuntimeException notJson) {
                error.setMessage(text);
            }
            throw DataServiceException.withResponse(status, message, error);
        }
        return request;
    }
}
