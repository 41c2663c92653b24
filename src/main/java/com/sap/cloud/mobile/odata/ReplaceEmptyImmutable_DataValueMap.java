package com.sap.cloud.mobile.odata;

abstract class ReplaceEmptyImmutable_DataValueMap {
    /**
     * The shared immutable empty value is replaced by a new mutable one.
     */
    public static DataValueMap withNewMutable(DataValueMap value) {
        return (value == null || value == DataValueMap.empty) ? new DataValueMap() : value;
    }
}
