/*
 * Repoints the static built-in proxy metadata at a loaded document, and registers factories so
 * that entities of the four built-in types are created as their offline classes. merge does
 * nothing unless the document has an ErrorArchive set. Otherwise it swaps the document, types and
 * sets under the metadata lock and installs the factories on the new document. setObjectFactories
 * also runs from the static initializer of BuiltinProxyServiceMetadata.EntityTypes, on the
 * built-in parsed document.
 */
package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

/**
 * Merges the built-in proxy service's metadata with a provider's loaded metadata.
 */
class BuiltinProxyServiceMetadataChanges {
    /**
     * When the loaded document declares the built-in entity sets, the static metadata is pointed
     * at its types and sets, so entities read through the provider match them.
     */
    static void merge(CsdlDocument document) {
        // Only ErrorArchive is checked, but all four built-in types and all three sets are then
        // read from the document.
        if (document == null || !document.getEntitySets().has("ErrorArchive")) {
            return;
        }
        synchronized (BuiltinProxyServiceMetadata.lock) {
            BuiltinProxyServiceMetadata.document = document;
            BuiltinProxyServiceMetadata.EntityTypes.customHeader = document.getEntityType("OfflineOData.CustomHeader");
            BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity = document.getEntityType("OfflineOData.Error");
            BuiltinProxyServiceMetadata.EntityTypes.event = document.getEntityType("OfflineOData.Event");
            BuiltinProxyServiceMetadata.EntityTypes.request = document.getEntityType("OfflineOData.Request");
            BuiltinProxyServiceMetadata.EntitySets.errorArchive = document.getEntitySet("ErrorArchive");
            BuiltinProxyServiceMetadata.EntitySets.eventLog = document.getEntitySet("EventLog");
            BuiltinProxyServiceMetadata.EntitySets.requestQueue = document.getEntitySet("RequestQueue");
            // The factories are installed on the loaded document's own type objects, which are the
            // ones the static fields now point to.
            setObjectFactories(document);
        }
    }

    /**
     * Entities of the built-in types are created as their classes (OfflineODataEvent...).
     */
    static void setObjectFactories(CsdlDocument document) {
        // create uses each class's no-argument constructor; createWithSparseArray passes true and
        // the sparse index map to that class's two-argument constructor.
        document.getEntityType("OfflineOData.CustomHeader").setObjectFactory(new ObjectFactory() {
            public Object create() { return new OfflineODataCustomHeader(); }
            public Object createWithSparseArray(SparseIndexMap map) { return new OfflineODataCustomHeader(true, map); }
        });
        document.getEntityType("OfflineOData.Error").setObjectFactory(new ObjectFactory() {
            public Object create() { return new OfflineODataErrorArchiveEntity(); }
            public Object createWithSparseArray(SparseIndexMap map) { return new OfflineODataErrorArchiveEntity(true, map); }
        });
        document.getEntityType("OfflineOData.Event").setObjectFactory(new ObjectFactory() {
            public Object create() { return new OfflineODataEvent(); }
            public Object createWithSparseArray(SparseIndexMap map) { return new OfflineODataEvent(true, map); }
        });
        document.getEntityType("OfflineOData.Request").setObjectFactory(new ObjectFactory() {
            public Object create() { return new OfflineODataRequest(); }
            public Object createWithSparseArray(SparseIndexMap map) { return new OfflineODataRequest(true, map); }
        });
    }
}
