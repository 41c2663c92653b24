package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntArray;
import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;

/**
 * The internal base class for entity and complex data types.
 */
@SuppressWarnings("WeakerAccess")
public abstract class StructureType extends DataType {
    /**
     * Get type annotation by name.
     */
    public Annotation getAnnotation(String annotationName) {
        // Delegates error reporting to the caller by passing this type along; a missing name is
        // not turned into null here.
        return getAnnotations().getRequiredForCaller(annotationName, this); // Let caller fix error message.
    }

    /**
     * Get list of type annotations.
     */
    public AnnotationList getAnnotationList() {
        return getAnnotations().values();
    }

    /**
     * Get modifable map of type annotations.
     */
    public AnnotationMap getAnnotationMap() {
        return getAnnotations();
    }

    /**
     * Get modifable map of type annotations.
     */
    public AnnotationMap getAnnotations() {
        // The map is created on first access and stored, so this never returns null and later
        // calls return the same map. The read and the store each take the lock separately.
        AnnotationMap annotationMap = get_annotations();
        if (annotationMap == null) {
            annotationMap = new AnnotationMap();
            set_annotations(annotationMap);
        }
        return annotationMap;
    }

    /**
     * Return true if type can be removed.
     */
    public final boolean getCanBeRemoved() {
        return this.canBeRemoved_;
    }

    /**
     * Return collection properties.
     */
    public final PropertyList getCollectionProperties() {
        return this.collectionProperties_;
    }

    /**
     * Return complex properties.
     */
    public final PropertyList getComplexProperties() {
        return this.complexProperties_;
    }

    /**
     * Return entity properties.
     */
    public final PropertyList getEntityProperties() {
        return this.entityProperties_;
    }

    /**
     * Return extension properties.
     */
    public final PropertyList getExtensionProperties() {
        return this.extensionProperties_;
    }

    /**
     * Get JSON field map.
     */
    public final PropertyMap getJsonFieldMap() {
        return this.jsonFieldMap_;
    }

    /**
     * Get local name of structure type.
     */
    public final String getLocalName() {
        return this.localName_;
    }

    /**
     * Get name of structured type.
     */
    @Override
    public String getName() {
        // Structure types are named by their qualified name, so name-based sorting and lookups see
        // the qualified form.
        return getQualifiedName();
    }

    /**
     * Return navigation properties.
     */
    public final PropertyList getNavigationProperties() {
        return this.navigationProperties_;
    }

    /**
     * Get object factory.
     */
    public final ObjectFactory getObjectFactory() {
        return this.objectFactory_;
    }

    /**
     * Return persistent properties.
     */
    public final PropertyList getPersistentProperties() {
        return this.persistentProperties_;
    }

    /**
     * Get property by name,
     * @param propertyName  name of property of structure type.
     * @return the property of structure type.
     */
    public Property getProperty(String propertyName) {
        // Lookup order is the property map first, then entity key properties by name, then entity
        // key paths. A map hit therefore wins over a key property of the same name.
        Property property = this.getPropertyMap().get(propertyName);
        if (property != null)
            return property;
        if (this instanceof EntityType) {
            EntityType entityType = (EntityType) this;
            PropertyList keyProperties = entityType.getKeyProperties();
            int count = keyProperties.length();
            for (int i = 0; i < count; i++) {
                property = keyProperties.get(i);
                if (StringOperator.equal(property.getName(), propertyName))
                    return property;
            }
            // Key paths contain "/", so the path comparison runs only for names that could match
            // one.
            if (StringFunction.includes(propertyName, "/")) {
                for (Property key : entityType.getKeyProperties()) {
                    if (key.hasKeyPath() && StringOperator.equal(key.getKeyPath().toString(), propertyName)) {
                        return key;
                    }
                }
            }
        }
        // Builds, for an entity type named NS.Order and a missing name Total, the message
        // "Property 'Total' not found in entity type 'NS.Order'.". A complex type reads "complex
        // type" instead.
        throw UndefinedException.withMessage(CharBuffer.join8(
            "Property '", propertyName,
            "' not found in", (this.isComplex()) ? " complex" : "",
            (this.isEntity()) ? " entity" : "",
            " type '", this.getQualifiedName(), "'."
        ));
    }

    /**
     * Return property array.
     */
    public final PropertyArray getPropertyArray() {
        return this.propertyArray_;
    }

    /**
     * Return property list.
     */
    public final PropertyList getPropertyList() {
        return this.propertyList_;
    }

    /**
     * Return property map.
     */
    public final PropertyMap getPropertyMap() {
        return this.propertyMap_;
    }

    /**
     * Get qualified name of structure type.
     */
    public final String getQualifiedName() {
        return this.qualifiedName_;
    }

    /**
     * Return source line of data type.
     */
    public final int getSourceLine() {
        return this.sourceLine_;
    }

    /**
     * Return streamed properties.
     */
    public final PropertyList getStreamProperties() {
        return this.streamProperties_;
    }

    /**
     * Return structural properties.
     */
    public final PropertyList getStructuralProperties() {
        return this.structuralProperties_;
    }

