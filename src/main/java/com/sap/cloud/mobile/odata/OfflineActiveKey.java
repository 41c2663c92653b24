package com.sap.cloud.mobile.odata;

/**
 * The key of an entity that is active (locally changed) in an offline store.
 */
public class OfflineActiveKey {
    private String entitySet_ = "";
    private String entityKey_ = "";

    public final String getEntitySet() {
        return entitySet_;
    }

    public final void setEntitySet(String value) {
        entitySet_ = value;
    }

    public final String getEntityKey() {
        return entityKey_;
    }

    public final void setEntityKey(String value) {
        entityKey_ = value;
    }
}
