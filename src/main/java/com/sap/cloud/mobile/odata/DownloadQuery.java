package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.json.JsonBoolean;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonString;

/**
 * A query that defines what a local store downloads from the service.
 */
public class DownloadQuery {
    private String name_ = "";
    private DataQuery query_ = new DataQuery();
    private boolean streams_;

    public final String getName() {
        return name_;
    }

    public final void setName(String value) {
        name_ = value;
    }

    public final DataQuery getQuery() {
        return query_;
    }

    public final void setQuery(DataQuery value) {
        query_ = value;
    }

    /**
     * Whether media and stream content is downloaded too.
     */
    public final boolean getStreams() {
        return streams_;
    }

    public final void setStreams(boolean value) {
        streams_ = value;
    }

    /**
     * Returns the download query as a JSON object for logs.
     */
    public JsonObject toJsonObject() {
        JsonObject result = new JsonObject();
        result.set("name", JsonString.of(name_));
        result.set("query", JsonString.of(query_.toString()));
        result.set("streams", JsonBoolean.of(streams_));
        return result;
    }
}
