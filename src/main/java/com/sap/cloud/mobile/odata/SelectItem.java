/*
 * Holds one select entry: a data path plus hidden, inline and stream flags, and helpers that
 * resolve the path to a property. Items built by of keep all flags false. copyMutable passes the
 * path through DataValue.cloneMutable and carries all three flags over.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ObjectFunction;

public class SelectItem {
    private DataPath path_;
    private boolean isHidden_ = false;
    private boolean isInline_ = false;
    private boolean isStream_ = false;

    public SelectItem copyMutable() {
        return SelectItem.create(Any_as_data_DataPath.cast(DataValue.cloneMutable(getPath())), isStream(), isInline(), isHidden());
    }

    public final DataPath getPath() {
        return CheckProperty.isDefined(this, "path", path_);
    }

    public final boolean isHidden() {
        return this.isHidden_;
    }

    final boolean isInline() {
        return this.isInline_;
    }

    final boolean isStream() {
        return this.isStream_;
    }

    public static SelectItem of(PropertyPath path) {
        return createFromPath(path.toPath());
    }

    public final void setHidden(boolean isHidden) {
        this.isHidden_ = isHidden;
    }

    final void setInline(boolean isInline) {
        this.isInline_ = isInline;
    }

    public final void setPath(DataPath path) {
        this.path_ = path;
    }

    final void setStream(boolean isStream) {
        this.isStream_ = isStream;
    }

    /**
     * Only a path without a parent path resolves to a property; any nested path gives null.
     */
    public Property toProperty() {
        DataPath path = getPath();
        if (path.getParentPath() == null)
            return path.getDefinedProperty();
        else
            return null;
    }

    /**
     * Same lookup as toProperty, but a nested path raises a DataQueryException that includes this
     * item's text, instead of returning null.
     */
    public Property toRequiredProperty() {
        Property property = toProperty();
        if (property == null)
            throw DataQueryException.withMessage(CharBuffer.join2("Select item does not reference a simple property path: ", ObjectFunction.toString(this)));
        else
            return property;
    }

    public String toString() {
        AnyMap map = new AnyMap();
        map.set("@type", StringValue.of("SelectItem"));
        map.set("path", StringValue.of(getPath().toString()));
        return map.toString();
    }

    private static SelectItem create(DataPath path, boolean stream, boolean inline, boolean hidden) {
        SelectItem item = new SelectItem();
        item.setPath(path);
        item.setStream(stream);
        item.setInline(inline);
        item.setHidden(hidden);
        return item;
    }

    private static SelectItem createFromPath(DataPath path) {
        SelectItem item = new SelectItem();
        item.setPath(path);
        return item;
    }
}
