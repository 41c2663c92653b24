package com.sap.cloud.mobile.odata;

/**
 * A custom path associated with a property (e.g. an alternative JSON path for its value).
 */
public class CustomPath {
    private String path_ = "";

    public final String getPath() {
        return path_;
    }

    public final void setPath(String value) {
        path_ = value;
    }
}
