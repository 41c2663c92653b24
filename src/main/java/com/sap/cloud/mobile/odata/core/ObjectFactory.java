package com.sap.cloud.mobile.odata.core;

/**
 * Creates instances of a generated structure class.
 */
public abstract class ObjectFactory {
    public abstract Object create();

    public Object createWithSparseArray(SparseIndexMap indexMap) {
        return create();
    }
}