    /**
     * Return structural property IDs.
     */
    final IntArray getStructuralPropertyIDs() {
        return this.structuralPropertyIDs_;
    }

    /**
     * Get type annotations. For internal use only.
     */
    private AnnotationMap get_annotations() {
        // Reads of the annotation field are guarded by this object's lock, matching
        // set_annotations.
        synchronized(this) {
            return this._annotations_;
        }
    }

    /**
     * Return true if type is abstract.
     */
    public final boolean isAbstract() {
        return this.isAbstract_;
    }

    /**
     * Return 'true' if type is CDS aspect.
     * @return value of isAspect flag of CDS type.
     */
    public boolean isAspect() {
        return this._isAspect;
    }

    /**
     * Return true if type is client-only.
     */
    public final boolean isClientOnly() {
        return this.isClientOnly_;
    }

    /**
     * Return true if type is event-type.
     */
    public boolean isEvent() {
        return this._isEvent;
    }

    /**
     * Return 'true' if type is extension type.
     * @return value of isExtension flag of type.
     */
    public final boolean isExtension() {
        return this.isExtension_;
    }

    /**
     * Return true if type is inferred.
     */
    public final boolean isInferred() {
        return this.isInferred_;
    }

    /**
     * Return true if type is an open type.
     */
    public final boolean isOpenType() {
        return this.isOpenType_;
    }

    /**
     * Return true if type is removed.
     */
    public final boolean isRemoved() {
        return this.isRemoved_;
    }

    /**
     * Return true if type is synthesized.
     */
    public final boolean isSynthesized() {
        return this.isSynthesized_;
    }

    /**
     * Set if type is abstract.
     */
    public final void setAbstract(boolean isAbstract) {
        this.isAbstract_ = isAbstract;
    }

    /**
     * Set if type is CDS aspect.
     * @param isAspect  if type is CDS aspect.
     */
    public void setAspect(boolean isAspect) {
        // Acts only on a real change, so repeated calls with the same value do not touch the
        // annotations.
        if (this._isAspect != isAspect) {
            this._isAspect = isAspect;
            // Clearing the flag also removes the aspect annotation so the two stay consistent.
            // Setting the flag does not add the annotation.
            if (!isAspect) {
                // Calling getAnnotations() here creates an empty annotation map if none existed
                // yet.
                boolean removed = this.getAnnotations().remove("com.sap.cloud.server.odata.cds.v1.Aspect");
                // Whether the annotation was present does not matter; the result is discarded on
                // purpose.
                Ignore.valueOf_boolean(removed);
            }
        }
    }

    /**
     * Set if type can be removed.
     */
    public final void setCanBeRemoved(boolean canBeRemoved) {
        this.canBeRemoved_ = canBeRemoved;
    }

    /**
     * Set if type is client-only.
     */
    public final void setClientOnly(boolean isClientOnly) {
        this.isClientOnly_ = isClientOnly;
    }

    /**
     * Set collection properties.
     */
    public final void setCollectionProperties(PropertyList collectionProperties) {
        this.collectionProperties_ = collectionProperties;
    }

    /**
     * Set complex properties.
     */
    public final void setComplexProperties(PropertyList complexProperties) {
        this.complexProperties_ = complexProperties;
    }

    /**
     * Set entity properties.
     */
    public final void setEntityProperties(PropertyList entityProperties) {
        this.entityProperties_ = entityProperties;
    }

    /**
     * Set event-type.
     */
    public void setEvent(boolean isEvent) {
        // Acts only on a real change, as in setAspect.
        if (this._isEvent != isEvent) {
            this._isEvent = isEvent;
            // Clearing the flag also removes the event annotation. Setting it adds nothing.
            if (!isEvent) {
                boolean removed = this.getAnnotations().remove("com.sap.cloud.server.odata.cds.v1.Event");
                Ignore.valueOf_boolean(removed);
            }
        }
    }

    /**
     * Set if type is extension type.
     */
    public final void setExtension(boolean isExtension) {
        this.isExtension_ = isExtension;
    }

    /**
     * Set extension properties.
     */
    public final void setExtensionProperties(PropertyList extensionProperties) {
        this.extensionProperties_ = extensionProperties;
    }

    /**
     * Set if type is inferred.
     */
    public final void setInferred(boolean isInferred) {
        this.isInferred_ = isInferred;
    }

    /**
     * Set JSON field map.
     */
    public final void setJsonFieldMap(PropertyMap jsonFieldMap) {
        this.jsonFieldMap_ = jsonFieldMap;
    }

    /**
     * Set local name of structure type.
     */
    public final void setLocalName(String localName) {
        this.localName_ = localName;
    }

    /**
     * Set navigation properties.
     */
    public final void setNavigationProperties(PropertyList navigationProperties) {
        this.navigationProperties_ = navigationProperties;
    }

    /**
     * Set object factory.
     */
    public final void setObjectFactory(ObjectFactory factory) {
        this.objectFactory_ = factory;
    }

    /**
     * Set if type is open.
     */
    public final void setOpenType(boolean isOpenType) {
        this.isOpenType_ = isOpenType;
    }

