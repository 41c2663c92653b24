package com.sap.cloud.mobile.odata;

/**
 * A target that an operation or navigation can be bound to: an entity set or a data path.
 */
public interface BindingPath {
}
