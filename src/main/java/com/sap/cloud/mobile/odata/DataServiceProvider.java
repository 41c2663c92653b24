/*
 * Declares the operations that a data service provider implements: metadata loading, queries,
 * entity, link, media and stream changes, batches and connection control. Most take HTTP headers
 * and RequestOptions; DataService passes HttpHeaders.empty and RequestOptions.none when its own
 * caller gives none.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

/**
 * A provider of data services: the local SQL database, an online OData service, or an offline
 * store. DataService forwards its calls to a provider.
 */
public interface DataServiceProvider {
    ByteStream downloadMedia(EntityValue entityValue, HttpHeaders options, RequestOptions requestOptions);

    ByteStream downloadStream(EntityValue entityValue, StreamLink streamLink, HttpHeaders options, RequestOptions requestOptions);

    CsdlDocument fetchMetadata(HttpHeaders requestHeaders, RequestOptions options);

    CsdlDocument getMetadata();

    DataValue executeMethod(DataMethod dataMethod, ParameterList inputParameters, HttpHeaders options, RequestOptions requestOptions);

    /**
     * DataService.executeQuery forwards here and returns this provider's QueryResult unchanged.
     */
    QueryResult executeQuery(DataQuery query, HttpHeaders headers, RequestOptions options);

    String getServiceName();

    boolean hasMetadata();

    void closeConnection();

    void commit();

    void createChildren(EntityValue entity);

    void createChildren(EntityValue entity, Property prop);

    /**
     * DataService.createEntity uses this three-argument overload with empty headers and no
     * options.
     */
    void createEntity(EntityValue entity, HttpHeaders customRequestHeaders, RequestOptions options);

    void createEntity(EntityValue entity, HttpHeaders headers);

    void createLink(EntityValue entityFrom, Property link, EntityValue entityTo, HttpHeaders customRequestHeaders, RequestOptions options);

    void createMedia(EntityValue entityValue, StreamBase media, HttpHeaders customRequestHeaders, RequestOptions options);

    void deleteByQuery(DataQuery deleteQuery, HttpHeaders headers, RequestOptions options);

    void deleteEntity(EntityValue deletedEntity, HttpHeaders headers, RequestOptions options);

    void deleteLink(EntityValue entity, Property navigationProperty, EntityValue relatedEntity, HttpHeaders headers, RequestOptions options);

    void deleteStream(EntityValue entity, StreamLink link, HttpHeaders headers, RequestOptions options);

    /**
     * DataService.refreshMetadata calls unloadMetadata and then this, in that order, while holding
     * the service's monitor.
     */
    void loadMetadata(HttpHeaders headers, RequestOptions options);

    void pingServer(HttpHeaders headers, RequestOptions options);

    /**
     * DataService.applyChanges calls this with a one-change-set batch and afterwards rethrows any
     * error the change set records, so a failure may be recorded there instead of thrown.
     */
    void processBatch(RequestBatch batch, HttpHeaders headers, RequestOptions options);

    void setMetadata(CsdlDocument metadata);

    /**
     * Paired with loadMetadata by DataService.refreshMetadata.
     */
    void unloadMetadata();

    void updateEntity(EntityValue entity, HttpHeaders headers, RequestOptions options);

    void updateLink(EntityValue source, Property property, EntityValue target, HttpHeaders headers, RequestOptions options);

    void uploadMedia(EntityValue entity, StreamBase streamData, HttpHeaders headers, RequestOptions options);

    void uploadStream(EntityValue entity, StreamLink link, StreamBase streamData, HttpHeaders headers, RequestOptions options);
}
