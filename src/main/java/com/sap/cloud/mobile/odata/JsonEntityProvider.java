/*
 * Turns JSON text into entities for queries built by FromJSON, using only the CSDL metadata it
 * holds. executeQuery accepts only FromJSON.JsonQuery queries: it parses their json field and
 * binds it to the query's entity type in a DataContext over the current metadata. The metadata
 * comes in through withMetadata and can be replaced with setMetadata; fetchMetadata returns that
 * same document, and loadMetadata and unloadMetadata change nothing. closeConnection, commit and
 * pingServer do nothing, and every other data operation throws a not-implemented
 * DataServiceException built by none.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonValue;

/**
 * A provider with metadata only: it answers queries made by FromJSON with the value read from
 * their JSON text. It has no data, so other requests are not implemented.
 */
public class JsonEntityProvider implements DataServiceProvider {
    /**
     * Used both as the metadata of each parse context and as the answer to every metadata
     * accessor; only setMetadata replaces it.
     */
    private CsdlDocument metadata;

    /**
     * Private, so instances are created through withMetadata.
     */
    private JsonEntityProvider(CsdlDocument metadata) {
        this.metadata = metadata;
    }

    public static JsonEntityProvider withMetadata(CsdlDocument metadata) {
        return new JsonEntityProvider(metadata);
    }

    @Override
    public QueryResult executeQuery(DataQuery query, HttpHeaders headers, RequestOptions options) {
        // Any other kind of query is rejected first, because only a JsonQuery carries the JSON
        // text this provider can read.
        if (!(query instanceof FromJSON.JsonQuery)) {
            throw DataServiceException.notImplemented("JsonEntityProvider.executeQuery: not a query from JSON");
        }
        // A new DataContext is built for each call, so a document set later through setMetadata
        // applies to all later queries.
        EntityValue entity = JsonValue.toEntityValue(JsonElement.parse(((FromJSON.JsonQuery) query).json), query.getEntityType(), new DataContext(metadata));
        // The query's entity set is applied only when it names a real set; a null or
        // EntitySet.undefined set leaves the entity as the conversion returned it.
        if (query.getEntitySet() != null && query.getEntitySet() != EntitySet.undefined) {
            entity.setEntitySet(query.getEntitySet());
        }
        // The result always wraps a single entity, never a list.
        return new QueryResult(query, entity);
    }

    @Override
    public CsdlDocument getMetadata() {
        return metadata;
    }

    @Override
    public boolean hasMetadata() {
        // Always true, because the metadata is supplied at construction rather than loaded from a
        // service.
        return true;
    }

    @Override
    public void setMetadata(CsdlDocument metadata) {
        this.metadata = metadata;
    }

    @Override
    public CsdlDocument fetchMetadata(HttpHeaders requestHeaders, RequestOptions options) {
        // Makes no request and ignores headers and options; the held document is returned as it
        // is.
        return metadata;
    }

    /**
     * Nothing to load, since the metadata is already held.
     */
    @Override
    public void loadMetadata(HttpHeaders headers, RequestOptions options) {
    }

    @Override
    public void unloadMetadata() {
    }

    @Override
    public String getServiceName() {
        return "json";
    }

    /**
     * Builds the exception that the unsupported operations throw, naming the member, for example
     * "JsonEntityProvider.downloadMedia".
     */
    private static DataServiceException none(String member) {
        return DataServiceException.notImplemented("JsonEntityProvider." + member);
    }

    @Override public ByteStream downloadMedia(EntityValue entityValue, HttpHeaders options, RequestOptions requestOptions) { throw none("downloadMedia"); }
    @Override public ByteStream downloadStream(EntityValue entityValue, StreamLink streamLink, HttpHeaders options, RequestOptions requestOptions) { throw none("downloadStream"); }
    @Override public DataValue executeMethod(DataMethod dataMethod, ParameterList inputParameters, HttpHeaders options, RequestOptions requestOptions) { throw none("executeMethod"); }
    /**
     * Connection and transaction calls succeed as no-ops, because there is no connection and no
     * pending work.
     */
    @Override public void closeConnection() { }
    @Override public void commit() { }
    @Override public void createChildren(EntityValue entity) { throw none("createChildren"); }
    @Override public void createChildren(EntityValue entity, Property prop) { throw none("createChildren"); }
    @Override public void createEntity(EntityValue entity, HttpHeaders customRequestHeaders, RequestOptions options) { throw none("createEntity"); }
    @Override public void createEntity(EntityValue entity, HttpHeaders headers) { throw none("createEntity"); }
    @Override public void createLink(EntityValue entityFrom, Property link, EntityValue entityTo, HttpHeaders customRequestHeaders, RequestOptions options) { throw none("createLink"); }
    @Override public void createMedia(EntityValue entityValue, StreamBase media, HttpHeaders customRequestHeaders, RequestOptions options) { throw none("createMedia"); }
    @Override public void deleteByQuery(DataQuery deleteQuery, HttpHeaders headers, RequestOptions options) { throw none("deleteByQuery"); }
    @Override public void deleteEntity(EntityValue deletedEntity, HttpHeaders headers, RequestOptions options) { throw none("deleteEntity"); }
    @Override public void deleteLink(EntityValue entity, Property navigationProperty, EntityValue relatedEntity, HttpHeaders headers, RequestOptions options) { throw none("deleteLink"); }
    @Override public void deleteStream(EntityValue entity, StreamLink link, HttpHeaders headers, RequestOptions options) { throw none("deleteStream"); }
    /**
     * Succeeds without any check, since there is no server to reach.
     */
    @Override public void pingServer(HttpHeaders headers, RequestOptions options) { }
    @Override public void processBatch(RequestBatch batch, HttpHeaders headers, RequestOptions options) { throw none("processBatch"); }
    @Override public void updateEntity(EntityValue entity, HttpHeaders headers, RequestOptions options) { throw none("updateEntity"); }
    @Override public void updateLink(EntityValue source, Property property, EntityValue target, HttpHeaders headers, RequestOptions options) { throw none("updateLink"); }
    @Override public void uploadMedia(EntityValue entity, StreamBase streamData, HttpHeaders headers, RequestOptions options) { throw none("uploadMedia"); }
    @Override public void uploadStream(EntityValue entity, StreamLink link, StreamBase streamData, HttpHeaders headers, RequestOptions options) { throw none("uploadStream"); }
}