    /**
     * Set persistent properties.
     */
    public final void setPersistentProperties(PropertyList persistentProperties) {
        this.persistentProperties_ = persistentProperties;
    }

    /**
     * Set property array.
     */
    public final void setPropertyArray(PropertyArray propertyArray) {
        this.propertyArray_ = propertyArray;
    }

    /**
     * Set property list.
     */
    public final void setPropertyList(PropertyList propertyList) {
        this.propertyList_ = propertyList;
    }

    /**
     * Set property map.
     */
    public final void setPropertyMap(PropertyMap propertyMap) {
        this.propertyMap_ = propertyMap;
    }

    /**
     * Set qualified name of structure type.
     */
    public final void setQualifiedName(String qualifiedName) {
        this.qualifiedName_ = qualifiedName;
    }

    /**
     * Set if type is removed.
     */
    public final void setRemoved(boolean isRemoved) {
        this.isRemoved_ = isRemoved;
    }

    /**
     * Set source line of data type.
     */
    public final void setSourceLine(int sourceLine) {
        this.sourceLine_ = sourceLine;
    }

    /**
     * Set streaming properties.
     */
    public final void setStreamProperties(PropertyList streamProperties) {
        this.streamProperties_ = streamProperties;
    }

    /**
     * Set structural properties.
     */
    public final void setStructuralProperties(PropertyList structuralProperties) {
        this.structuralProperties_ = structuralProperties;
    }

    /**
     * Set structural property IDs.
     */
    final void setStructuralPropertyIDs(IntArray structuralPropertyIDs) {
        this.structuralPropertyIDs_ = structuralPropertyIDs;
    }

    /**
     * Set structural property IDs from the structural properties.
     */
    void setStructuralPropertyIDs() {
        // Entry i of the result is the ID of structural property i, so both must keep the same
        // order. Structural properties with IDs 3 and 7 give [3, 7]; an empty list gives an empty
        // array.
        PropertyList structuralProperties = this.getStructuralProperties();
        int count = structuralProperties.length();
        IntArray trailerPropertyIDs = new IntArray(count);
        for (int i = 0; i < count; i++) {
            trailerPropertyIDs.set(i, structuralProperties.get(i).getId());
        }
        // setStructuralProperties does not refresh this array, so call this again after replacing
        // the structural properties.
        setStructuralPropertyIDs(trailerPropertyIDs);
    }

    /**
     * Set if type is synthesized.
     */
    public final void setSynthesized(boolean isSynthesized) {
        this.isSynthesized_ = isSynthesized;
    }

    /**
     * Return true if type has a declared subtype.
     */
    abstract public boolean hasSubtypes();

    /**
     * Return true if type has a declared supertype.
     */
    abstract public boolean hasSupertype();

    /**
     * Set type annotations. For internal use only.
     */
    private void set_annotations(AnnotationMap annotations) {
        // Writes of the annotation field are guarded by this object's lock, matching
        // get_annotations.
        synchronized(this) {
            this._annotations_ = annotations;
        }
    }

    /**
     * Return true if type is CDS aspect.
     */
    private boolean _isAspect = false;

    /**
     * Return true if type is CDS event.
     */
    private boolean _isEvent = false;

    /**
     * Left null until getAnnotations() first creates the map.
     */
    private AnnotationMap _annotations_;
    private boolean canBeRemoved_ = false;
    @SuppressWarnings("DefaultFieldName")
    private PropertyList collectionProperties_ = PropertyList.empty;
    @SuppressWarnings("DefaultFieldName")
    private PropertyList complexProperties_ = PropertyList.empty;
    @SuppressWarnings("DefaultFieldName")
    private PropertyList entityProperties_ = PropertyList.empty;
    private PropertyList extensionProperties_ = PropertyList.empty;
    private PropertyMap jsonFieldMap_ = PropertyMap.empty;
    private String localName_ = "";
    private String qualifiedName_ = "";
    @SuppressWarnings("DefaultFieldName")
    private PropertyList navigationProperties_ = PropertyList.empty;
    /**
     * No default; stays null until setObjectFactory is called.
     */
    private ObjectFactory objectFactory_;
    private PropertyArray propertyArray_ = PropertyArray.empty;
    private PropertyList propertyList_ = PropertyList.empty;
    private PropertyMap propertyMap_ = PropertyMap.empty;
    private PropertyList streamProperties_ = PropertyList.empty;
    @SuppressWarnings("DefaultFieldName")
    private PropertyList persistentProperties_ = PropertyList.empty;
    private PropertyList structuralProperties_ = PropertyList.empty;

    private boolean isAbstract_ = false;
    private boolean isClientOnly_ = false;
    private boolean isExtension_ = false;
    private boolean isInferred_ = false;
    private boolean isOpenType_ = false;
    private boolean isRemoved_ = false;
    private boolean isSynthesized_ = false;
    /**
     * Zero until a source line is set.
     */
    private int sourceLine_ = 0;
    private IntArray structuralPropertyIDs_ = IntArray.empty;
}
