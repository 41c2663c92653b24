package com.sap.cloud.mobile.odata.json;

/**
 * The values of a JSON object, in the order of their sorted keys.
 */
class Map_sortedValues_JsonObject {
    static JsonArray call(JsonObject map) {
        JsonObject.EntryList entries = Map_sortedEntries_JsonObject.call(map);
        JsonArray result = new JsonArray(entries.length());
        for (int i = 0, n = entries.length(); i < n; i++) {
            result.add(entries.get(i).getValue());
        }
        return result;
    }
}
