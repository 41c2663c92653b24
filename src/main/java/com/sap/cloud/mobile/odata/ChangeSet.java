/*
 * Records changes in call order in three parallel lists: items, headers and options. The add
 * method keeps them at equal length, so one index finds an item together with its headers and
 * options. The entity methods flag the entity itself and store it; the link methods wrap source,
 * property and target in a new ChangedLink with exactly one flag set. Readers should check
 * isEntity or isLink at an index before calling the matching getter. Status and error are plain
 * fields, set by whatever processes the set.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.http.HttpHeaders;

/**
 * A set of changes (entities created, updated or deleted; links created, updated or deleted)
 * that a provider applies together in one transaction. After processing it carries the status
 * and, on failure, the error.
 */
public class ChangeSet {
    private final java.util.ArrayList<Object> items = new java.util.ArrayList<>();
    private final java.util.ArrayList<HttpHeaders> headers = new java.util.ArrayList<>();
    private final java.util.ArrayList<RequestOptions> options = new java.util.ArrayList<>();
    private int status_;
    private DataServiceException error_;

    public void createEntity(EntityValue entity) {
        // The flag is set on the caller's own entity object before it is queued.
        entity.setCreated(true);
        add(entity, HttpHeaders.empty, RequestOptions.none);
    }

    public void updateEntity(EntityValue entity) {
        entity.setUpdated(true);
        add(entity, HttpHeaders.empty, RequestOptions.none);
    }

    public void deleteEntity(EntityValue entity) {
        entity.setDeleted(true);
        add(entity, HttpHeaders.empty, RequestOptions.none);
    }

    public void createLink(EntityValue source, Property property, EntityValue target) {
        add(link(source, property, target, true, false, false), HttpHeaders.empty, RequestOptions.none);
    }

    public void updateLink(EntityValue source, Property property, EntityValue target) {
        add(link(source, property, target, false, true, false), HttpHeaders.empty, RequestOptions.none);
    }

    public void deleteLink(EntityValue source, Property property, EntityValue target) {
        add(link(source, property, target, false, false, true), HttpHeaders.empty, RequestOptions.none);
    }

    private static ChangedLink link(EntityValue source, Property property, EntityValue target, boolean created, boolean updated, boolean deleted) {
        ChangedLink link = new ChangedLink();
        link.setSource(source);
        link.setSourceProperty(property);
        link.setTarget(target);
        link.setCreated(created);
        link.setUpdated(updated);
        link.setDeleted(deleted);
        return link;
    }

    /**
     * All three lists must grow together; adding to only one of them would put every later index
     * out of step.
     */
    private void add(Object item, HttpHeaders itemHeaders, RequestOptions itemOptions) {
        items.add(item);
        headers.add(itemHeaders);
        options.add(itemOptions);
    }

    public int size() {
        return items.size();
    }

    public boolean isEntity(int index) {
        return items.get(index) instanceof EntityValue;
    }

    public boolean isLink(int index) {
        return items.get(index) instanceof ChangedLink;
    }

    public EntityValue getEntity(int index) {
        // Casts without checking: at an index holding a ChangedLink this throws
        // ClassCastException, and any index outside 0..size()-1 throws IndexOutOfBoundsException.
        return (EntityValue) items.get(index);
    }

    public ChangedLink getLink(int index) {
        return (ChangedLink) items.get(index);
    }

    public HttpHeaders getHeaders(int index) {
        return headers.get(index);
    }

    public RequestOptions getOptions(int index) {
        return options.get(index);
    }

    public final int getStatus() {
        // The status is zero until setStatus is called.
        return status_;
    }

    public final void setStatus(int value) {
        status_ = value;
    }

    /**
     * Returns the error that made the change set fail, or null.
     */
    public final DataServiceException getError() {
        return error_;
    }

    public final void setError(DataServiceException value) {
        error_ = value;
    }
}
