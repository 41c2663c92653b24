package com.sap.cloud.mobile.odata;

/**
 * Reads values from their JSON text: the returned query, run by a JsonEntityProvider after its
 * entity set and type are set, gives the value.
 */
public final class FromJSON {
    /** A query that carries the JSON text of one entity. */
    static final class JsonQuery extends DataQuery {
        final String json;

        JsonQuery(String json) {
            this.json = json;
        }
    }

    private FromJSON() {
    }

    public static DataQuery entity(String json) {
        return new JsonQuery(json);
    }
}
