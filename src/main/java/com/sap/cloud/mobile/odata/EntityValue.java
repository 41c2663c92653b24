package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;
import com.sap.cloud.mobile.odata.json.JsonObject;
import com.sap.cloud.mobile.odata.json.JsonValue;

/**
 * An entity: a structured value of an entity type that belongs to an entity set and is
 * identified by its key. Besides its property values it carries the state a provider needs to
 * create, update or delete it (new/created/updated/deleted flags, entity tag, links, snapshot of
 * the old values).
 */
public class EntityValue extends StructureBase implements EntityValueOrList {
    private static final int CREATED = 1;
    private static final int UPDATED = 2;
    private static final int DELETED = 4;

    private EntityType _type = EntityType.undefined;
    private EntitySet entitySet_ = EntitySet.undefined;
    private EntityValue oldEntity_;
    private boolean isNew_;
    private int changeFlags_;
    private long systemKey_;
    private int systemFlags_;
    private byte offlineState_;
    private String entityTag_;
    private String backendETag_;
    private String entityID_;
    private String editLink_;
    private String readLink_;
    private String canon_;
    private StreamLink mediaStream_;
    private GlobalDateTime deltaTime_;
    private JsonObject internalData_;
    private boolean isReference_;
    private boolean isBinding_;
    private boolean hasChangedBindings_;
    private boolean isContained_;
    private boolean isContained1_;
    private boolean isDraft_;
    private boolean isLocal_;
    private boolean inErrorState_;
    private boolean pendingChanges_;
    private boolean relativesWithPendingChanges_;
    private boolean localRelatives_;
    private boolean isUpsert_;
    private boolean isDataChangeNotification_;
    private boolean conflict_;
    private boolean allowConflicts_;
    private boolean noLocalCascade_;
    private boolean deepCreate_;
    private boolean deepUpdate_;
    private boolean deepUpdateDelta_;
    private boolean deepUpdateChild_;
    private boolean deepUpdateParent_;
    private boolean useClientGeneratedKey_;
    private boolean unchangedMetricOnError_;
    private boolean inCreateMedia_;
    private boolean inUploadMedia_;
    private boolean requiresSnapshot_;
    private boolean wasNotModified_;

    public EntityValue() {
        this(true, null, null);
    }

    public EntityValue(boolean isNew, EntityType type) {
        this(isNew, type, null);
    }

    public EntityValue(boolean isNew, EntityType type, SparseIndexMap sparseIndexMap) {
        isNew_ = isNew;
        if (type != null) {
            _type = type;
            if (sparseIndexMap != null) {
                set_isSparse(true);
                set_indexMap(sparseIndexMap);
            }
            dataInit();
        }
        optionalMutexEnabled = true;
    }

    public static EntityValue castOptional(DataValue value) {
        return Any_asNullable_data_EntityValue.cast(value);
    }

    public static EntityValue castRequired(DataValue value) {
        return Any_as_data_EntityValue.cast(value);
    }

    /**
     * Creates a new entity of a type (through the type's object factory, if it has one).
     */
    public static EntityValue ofType(EntityType entityType) {
        return ofType(entityType, null);
    }

    public static EntityValue ofType(EntityType type, SparseIndexMap indexMap) {
        ObjectFactory factory = type.getObjectFactory();
        if (factory != null) {
            Object result = (indexMap != null) ? factory.createWithSparseArray(indexMap) : factory.create();
            if (!(result instanceof EntityValue)) {
                throw CastException.withMessage(CharBuffer.join5("Object factory for entity type '", type.getName(), "' returned non-entity value of type: ", ClassName.of(result), "."));
            }
            return (EntityValue) result;
        }
        return new EntityValue(true, type, indexMap);
    }

