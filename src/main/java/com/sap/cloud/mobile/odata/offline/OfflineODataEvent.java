/*
 * Wraps one entity of the built-in proxy service's event type as a typed object, reading and
 * writing its Details, ID, Type and Time properties. The static Property handles are looked up
 * once from that entity type, and each getter and setter hands them to the base class's
 * optional-value accessors, converting between Java nulls and the library's value wrappers. Parcel
 * transport goes through JSON: writeToParcel stores one JSON string, and CREATOR rebuilds the
 * entity by turning that string into a query against a metadata-only DataService, so both sides
 * must use the same event type and eventLog set.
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
import com.sap.cloud.mobile.odata.GlobalDateTime;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;

import java.util.List;

/**
 * These are the objects used to log events.
 */
public class OfflineODataEvent extends EntityValue implements Parcelable {
/**
 * Reverses writeToParcel by reading back the single JSON string and rebuilding a typed event from
 * it.
 */
public static final Parcelable.Creator<OfflineODataEvent> CREATOR = new Parcelable.Creator<OfflineODataEvent>() {
    public OfflineODataEvent createFromParcel(Parcel in) {
        String json = in.readString();
        JsonEntityProvider provider = JsonEntityProvider.withMetadata(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.document);
        DataService service = new DataService(provider);

        // The parcelled JSON becomes the query itself, and the set and type are fixed before it
        // runs so the provider reads the payload against the event metadata.
        DataQuery query = FromJSON.entity(json);
        query.setEntitySet(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntitySets.eventLog);
        query.setEntityType(com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata.EntityTypes.event);
        // getRequiredEntity expects exactly one result, and the cast at the end only succeeds if
        // the provider builds this class for the event type.
        EntityValue entity = service.executeQuery(query).getRequiredEntity();
        entity.resolveDataPath();
        return (OfflineODataEvent) entity;
    }

    public OfflineODataEvent[] newArray(int size) {
        return new OfflineODataEvent[size];
    }
};

/** Contains the details field. */
public static volatile Property details = BuiltinProxyServiceMetadata.EntityTypes.event.getProperty("Details");
/** Contains the ID field. */
public static volatile Property id = BuiltinProxyServiceMetadata.EntityTypes.event.getProperty("ID");
/** Contains the eventType field. */
public static volatile Property eventType = BuiltinProxyServiceMetadata.EntityTypes.event.getProperty("Type");
/** Contains the time field. */
public static volatile Property time = BuiltinProxyServiceMetadata.EntityTypes.event.getProperty("Time");
    /**
     * Creates a new, unsaved event with no path map.
     */
    OfflineODataEvent() {
        this(true, null);
    }

    OfflineODataEvent(boolean isNew) {
        this(isNew, null);
    }

    /**
     * Binds the entity to the event type, which is the type the static Property handles above were
     * taken from.
     */
    public OfflineODataEvent(boolean isNew, SparseIndexMap paths) {
super(isNew, BuiltinProxyServiceMetadata.EntityTypes.event, paths);
    }

    public OfflineODataEvent copy()
    {
// copyEntity returns a generic entity, so the result is narrowed back to this type.
return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataEvent.cast(copyEntity());
    }

    public String getDetails() {
// An absent or null Details value comes back as a Java null.
return StringValue.toNullable(getOptionalValue(details));
    }

    public Long getId() {
return LongValue.toNullable(getOptionalValue(id));
    }

    public OfflineODataEvent getOld() {
return Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataEvent.cast(getOldEntity());
    }

    public GlobalDateTime getTime() {
// Time is already a library data value, so it is only cast, with no wrapper conversion.
return GlobalDateTime.castOptional(getOptionalValue(time));
    }

    public String getEventType() {
return StringValue.toNullable(getOptionalValue(eventType));
    }

    public static EntityKey key(Long idArg) {
// Builds a key on the "ID" property; a null argument becomes a null key value rather than being
// rejected.
return new EntityKey().with("ID", LongValue.ofNullable(idArg));
    }

    public static List<OfflineODataEvent> list(EntityValueList entities) {
return ListConverter.convert(entities.toGeneric());
    }

    public void setDetails(String detailsArg) {
setOptionalValue(details, StringValue.ofNullable(detailsArg));
    }

    public void setId(Long idArg) {
setOptionalValue(id, LongValue.ofNullable(idArg));
    }

    public void setTime(GlobalDateTime timeArg) {
// Stored as given, because GlobalDateTime needs no wrapping.
setOptionalValue(time, timeArg);
    }

    public void setEventType(String eventTypeArg) {
setOptionalValue(eventType, StringValue.ofNullable(eventTypeArg));
    }

    @Override
    public int describeContents() {
            // Returns 0 because the parcel holds only a string and no file descriptors.
            return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
            // The JSON string is the only thing written, and createFromParcel reads it back with a
            // single readString.
            String json = ToJSON.entity(this, 32);
            parcel.writeString(json);
    }

    @Override
    public boolean isProxy() {
        // Reports this instance as a typed proxy for the event type.
        return true;
}
}
