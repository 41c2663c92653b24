/*
 * Wraps one entity of the built-in proxy service's request type, exposing scalar fields such as
 * ID, status, method, URL, body and custom tag, plus three navigation properties. Scalars go
 * through the base class's optional-value accessors with null-to-wrapper conversion. The affected
 * entity is one optional entity, while dependent requests and custom headers are entity lists that
 * are converted between typed Java lists and EntityValueList on every get and set. Parcelling
 * serialises the whole entity to one JSON string, and CREATOR rebuilds it through a metadata-only
 * DataService bound to the requestQueue set and request type.
 */
package com.sap.cloud.mobile.odata.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataService;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.FromJSON;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;

import java.util.List;

public class OfflineODataRequest extends EntityValue implements Parcelable {
/**
 * Reverses writeToParcel: the single JSON string is read back and turned into a typed request.
 */
public static final Parcelable.Creator<OfflineODataRequest> CREATOR = new Parcelable.Creator<OfflineODataRequest>() {
    public OfflineODataRequest createFromParcel(Parcel in) {
        String json = in.readString();
        JsonEntityProvider provider = JsonEntityProvider.withMetadata(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.document);
        DataService service = new DataService(provider);

        // The JSON payload becomes the query; the set and type must be set before it runs so the
        // payload is read as a request from the requestQueue set.
        DataQuery query = FromJSON.entity(json);
        query.setEntitySet(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntitySets.requestQueue);
        query.setEntityType(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.request);
        // getRequiredEntity expects one result, and the final cast only succeeds if the provider
        // builds this class for the request type.
        EntityValue entity = service.executeQuery(query).getRequiredEntity();
        entity.resolveDataPath();
        return (OfflineODataRequest) entity;
    }

    public OfflineODataRequest[] newArray(int size) {
        return new OfflineODataRequest[size];
    }
};

/** Contains the requestID field. */
public static volatile Property requestID = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("RequestID");
/** Contains the status field. */
public static volatile Property status = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("Status");
/** Contains the method field. */
public static volatile Property method = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("Method");
/** Contains the url field. */
public static volatile Property url = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("URL");
/** Contains the body field. */
public static volatile Property body = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("Body");
/** Contains the customTag field. */
public static volatile Property customTag = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("CustomTag");
/** Contains the affectedEntity navigation property. */
public static volatile Property affectedEntity = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("AffectedEntity");
/** Contains the dependentRequests navigation property. */
public static volatile Property dependentRequests = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("DependentRequests");
/** Contains the customHeaders navigation property. */
public static volatile Property customHeaders = BuiltinProxyServiceMetadata.EntityTypes.request.getProperty("CustomHeaders");
    OfflineODataRequest() {
        this(true, null);
    }

    OfflineODataRequest(boolean isNew) {
        this(isNew, null);
    }

    /**
     * Binds the entity to the request type, which is the type every static Property handle above
     * was taken from.
     */
    public OfflineODataRequest(boolean isNew, SparseIndexMap paths) {
super(isNew, BuiltinProxyServiceMetadata.EntityTypes.request, paths);
    }

    public OfflineODataRequest copy()
    {
return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataRequest.cast(copyEntity());
    }

    public EntityValue getAffectedEntity() {
// The affected entity can be of any type, so it comes back as a plain EntityValue, or null when
// absent.
return EntityValue.castOptional(getOptionalValue(affectedEntity));
    }

    public String getBody() {
return StringValue.toNullable(getOptionalValue(body));
    }

    public List<OfflineODataCustomHeader> getCustomHeaders() {
// Reads the navigation list through the Property handle and converts it to a typed list each time,
// so edits to the returned list are not written back unless setCustomHeaders is called.
return ListConverter.convert(customHeaders.getEntityList(this).toGeneric());
    }

    public String getCustomTag() {
return StringValue.toNullable(getOptionalValue(customTag));
    }

    public List<OfflineODataRequest> getDependentRequests() {
// Requests can hold other requests here, so a request tree is reached by calling this again on
// each dependent.
return ListConverter.convert(dependentRequests.getEntityList(this).toGeneric());
    }

    public String getMethod() {
return StringValue.toNullable(getOptionalValue(method));
    }

    public OfflineODataRequest getOld() {
return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataRequest.cast(getOldEntity());
    }

    public Long getRequestID() {
return LongValue.toNullable(getOptionalValue(requestID));
    }

    public String getStatus() {
return StringValue.toNullable(getOptionalValue(status));
    }

    public String getUrl() {
return StringValue.toNullable(getOptionalValue(url));
    }

    public static EntityKey key(Long requestIDArg) {
// Builds a key on the "RequestID" property; a null argument becomes a null key value.
return new EntityKey().with("RequestID", LongValue.ofNullable(requestIDArg));
    }

    public static List<OfflineODataRequest> list(EntityValueList entities) {
return ListConverter.convert(entities.toGeneric());
    }

    public void setAffectedEntity(EntityValue affectedEntityArg) {
// Any entity type is accepted, and it is stored as given.
setOptionalValue(affectedEntity, affectedEntityArg);
    }

    public void setBody(String bodyArg) {
setOptionalValue(body, StringValue.ofNullable(bodyArg));
    }

    public void setCustomHeaders(List<OfflineODataCustomHeader> customHeadersArg) {
// Replaces the whole header list: the typed list is converted to generic form and then wrapped as
// an EntityValueList before it is stored.
customHeaders.setEntityList(this, EntityValueList.from(ListConverter.convert(customHeadersArg)));
    }

    public void setCustomTag(String customTagArg) {
setOptionalValue(customTag, StringValue.ofNullable(customTagArg));
    }

    public void setDependentRequests(List<OfflineODataRequest> dependentRequestsArg) {
// Replaces the whole list of dependents in the same way as setCustomHeaders.
dependentRequests.setEntityList(this, EntityValueList.from(ListConverter.convert(dependentRequestsArg)));
    }

    public void setMethod(String methodArg) {
setOptionalValue(method, StringValue.ofNullable(methodArg));
    }

    public void setRequestID(Long requestIDArg) {
setOptionalValue(requestID, LongValue.ofNullable(requestIDArg));
    }

    public void setStatus(String statusArg) {
setOptionalValue(status, StringValue.ofNullable(statusArg));
    }

    public void setUrl(String urlArg) {
setOptionalValue(url, StringValue.ofNullable(urlArg));
    }

    @Override
    public int describeContents() {
            // Returns 0 because the parcel holds only a string and no file descriptors.
            return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
            // The whole entity, including any navigation values it holds, is serialised to one
            // string, which createFromParcel reads back with a single readString.
            String json = ToJSON.entity(this, 32);
            parcel.writeString(json);
    }

    @Override
    public boolean isProxy() {
        // Reports this instance as a typed proxy for the request type.
        return true;
}
}
