/*
 * Holds one changed link as a plain mutable record: the source entity, the property on that
 * source, the target entity, three change flags and the delta time. Each field starts null or
 * false and changes only through its setter; no method checks one field against another.
 */
package com.sap.cloud.mobile.odata;

/**
 * A link between two entities that was created, updated or deleted, as reported in a delta
 * response.
 */
public class ChangedLink {
    private EntityValue source_;
    private Property sourceProperty_;
    private EntityValue target_;
    /**
     * Created, updated and deleted are three separate booleans rather than one state, so any
     * combination can be set and each getter reads only its own flag.
     */
    private boolean created_;
    private boolean updated_;
    private boolean deleted_;
    /**
     * Stays null until setDeltaTime is called.
     */
    private GlobalDateTime deltaTime_;

    public final EntityValue getSource() {
        return source_;
    }

    public final void setSource(EntityValue value) {
        source_ = value;
    }

    public final Property getSourceProperty() {
        return sourceProperty_;
    }

    public final void setSourceProperty(Property value) {
        sourceProperty_ = value;
    }

    public final EntityValue getTarget() {
        return target_;
    }

    public final void setTarget(EntityValue value) {
        target_ = value;
    }

    public final boolean isCreated() {
        return created_;
    }

    public final void setCreated(boolean value) {
        created_ = value;
    }

    public final boolean isUpdated() {
        return updated_;
    }

    public final void setUpdated(boolean value) {
        updated_ = value;
    }

    public final boolean isDeleted() {
        return deleted_;
    }

    public final void setDeleted(boolean value) {
        deleted_ = value;
    }

    public final GlobalDateTime getDeltaTime() {
        return deltaTime_;
    }

    public final void setDeltaTime(GlobalDateTime value) {
        deltaTime_ = value;
    }
}
