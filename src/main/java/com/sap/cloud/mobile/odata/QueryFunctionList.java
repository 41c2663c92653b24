/*
 * Provides a typed view over ListBase for QueryFunction items.
 */
package com.sap.cloud.mobile.odata;

/**
 * A list of QueryFunction items.
 */
public class QueryFunctionList extends ListBase {
    public QueryFunctionList(int capacity) {
        super(capacity);
    }

    /**
     * Casts the stored item, so a non-QueryFunction item would throw ClassCastException.
     */
    public final QueryFunction get(int index) {
        return (QueryFunction) getUntypedList().get(index);
    }
}
