package com.sap.cloud.mobile.odata;

/**
 * The entities of one download group of a cloud sync, written with one encoding.
 */
class DownloadGroup {
    private final String encoding;
    private final EntityValueList entities = new EntityValueList();

    DownloadGroup(String encoding) {
        this.encoding = encoding;
    }

    final String getEncoding() {
        return encoding;
    }

    final EntityValueList getEntities() {
        return entities;
    }
}
