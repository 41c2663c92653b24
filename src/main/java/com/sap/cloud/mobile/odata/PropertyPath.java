package com.sap.cloud.mobile.odata;

/**
 * Base of the property references used in queries: a Property itself, or a DataPath through
 * navigation/structural properties.
 */
public abstract class PropertyPath extends QueryValue {
    /**
     * Returns the property at the root of this path.
     */
    public Property getRootProperty() {
        if (this instanceof Property) {
            return (Property) this;
        }
        return toPath().getRootProperty();
    }

    /**
     * Returns this path as a DataPath.
     */
    public abstract DataPath toPath();

    @Override
    public DataValue unwrap() {
        return this;
    }
}
