package com.sap.cloud.mobile.odata;

/**
 * An event of a synchronisation (download or upload) with its time.
 */
public class SyncEvent {
    private String name_ = "";
    private GlobalDateTime time_;

    public final String getName() {
        return name_;
    }

    public final void setName(String value) {
        name_ = value;
    }

    public final GlobalDateTime getTime() {
        return time_;
    }

    public final void setTime(GlobalDateTime value) {
        time_ = value;
    }
}
