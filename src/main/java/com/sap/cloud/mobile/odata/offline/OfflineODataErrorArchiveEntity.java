package com.sap.cloud.mobile.odata.offline;

/**
 * Generated entity type class `OfflineODataErrorArchiveEntity` for EDM type `OfflineOData.Error`.
 */
@SuppressWarnings({"cast","unchecked"})
public class OfflineODataErrorArchiveEntity
    extends com.sap.cloud.mobile.odata.EntityValue
    implements android.os.Parcelable
{

    /**
     * Internal constructor defaults the entity value to be new.
     */
    OfflineODataErrorArchiveEntity() { this(true, null); }

    /**
     * Internal constructor enables separate control of entity value's new status.
     */
    OfflineODataErrorArchiveEntity(boolean isNew) { this(isNew, null); }

    /**
     * Constructor with full control over the new status and the sparse index map.
     */
    public OfflineODataErrorArchiveEntity(boolean isNew, com.sap.cloud.mobile.odata.core.SparseIndexMap sparseIndexMap) {
        // Binds every instance to the Error type, which the metadata exposes through the
        // ErrorArchive entity set.
        super(isNew, com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity, sparseIndexMap);
    }

    /**
     * Copy this entity so that the copy is also a new entity.
     *
     * @return The fully populated copy.
     */
    public com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity copy() {
        // copyEntity returns a general entity value, so it is cast back to this generated type.
        return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataErrorArchiveEntity.cast(copyEntity());
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Resolve this entity into "parcelable" JSON format string.
     */
    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        // Uses the same single-JSON-string parcel format as the other built-in entity classes. The
        // read side must match it.
        out.writeString(com.sap.cloud.mobile.odata.ToJSON.entity(this, 32));
    }

    /**
     * Create an entity from its "parcelable" JSON format string.
     */
    public static final android.os.Parcelable.Creator<com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity> CREATOR = new android.os.Parcelable.Creator<com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity>() {
        @Override
        public com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity createFromParcel(android.os.Parcel in) {
            // Deserialization builds a short-lived DataService over the built-in metadata only to
            // parse the JSON.
            com.sap.cloud.mobile.odata.JsonEntityProvider provider = com.sap.cloud.mobile.odata.JsonEntityProvider.withMetadata(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.document);
            com.sap.cloud.mobile.odata.DataService dataService = new com.sap.cloud.mobile.odata.DataService(provider);
            com.sap.cloud.mobile.odata.DataQuery query = com.sap.cloud.mobile.odata.FromJSON.entity(in.readString());
            // Unlike CustomHeader, the Error type has an entity set, so the query names
            // ErrorArchive as well as the type.
            query.setEntitySet(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntitySets.errorArchive);
            query.setEntityType(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity);
            com.sap.cloud.mobile.odata.EntityValue entity = dataService.executeQuery(query).getRequiredEntity();
            entity.resolveDataPath();
            // This cast relies on the provider creating the entity as this generated class for the
            // errorArchiveEntity type.
            return (com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity) entity;
        }

        @Override
        public com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity[] newArray(int size) {
            return new com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity[size];
        }
    };

    // Marks entities of this class as belonging to the built-in proxy service.
    @Override
    public boolean isProxy() { return true; }

    /**
     * Get the navigation property `AffectedEntity` of the entity.
     *
     * @return Referenced entity.
     */
    public com.sap.cloud.mobile.odata.EntityValue getAffectedEntity() {
        // AffectedEntity is declared as Edm.EntityType, so the target can be of any entity type.
        // It is returned untyped.
        return com.sap.cloud.mobile.odata.EntityValue.castOptional(getOptionalValue(affectedEntity));
    }

    /**
     * Get error code returned in the OData error response.
     *
     * @return The value.
     */
    public String getCode() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(code));
    }

    /**
     * Get the navigation property `CustomHeaders` of the entity.
     *
     * @return Referenced entities.
     */
    public java.util.List<com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader> getCustomHeaders() {
        // CustomHeaders is a Collection(OfflineOData.CustomHeader). ListConverter casts each
        // element to the generated class.
        return com.sap.cloud.mobile.odata.core.ListConverter.convert(customHeaders.getEntityList(this).toGeneric());
    }

    /**
     * Get customized string that was used to tag the request.
     *
     * @return The value.
     */
    public String getCustomTag() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(customTag));
    }

    /**
     * Get the navigation property `DependentRequests` of the entity.
     *
     * @return Referenced entities.
     */
    public java.util.List<com.sap.cloud.mobile.odata.offline.OfflineODataRequest> getDependentRequests() {
        // DependentRequests is a Collection(OfflineOData.Request). Each element is cast to
        // OfflineODataRequest.
        return com.sap.cloud.mobile.odata.core.ListConverter.convert(dependentRequests.getEntityList(this).toGeneric());
    }

    /**
     * Get internal domain info.
     *
     * @return The value.
     */
    public String getDomain() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(domain));
    }

    /**
     * Get HTTP status code returned for the request.
     *
     * @return The value.
     */
    public Integer getHttpStatusCode() {
        // HTTPStatusCode is Edm.Int32 in the metadata, which is why it maps to IntValue and
        // Integer.
        return com.sap.cloud.mobile.odata.IntValue.toNullable(getOptionalValue(httpStatusCode));
    }

    /**
     * Get inner error returned in the OData error response.
     *
     * @return The value.
     */
    public String getInnerError() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(innerError));
    }

    /**
     * Get error message returned in the OData error response.
     *
     * @return The value.
     */
    public String getMessage() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(message));
    }

    /**
     * Get the old state of this entity.
     *
     * @return The old entity.
     */
    public com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity getOld() {
        return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataErrorArchiveEntity.cast(getOldEntity());
    }

    /**
     * Get JSON body of the request.
     *
     * @return The value.
     */
    public String getRequestBody() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(requestBody));
    }

    /**
     * Get the navigation property `RequestEntity` of the entity.
     *
     * @return Referenced entity.
     */
    public com.sap.cloud.mobile.odata.EntityValue getRequestEntity() {
        // RequestEntity is also declared as Edm.EntityType. Its concrete type follows the kind of
        // the failed request, so it is returned untyped.
        return com.sap.cloud.mobile.odata.EntityValue.castOptional(getOptionalValue(requestEntity));
    }

    /**
     * Get identifier of the request.
     *
     * @return The value.
     */
    public Long getRequestID() {
        // RequestID is Edm.Int64 and the non-nullable key of the Error type, which is why it maps
        // to Long.
        return com.sap.cloud.mobile.odata.LongValue.toNullable(getOptionalValue(requestID));
    }

    /**
     * HTTP method of the request.
     *
     * @return The value.
     */
    public String getRequestMethod() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(requestMethod));
    }

    /**
     * OData url of the request.
     *
     * @return The value.
     */
    public String getRequestURL() {
        return com.sap.cloud.mobile.odata.StringValue.toNullable(getOptionalValue(requestURL));
    }

    /**
     * Generate entity key for read, update and delete requests.
     *
     * @return The key.
     */
    public static com.sap.cloud.mobile.odata.EntityKey key(Long requestID) {
        // "RequestID" must match the PropertyRef key name in the CSDL. A null id is passed through
        // LongValue.ofNullable.
        return new com.sap.cloud.mobile.odata.EntityKey()
                   .with("RequestID", com.sap.cloud.mobile.odata.LongValue.ofNullable(requestID));
    }

    /**
     * Convert entity list to type safe list.
     *
     * @param entityList The original list with type EntityValue.
     * @return The new list containing the entityList, each entity is type-cast to this generated entity type.
     * @throws ClassCastException if any entity in the entityList is not castable to this entity type.
     */
    public static java.util.List<com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity> list(com.sap.cloud.mobile.odata.EntityValueList entityList) {
        return com.sap.cloud.mobile.odata.core.ListConverter.convert(entityList.toGeneric());
    }

    /**
     * Update the entity's navigation property `AffectedEntity`.
     *
     * @param value The new entity value.
     */
    public void setAffectedEntity(com.sap.cloud.mobile.odata.EntityValue value) {
        // Any EntityValue is accepted, because the navigation target is declared as
        // Edm.EntityType.
        setOptionalValue(affectedEntity, value);
    }

    /**
     * Set error code returned in the OData error response.
     *
     * @param value The new value.
     */
    public void setCode(String value) {
        setOptionalValue(code, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }

    /**
     * Update the entity's navigation property `CustomHeaders`.
     *
     * @param value The new entity list value.
     */
    public void setCustomHeaders(java.util.List<com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader> value) {
        // A collection navigation is stored through the descriptor's setEntityList, not through
        // setOptionalValue.
        customHeaders.setEntityList(this, com.sap.cloud.mobile.odata.EntityValueList.from(com.sap.cloud.mobile.odata.core.ListConverter.convert(value)));
    }

    /**
     * Set customized string that was used to tag the request.
     *
     * @param value The new value.
     */
    public void setCustomTag(String value) {
        // CustomTag is declared with MaxLength 256 in the Error type. This setter does not check
        // the length.
        setOptionalValue(customTag, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }

    /**
     * Update the entity's navigation property `DependentRequests`.
     *
     * @param value The new entity list value.
     */
    public void setDependentRequests(java.util.List<com.sap.cloud.mobile.odata.offline.OfflineODataRequest> value) {
        // Each OfflineODataRequest is wrapped into an EntityValueList before it is stored on the
        // navigation property.
        dependentRequests.setEntityList(this, com.sap.cloud.mobile.odata.EntityValueList.from(com.sap.cloud.mobile.odata.core.ListConverter.convert(value)));
    }

    /**
     * Set internal domain info.
     *
     * @param value The new value.
     */
    public void setDomain(String value) {
        // Domain is declared non-nullable with MaxLength 128 in the metadata.
        setOptionalValue(domain, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }

    /**
     * Set HTTP status code returned for the request.
     *
     * @param value The new value.
     */
    public void setHttpStatusCode(Integer value) {
        setOptionalValue(httpStatusCode, com.sap.cloud.mobile.odata.IntValue.ofNullable(value));
    }

    /**
     * Set inner error returned in the OData error response.
     *
     * @param value The new value.
     */
    public void setInnerError(String value) {
        setOptionalValue(innerError, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }

    /**
     * Set error message returned in the OData error response.
     *
     * @param value The new value.
     */
    public void setMessage(String value) {
        setOptionalValue(this.message, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }

    /**
     * Set JSON body of the request.
     *
     * @param value The new value.
     */
    public void setRequestBody(String value) {
        setOptionalValue(requestBody, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }

    /**
     * Update the entity's navigation property `RequestEntity`.
     *
     * @param value The new entity value.
     */
    public void setRequestEntity(com.sap.cloud.mobile.odata.EntityValue value) {
        // Any EntityValue is accepted, because RequestEntity is declared as Edm.EntityType.
        setOptionalValue(requestEntity, value);
    }

    /**
     * Set identifier of the request.
     *
     * @param value The new value.
     */
    public void setRequestID(Long value) {
        // RequestID is the entity key, so changing it changes the key that key(Long) would build
        // for this entity.
        setOptionalValue(requestID, com.sap.cloud.mobile.odata.LongValue.ofNullable(value));
    }

    /**
     * Set HTTP method of the request.
     *
     * @param value The new value.
     */
    public void setRequestMethod(String value) {
        // RequestMethod is declared with MaxLength 10 in the metadata.
        setOptionalValue(requestMethod, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }

    /**
     * Set OData url of the request.
     *
     * @param value The new value.
     */
    public void setRequestURL(String value) {
        // RequestURL is declared with MaxLength 1440 in the metadata.
        setOptionalValue(requestURL, com.sap.cloud.mobile.odata.StringValue.ofNullable(value));
    }


    /**
     * Static type descriptor for property RequestBody.
     */
    public static volatile com.sap.cloud.mobile.odata.Property requestBody = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("RequestBody");

    /**
     * Static type descriptor for property RequestID.
     */
    public static volatile com.sap.cloud.mobile.odata.Property requestID = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("RequestID");

    /**
     * Static type descriptor for property CustomTag.
     */
    public static volatile com.sap.cloud.mobile.odata.Property customTag = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("CustomTag");

    /**
     * Static type descriptor for property Domain.
     */
    public static volatile com.sap.cloud.mobile.odata.Property domain = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("Domain");

    /**
     * Static type descriptor for property HTTPStatusCode.
     */
    public static volatile com.sap.cloud.mobile.odata.Property httpStatusCode = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("HTTPStatusCode");

    /**
     * Static type descriptor for property Code.
     */
    public static volatile com.sap.cloud.mobile.odata.Property code = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("Code");

    /**
     * Static type descriptor for property Message.
     */
    public static volatile com.sap.cloud.mobile.odata.Property message = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("Message");

    /**
     * Static type descriptor for property InnerError.
     */
    public static volatile com.sap.cloud.mobile.odata.Property innerError = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("InnerError");

    /**
     * Static type descriptor for property RequestMethod.
     */
    public static volatile com.sap.cloud.mobile.odata.Property requestMethod = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("RequestMethod");

    /**
     * Static type descriptor for property RequestURL.
     */
    public static volatile com.sap.cloud.mobile.odata.Property requestURL = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("RequestURL");

    /**
     * Static type descriptor for navigation property AffectedEntity.
     */
    public static volatile com.sap.cloud.mobile.odata.Property affectedEntity = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("AffectedEntity");

    /**
     * Static type descriptor for navigation property RequestEntity.
     */
    public static volatile com.sap.cloud.mobile.odata.Property requestEntity = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("RequestEntity");

    /**
     * Static type descriptor for navigation property DependentRequests.
     */
    public static volatile com.sap.cloud.mobile.odata.Property dependentRequests = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("DependentRequests");

    /**
     * Static type descriptor for navigation property CustomHeaders.
     */
    public static volatile com.sap.cloud.mobile.odata.Property customHeaders = com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.errorArchiveEntity.getProperty("CustomHeaders");

}
