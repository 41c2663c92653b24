package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.StringList;

/**
 * The keys of a JSON object, sorted.
 */
class Map_sortedKeys_JsonObject {
    static StringList call(JsonObject map) {
        StringList result = map.keys();
        result.sort();
        return result;
    }
}