    /**
     * Compares the keys of two entities of one type, property by property.
     */
    public static int compareKeys(EntityValue left, EntityValue right) {
        PropertyList keys = left.getEntityType().getKeyProperties();
        for (int i = 0, n = keys.length(); i < n; i++) {
            Property p = keys.get(i);
            int c = DataComparer.singleton.compare(left.getOptionalValue(p), right.getOptionalValue(p));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Returns whether two entities have the same type and equal property values.
     */
    public static boolean equal(EntityValue one, EntityValue other) {
        if (one == null || other == null) {
            return one == null && other == null;
        }
        if (one.getEntityType() != other.getEntityType()) {
            return false;
        }
        PropertyList properties = one.getEntityType().getStructuralProperties();
        for (int i = 0, n = properties.length(); i < n; i++) {
            Property p = properties.get(i);
            if (!DataEquality.singleton.equal(one.getOptionalValue(p), other.getOptionalValue(p))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a copy of the entity: its structural values (deep-copied), key, set, links, tags
     * and state flags.
     */
    public EntityValue copyEntity() {
        EntityType type = getEntityType();
        EntityValue copy = ofType(type);
        PropertyList properties = type.getStructuralProperties();
        for (int i = 0, n = properties.length(); i < n; i++) {
            Property p = properties.get(i);
            if (hasDataValue(p)) {
                copy.setUnsafeValue(p, DataValue.cloneMutable(getDataValue(p)));
            }
        }
        copy.copyDynamicProperties(this);
        copy.entitySet_ = entitySet_;
        copy.isNew_ = isNew_;
        copy.changeFlags_ = changeFlags_;
        copy.systemKey_ = systemKey_;
        copy.systemFlags_ = systemFlags_;
        copy.offlineState_ = offlineState_;
        copy.entityTag_ = entityTag_;
        copy.backendETag_ = backendETag_;
        copy.entityID_ = entityID_;
        copy.editLink_ = editLink_;
        copy.readLink_ = readLink_;
        copy.canon_ = canon_;
        copy.mediaStream_ = mediaStream_ == null ? null : (StreamLink) mediaStream_.copyMutable();
        copy.deltaTime_ = deltaTime_;
        copy.isReference_ = isReference_;
        copy.isDraft_ = isDraft_;
        copy.isLocal_ = isLocal_;
        copy.isContained_ = isContained_;
        if (getDataPath() != null) {
            copy.setDataPath(getDataPath());
        }
        return copy;
    }

    @Override
    public DataValue copyMutable() {
        return copyEntity();
    }

    /**
     * Copies the key property values of `other` into this entity.
     */
    public void copyKey(EntityValue other) {
        PropertyList keys = getEntityType().getKeyProperties();
        for (int i = 0, n = keys.length(); i < n; i++) {
            Property p = keys.get(i);
            setDataValue(p, other.getDataValue(p));
        }
    }

    /**
     * Sets a property to a value given as an object (which must be a data value or null).
     */
    public final void setDataValue(Property property, Object value) {
        setDataValue(property, (DataValue) value);
    }

    @Override
    public DataType getDataType() {
        return _type;
    }

    public final EntityType getEntityType() {
        return _type;
    }

    @Override
    public StructureType getStructureType() {
        return _type;
    }

    public final EntitySet getEntitySet() {
        return entitySet_;
    }

    public final void setEntitySet(EntitySet value) {
        entitySet_ = value;
    }

    /**
     * Sets the entity set and returns this entity.
     */
    public EntityValue inSet(EntitySet set) {
        setEntitySet(set);
        return this;
    }

    /**
     * Sets the key properties from a key and returns this entity.
     */
    public EntityValue withKey(EntityKey key) {
        DataValueMap map = key.getMap();
        StringList names = map.keys();
        for (int i = 0, n = names.length(); i < n; i++) {
            String name = names.get(i);
            setDataValue(getEntityType().getProperty(name), map.get(name));
        }
        return this;
    }

    /**
     * Returns the entity's key from its key property values.
     */
    public EntityKey getEntityKey() {
        EntityKey key = new EntityKey();
        PropertyList keys = getEntityType().getKeyProperties();
        for (int i = 0, n = keys.length(); i < n; i++) {
            Property p = keys.get(i);
            key.withProperty(p, getDataValue(p));
        }
        return key;
    }

    /**
     * Returns whether every key property has a value.
     */
    public boolean hasKey() {
        PropertyList keys = getEntityType().getKeyProperties();
        if (keys.length() == 0) {
            return false;
        }
        for (int i = 0, n = keys.length(); i < n; i++) {
            Property p = keys.get(i);
            if (!hasDataValue(p) || getOptionalValue(p) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the canonical URL of the entity, relative to the service root (e.g.
     * "Customers(1)").
     */
    public String getCanonicalURL() {
        return QueryFormatter.formatCanonicalURL(this, DataContext.forConversionToString());
    }

    /** The cached canonical link, if one was read from a payload. */
    public final String get_canon() {
        return canon_;
    }

    public final void set_canon(String value) {
        canon_ = value;
    }

    public final String getEditLink() {
        return editLink_;
    }

    public final void setEditLink(String value) {
        editLink_ = value;
    }

    public final String getReadLink() {
        return readLink_;
    }

    public final void setReadLink(String value) {
        readLink_ = value;
    }

    public final String getEntityID() {
        return entityID_;
    }

    public final void setEntityID(String value) {
        entityID_ = value;
    }

    public final String getEntityTag() {
        return entityTag_;
    }

    public final void setEntityTag(String value) {
        entityTag_ = value;
    }

    /** The entity tag the back end last reported (kept by a local store). */
    public final String getBackendETag() {
        return backendETag_;
    }

    public final void setBackendETag(String value) {
        backendETag_ = value;
    }

    /**
     * Returns the media resource of a media entity (created on first use).
     */
    public final StreamLink getMediaStream() {
        if (mediaStream_ == null) {
            EntityType type = getEntityType();
            StreamLink link = type.isMedia() ? getStreamLink(type.getMediaProperty()) : new StreamLink();
            if (type.isMedia()) {
                link.setStreamProperty(type.getMediaProperty());
            }
            link.setOwningType(type);
            link.setEntitySet(entitySet_);
            mediaStream_ = link;
        }
        return mediaStream_;
    }

    public final void setMediaStream(StreamLink value) {
        mediaStream_ = value;
    }

    public final GlobalDateTime getDeltaTime() {
        return deltaTime_;
    }

    public final void setDeltaTime(GlobalDateTime value) {
        deltaTime_ = value;
    }

    /** Internal data kept with the entity in a local store. */
    public final JsonObject getInternalData() {
        return internalData_;
    }

    public final void setInternalData(JsonObject value) {
        internalData_ = value;
    }

    public final long getSystemKey() {
        return systemKey_;
    }

    public final void setSystemKey(long value) {
        systemKey_ = value;
    }

    public final int getSystemFlags() {
        return systemFlags_;
    }

    public final void setSystemFlags(int value) {
        systemFlags_ = value;
    }

    public final byte getOfflineState() {
        return offlineState_;
    }

    public final void setOfflineState(byte value) {
        offlineState_ = value;
    }

    /** Whether the entity has not yet been created in its store. */
    public final boolean isNew() {
        return isNew_;
    }

    public final void setNew(boolean value) {
        isNew_ = value;
    }

    /**
     * Sets or clears change flag bits (1 created, 2 updated, 4 deleted, others for providers).
     */
    public final void setChangeFlag(int flag, boolean on) {
        changeFlags_ = on ? (changeFlags_ | flag) : (changeFlags_ & ~flag);
    }

    public final boolean isCreated() {
        return (changeFlags_ & CREATED) != 0;
    }

    public final void setCreated(boolean value) {
        setChangeFlag(CREATED, value);
    }

    public final boolean isUpdated() {
        return (changeFlags_ & UPDATED) != 0;
    }

    public final void setUpdated(boolean value) {
        setChangeFlag(UPDATED, value);
    }

    public final boolean isDeleted() {
        return (changeFlags_ & DELETED) != 0;
    }

    public final void setDeleted(boolean value) {
        setChangeFlag(DELETED, value);
    }

    /** Whether the entity is only a reference (key) to another entity. */
    public final boolean isReference() {
        return isReference_;
    }

    public final void setReference(boolean value) {
        isReference_ = value;
    }

    /** Whether the entity is bound (linked) to its parent rather than created with it. */
    public final boolean isBinding() {
        return isBinding_;
    }

    public final void setBinding(boolean value) {
        isBinding_ = value;
        if (value) {
            hasChangedBindings_ = true;
        }
    }

    public final boolean hasChangedBindings() {
        return hasChangedBindings_;
    }

    public final boolean isContained() {
        return isContained_;
    }

    public final void setContained(boolean value) {
        isContained_ = value;
    }

    /** Set while a contained child's data path is resolved, so its key is not appended twice. */
    public final boolean isContained1() {
        return isContained1_;
    }

    public final void setContained1(boolean value) {
        isContained1_ = value;
    }

    public final boolean isDraft() {
        return isDraft_;
    }

    public final void setDraft(boolean value) {
        isDraft_ = value;
    }

    /** Whether the entity exists only locally (not yet on the back end). */
    public final boolean isLocal() {
        return isLocal_;
    }

    public final void setLocal(boolean value) {
        isLocal_ = value;
    }

    /** Whether a change of the entity failed on upload (its request is in the error archive). */
    public final void setInErrorState(boolean value) {
        inErrorState_ = value;
    }

    /** Whether the entity has changes not yet uploaded. */
    public final void setPendingChanges(boolean value) {
        pendingChanges_ = value;
    }

    /** Whether entities related to this one have changes not yet uploaded. */
    public final void setRelativesWithPendingChanges(boolean value) {
        relativesWithPendingChanges_ = value;
    }

    /** Whether entities related to this one exist only locally. */
    public final void setLocalRelatives(boolean value) {
        localRelatives_ = value;
    }

    /** Whether a create should update the entity if it exists already. */
    public final boolean isUpsert() {
        return isUpsert_;
    }

    public final void setUpsert(boolean value) {
        isUpsert_ = value;
    }

    public final boolean isDataChangeNotification() {
        return isDataChangeNotification_;
    }

    public final void setDataChangeNotification(boolean value) {
        isDataChangeNotification_ = value;
    }

    public final boolean getConflict() {
        return conflict_;
    }

    public final void setConflict(boolean value) {
        conflict_ = value;
    }

    public final boolean getAllowConflicts() {
        return allowConflicts_;
    }

    public final void setAllowConflicts(boolean value) {
        allowConflicts_ = value;
    }

    public final boolean getNoLocalCascade() {
        return noLocalCascade_;
    }

    public final void setNoLocalCascade(boolean value) {
        noLocalCascade_ = value;
    }

    public final boolean getDeepCreate() {
        return deepCreate_;
    }

    public final void setDeepCreate(boolean value) {
        deepCreate_ = value;
    }

    public final boolean getDeepUpdate() {
        return deepUpdate_;
    }

    public final void setDeepUpdate(boolean value) {
        deepUpdate_ = value;
    }

    public final boolean getDeepUpdateDelta() {
        return deepUpdateDelta_;
    }

    public final void setDeepUpdateDelta(boolean value) {
        deepUpdateDelta_ = value;
    }

    public final boolean getDeepUpdateChild() {
        return deepUpdateChild_;
    }

    public final void setDeepUpdateChild(boolean value) {
        deepUpdateChild_ = value;
    }

    public final boolean getDeepUpdateParent() {
        return deepUpdateParent_;
    }

    public final void setDeepUpdateParent(boolean value) {
        deepUpdateParent_ = value;
    }

    public final boolean getUseClientGeneratedKey() {
        return useClientGeneratedKey_;
    }

    public final void setUseClientGeneratedKey(boolean value) {
        useClientGeneratedKey_ = value;
    }

    public final boolean getUnchangedMetricOnError() {
        return unchangedMetricOnError_;
    }

    public final void setUnchangedMetricOnError(boolean value) {
        unchangedMetricOnError_ = value;
    }

    public final boolean getInCreateMedia() {
        return inCreateMedia_;
    }

    public final void setInCreateMedia(boolean value) {
        inCreateMedia_ = value;
    }

    public final boolean getInUploadMedia() {
        return inUploadMedia_;
    }

    public final void setInUploadMedia(boolean value) {
        inUploadMedia_ = value;
    }

    /**
     * Records whether the last update found nothing changed (so nothing was written).
     */
    public final void setWasNotModified(boolean value) {
        wasNotModified_ = value;
    }

    /**
     * Returns the snapshot of the values the entity had when it was loaded, or null.
     */
    public final EntityValue getOldEntity() {
        snapshotIfRequired();
        return oldEntity_;
    }

    public final void setOldEntity(EntityValue value) {
        oldEntity_ = value;
    }

    /**
     * Keeps a copy of the current values, against which changed properties are found later.
     */
    public void takeSnapshot() {
        requiresSnapshot_ = false;
        EntityValue copy = copyEntity();
        copy.oldEntity_ = null;
        oldEntity_ = copy;
    }

    /**
     * Takes the snapshot now, or (if `deferred`) just before the entity is next changed or
     * compared.
     */
    public void takeSnapshot(boolean deferred) {
        if (deferred) {
            requiresSnapshot_ = true;
        } else {
            takeSnapshot();
        }
    }

    @Override
    void snapshotIfRequired() {
        if (requiresSnapshot_) {
            takeSnapshot();
        }
    }

    @Override
    public String toString() {
        Object json = JsonValue.fromEntityValue(this, DataContext.forConversionToString());
        return NullableObject.toString(json);
    }

    @Override
    public int getTypeCode() {
        return 44;
    }
}
