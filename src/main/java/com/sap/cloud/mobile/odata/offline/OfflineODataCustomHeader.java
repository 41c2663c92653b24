package com.sap.cloud.mobile.odata.offline;

/**
 * Generated entity type class `OfflineODataCustomHeader` for EDM type `OfflineOData.CustomHeader`.
 */
@SuppressWarnings({"cast","unchecked"})
public class OfflineODataCustomHeader
    extends com.sap.cloud.mobile.odata.EntityValue
    implements android.os.Parcelable
{

    /**
     * Internal constructor defaults the entity value to be new.
     */
    OfflineODataCustomHeader() { this(true, null); }

    /**
     * Internal constructor enables separate control of entity value's new status.
     */
    OfflineODataCustomHeader(boolean isNew) { this(isNew, null); }

    /**
     * Constructor with full control over the new status and the sparse index map.
     */
    public OfflineODataCustomHeader(boolean isNew, com.sap.cloud.mobile.odata.core.SparseIndexMap sparseIndexMap) {
        // Binds every instance to the CustomHeader type from the built-in metadata. The
        // package-private constructors pass a null sparse index map.
        super(isNew, com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.customHeader, sparseIndexMap);
    }

    /**
     * Copy this entity so that the copy is also a new entity.
     *
     * @return The fully populated copy.
     */
    public com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader copy() {
        // copyEntity returns a general entity value, so it is cast back to this generated type.
        return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataCustomHeader.cast(copyEntity());
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Resolve this entity into "parcelable" JSON format string.
     */
    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        // The parcel holds a single JSON string. createFromParcel reads it back with readString,
        // so the write and read sides must keep the same one-string format.
        out.writeString(com.sap.cloud.mobile.odata.ToJSON.entity(this, 32));
    }

    /**
     * Create an entity from its "parcelable" JSON format string.
     */
    public static final android.os.Parcelable.Creator<com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader> CREATOR = new android.os.Parcelable.Creator<com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader>() {
        @Override
        public com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader createFromParcel(android.os.Parcel in) {
            // Deserialization builds a short-lived DataService over the built-in metadata only to
            // turn the JSON back into an entity.
            com.sap.cloud.mobile.odata.JsonEntityProvider provider = com.sap.cloud.mobile.odata.JsonEntityProvider.withMetadata(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.document);
            com.sap.cloud.mobile.odata.DataService dataService = new com.sap.cloud.mobile.odata.DataService(provider);
            com.sap.cloud.mobile.odata.DataQuery query = com.sap.cloud.mobile.odata.FromJSON.entity(in.readString());
            // CustomHeader belongs to no entity set in the metadata, so only the entity type is
            // given. The error archive class names its set instead.
            query.setEntitySet(com.sap.cloud.mobile.odata.EntitySet.undefined);
            query.setEntityType(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.customHeader);
            com.sap.cloud.mobile.odata.EntityValue entity = dataService.executeQuery(query).getRequiredEntity();
            entity.resolveDataPath();
            // This cast relies on the provider creating the entity as this generated class for the
            // customHeader type.
            return (com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader) entity;
        }

        @Override
        public com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader[] newArray(int size) {
            return new com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader[size];
        }
    };

    // Marks entities of this class as belonging to the built-in proxy service.
    @Override
    public boolean isProxy() { return true; }

    /**
     * Get identifier of the custom header.
     *
     * @return The value.
     */
    public Integer getHeaderID() {
        // HeaderID is Edm.Int32 in the metadata, which is why it maps to IntValue and Integer.
        return com.sap.cloud.mobile.odata.IntValue.toNullable(getOptionalValue(headerID));
    }

    /**
     * Get name of the custom header.
     *
     * @return The value.
     */
    public String getName() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(name));
    }

    /**
     * Get the old state of this entity.
     *
     * @return The old entity.
     */
    public com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader getOld() {
        return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataCustomHeader.cast(getOldEntity());
    }

    /**
     * Get value of the custom header.
     *
     * @return The value.
     */
    public String getValue() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(value));
    }

    /**
     * Generate entity key for read, update and delete requests.
     *
     * @return The key.
     */
    public static com.sap.cloud.mobile.odata.EntityKey key(Integer headerID) {
        // "HeaderID" must match the PropertyRef key name in the CSDL. A null id is passed through
        // IntValue.ofNullable.
        return new com.sap.cloud.mobile.odata.EntityKey()
                   .with("HeaderID", com.sap.cloud.mobile.odata.IntValue.ofNullable(headerID));
    }

    /**
     * Convert entity list to type safe list.
     *
     * @param entityList The original list with type EntityValue.
     * @return The new list containing the entityList, each entity is type-cast to this generated entity type.
     * @throws ClassCastException if any entity in the entityList is not castable to this entity type.
     */
    public static java.util.List<com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader> list(com.sap.cloud.mobile.odata.EntityValueList entityList) {
        return com.sap.cloud.mobile.odata.core.ListConverter.convert(entityList.toGeneric());
    }

    /**
     * Set identifier of the custom header.
     *
     * @param value The new value.
     */
    public void setHeaderID(Integer value) {
        setOptionalValue(headerID, com.sap.cloud.mobile.odata.IntValue.ofNullable(value));
    }

    /**
     * Set name of the custom header.
     *
     * @param value The new value.
     */
    public void setName(String value) {
        setOptionalValue(name, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }

    /**
     * Set value of the custom header.
     *
     * @param value The new value.
     */
    public void setValue(String value) {
        // `this.value` is needed because the parameter `value` hides the static descriptor field
        // of the same name.
        setOptionalValue(this.value, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }


    /**
     * Static type descriptor for property HeaderID.
     */
    public static volatile com.sap.cloud.mobile.odata.Property headerID = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.customHeader.getProperty("HeaderID");

    /**
     * Static type descriptor for property Name.
     */
    public static volatile com.sap.cloud.mobile.odata.Property name = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.customHeader.getProperty("Name");

    /**
     * Static type descriptor for property Value.
     */
    public static volatile com.sap.cloud.mobile.odata.Property value = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.customHeader.getProperty("Value");

}
