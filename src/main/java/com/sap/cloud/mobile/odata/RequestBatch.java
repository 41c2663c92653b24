/*
 * Keeps an ordered batch of change sets and queries, each with its own headers and options, plus
 * the results produced for its queries. Three parallel lists hold an item, its headers and its
 * options at the same index, so every add appends to all three. Callers walk the batch by index
 * and use isChangeSet or isDataQuery to pick the matching typed getter. Results are kept apart
 * from the items and are looked up by the exact query object.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.http.HttpHeaders;

/**
 * A batch of queries and change sets, processed in order. Query results are added to the batch
 * as they are produced.
 */
public class RequestBatch {
    /**
     * Holds ChangeSet and DataQuery objects only. The same index into headers and options gives
     * that item's settings, so the three lists always have equal lengths.
     */
    private final java.util.ArrayList<Object> items = new java.util.ArrayList<>();
    private final java.util.ArrayList<HttpHeaders> headers = new java.util.ArrayList<>();
    private final java.util.ArrayList<RequestOptions> options = new java.util.ArrayList<>();
    /**
     * An identity map: a result belongs to the exact query object that was added, not to another
     * query that merely equals it. A second result for the same query replaces the first.
     */
    private final java.util.IdentityHashMap<DataQuery, QueryResult> results = new java.util.IdentityHashMap<>();

    public void addChanges(ChangeSet changes) {
        // Uses the shared empty headers and RequestOptions.none as defaults.
        addChanges(changes, HttpHeaders.empty, RequestOptions.none);
    }

    public void addChanges(ChangeSet changes, HttpHeaders itemHeaders, RequestOptions itemOptions) {
        items.add(changes);
        headers.add(itemHeaders);
        options.add(itemOptions);
    }

    public void addQuery(DataQuery query) {
        addQuery(query, HttpHeaders.empty, RequestOptions.none);
    }

    public void addQuery(DataQuery query, HttpHeaders itemHeaders, RequestOptions itemOptions) {
        items.add(query);
        headers.add(itemHeaders);
        options.add(itemOptions);
    }

    /**
     * Does not check that the query is an item of this batch.
     */
    public void addQueryResult(DataQuery query, QueryResult result) {
        results.put(query, result);
    }

    /**
     * Returns the result of a query of this batch, or null if it has not been processed.
     */
    public QueryResult getQueryResult(DataQuery query) {
        return results.get(query);
    }

    public int size() {
        return items.size();
    }

    public boolean isChangeSet(int index) {
        return items.get(index) instanceof ChangeSet;
    }

    public boolean isDataQuery(int index) {
        return items.get(index) instanceof DataQuery;
    }

    /**
     * Throws ClassCastException if the item at this index is a query, so check isChangeSet first.
     */
    public ChangeSet getChangeSet(int index) {
        return (ChangeSet) items.get(index);
    }

    public DataQuery getDataQuery(int index) {
        return (DataQuery) items.get(index);
    }

    public HttpHeaders getHeaders(int index) {
        return headers.get(index);
    }

    public RequestOptions getOptions(int index) {
        return options.get(index);
    }
}
