/*
 * Builds a JSON object's entry list ordered by key: the list from entries() is sorted in place
 * with a comparer on the keys and then returned.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * The entries of a JSON object, sorted by key.
 */
class Map_sortedEntries_JsonObject {
    static JsonObject.EntryList call(JsonObject map) {
        JsonObject.EntryList result = map.entries();
        result.sortWith(new Comparer() {
            @Override
            public int compare(Object a, Object b) {
                // The comparer receives untyped objects, so each one is cast back to an entry to
                // read its key.
                return StringFunction.compareTo(((JsonObject.Entry) a).getKey(), ((JsonObject.Entry) b).getKey());
            }
        });
        return result;
    }
}
