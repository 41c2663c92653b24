package com.sap.cloud.mobile.odata;

/**
 * The last key handed out for a new draft of an entity type.
 */
final class DraftKey {
    private long value_;

    final long getValue() {
        return value_;
    }

    final void setValue(long value) {
        value_ = value;
    }
}
