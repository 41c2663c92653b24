package com.sap.cloud.mobile.odata;

abstract class ReplaceEmptyImmutable_StringList {
    /**
     * The shared immutable empty value is replaced by a new mutable one.
     */
    public static StringList withNewMutable(StringList value) {
        return (value == null || value == StringList.empty) ? new StringList() : value;
    }
}
