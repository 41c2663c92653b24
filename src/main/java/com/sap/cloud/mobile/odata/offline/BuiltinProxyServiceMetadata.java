package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.MetadataLock;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

/**
 * Metadata of the built-in proxy service: the document, its entity types and entity sets. They
 * start out as the built-in parsed document's; BuiltinProxyServiceMetadataChanges.merge points
 * them at a provider's loaded metadata.
 */
public class BuiltinProxyServiceMetadata {
    public static final MetadataLock lock = new MetadataLock();

    public static volatile CsdlDocument document = BuiltinProxyServiceMetadataParser.parsed;

    public static class EntityTypes {
        public static volatile EntityType customHeader = document.getEntityType("OfflineOData.CustomHeader");
        public static volatile EntityType errorArchiveEntity = document.getEntityType("OfflineOData.Error");
        public static volatile EntityType event = document.getEntityType("OfflineOData.Event");
        public static volatile EntityType request = document.getEntityType("OfflineOData.Request");

        static {
            BuiltinProxyServiceMetadataChanges.setObjectFactories(document);
        }
    }

    public static class EntitySets {
        public static volatile EntitySet errorArchive = document.getEntitySet("ErrorArchive");
        public static volatile EntitySet eventLog = document.getEntitySet("EventLog");
        public static volatile EntitySet requestQueue = document.getEntitySet("RequestQueue");
    }
}
