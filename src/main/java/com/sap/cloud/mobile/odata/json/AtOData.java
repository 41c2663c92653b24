/*
 * Supplies the JSON member names of OData control information for a protocol version. forVersion
 * picks one of three shared instances: below ODATA_V4 the names come from AtODataV300, and the
 * nested V4 class builds every name by appending a fixed word to its prefix. So "@odata." plus
 * "context" gives "@odata.context" for V400, and "@" plus "context" gives "@context" for V401.
 * Callers ask the instance for a name instead of writing the string themselves.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.DataVersion;

/**
 * Names of the OData JSON control information (annotations such as "@odata.context") for a
 * protocol version. Version codes below 400 use the V2 (verbose) names of AtODataV300; 400 uses
 * the "@odata." prefix and 401 and above the short "@" prefix.
 */
public abstract class AtOData {
    public abstract String count();

    public abstract String getAssociationLink();

    public abstract String getBind();

    public abstract String getContext();

    public abstract String getDelta();

    public abstract String getDeltaLink();

    public abstract String getEditLink();

    public abstract String getEtag();

    public abstract String getId();

    public abstract String getMediaContentType();

    public abstract String getMediaEditLink();

    public abstract String getMediaEtag();

    public abstract String getMediaReadLink();

    public abstract String getNavigationLink();

    public abstract String getNextLink();

    public abstract String getReadLink();

    public abstract String getRemoved();

    public abstract String getType();

    /**
     * Returns the names for a version code (e.g. 200, 300, 400, 401).
     */
    public static AtOData forVersion(int version) {
        // Codes below ODATA_V4 get the V300 names; codes from ODATA_V4 up to but excluding
        // ODATA_V401 get the "@odata." names; ODATA_V401 and every higher code get the "@" names.
        if (version < DataVersion.ODATA_V4) {
            return V300;
        }
        return version >= DataVersion.ODATA_V401 ? V401 : V400;
    }

    /**
     * forVersion returns these same three objects on every call rather than creating new ones.
     */
    private static final AtOData V300 = new AtODataV300();
    private static final AtOData V400 = new V4("@odata.");
    private static final AtOData V401 = new V4("@");

    private static final class V4 extends AtOData {
        /**
         * The prefix is the whole text before the name, including any trailing dot, so the methods
         * below add no separator.
         */
        private final String prefix;

        V4(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public String count() {
            return prefix + "count";
        }

        @Override
        public String getAssociationLink() {
            return prefix + "associationLink";
        }

        @Override
        public String getBind() {
            return prefix + "bind";
        }

        @Override
        public String getContext() {
            return prefix + "context";
        }

        @Override
        public String getDelta() {
            return prefix + "delta";
        }

        @Override
        public String getDeltaLink() {
            return prefix + "deltaLink";
        }

        @Override
        public String getEditLink() {
            return prefix + "editLink";
        }

        @Override
        public String getEtag() {
            return prefix + "etag";
        }

        @Override
        public String getId() {
            return prefix + "id";
        }

        @Override
        public String getMediaContentType() {
            return prefix + "mediaContentType";
        }

        @Override
        public String getMediaEditLink() {
            return prefix + "mediaEditLink";
        }

        @Override
        public String getMediaEtag() {
            return prefix + "mediaEtag";
        }

        @Override
        public String getMediaReadLink() {
            return prefix + "mediaReadLink";
        }

        @Override
        public String getNavigationLink() {
            return prefix + "navigationLink";
        }

        @Override
        public String getNextLink() {
            return prefix + "nextLink";
        }

        @Override
        public String getReadLink() {
            return prefix + "readLink";
        }

        @Override
        public String getRemoved() {
            return prefix + "removed";
        }

        @Override
        public String getType() {
            return prefix + "type";
        }
    }
}
