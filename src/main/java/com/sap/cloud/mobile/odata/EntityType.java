package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UnexpectedException;

/**
 * An entity type, with key, stream, structural, complex and navigation properties.
 */
public class EntityType extends StructureType {
    private boolean hasKeyPaths_;
    private boolean isMedia_;
    private PropertyList keyProperties_;
    private StreamProperty mediaProperty_;
    private StringMap pathColumns_;
    private StringList searchColumns_;
    private CustomPathList customPaths_;
    private int countSets_;
    private int draftSets_;
    private ColumnPaths columnPaths_;
    private ColumnPathsList complexPathsList_;
    private ColumnPathsMap complexPathsMap_;
    private DraftKey lastDraftKey_;
    private EntityTypeList subtypes_;

    /* factories */

    /** Parameters: localName, keyProperties, streamProperties, qualifiedName, propertiesAll, propertiesStructural, propertiesComplex, propertiesNavigation, propertyMap, customPaths */
    private static EntityType create(
            String n_LocalName,
            PropertyList n_KeyProperties,
            PropertyList n_StreamProperties,
            String n_QualifiedName,
            PropertyList n_PropertiesAll,
            PropertyList n_PropertiesStructural,
            PropertyList n_PropertiesComplex,
            PropertyList n_PropertiesNavigation,
            PropertyMap n_PropertyMap,
            CustomPathList n_CustomPaths) {
        // Differs from createAbstract only in not calling setAbstract. Both set every list and map
        // explicitly, replacing the defaults from the instance initializer.
        EntityType result = new EntityType();
        result.setLocalName(n_LocalName);
        result.setKeyProperties(n_KeyProperties);
        result.setStreamProperties(n_StreamProperties);
        result.setQualifiedName(n_QualifiedName);
        result.setPropertyList(n_PropertiesAll);
        result.setStructuralProperties(n_PropertiesStructural);
        result.setComplexProperties(n_PropertiesComplex);
        result.setNavigationProperties(n_PropertiesNavigation);
        result.setPropertyMap(n_PropertyMap);
        result.setCustomPaths(n_CustomPaths);
        return result;
    }

    /** Parameters: localName, keyProperties, streamProperties, qualifiedName, propertiesAll, propertiesStructural, propertiesComplex, propertiesNavigation, propertyMap, customPaths, isAbstract */
    private static EntityType createAbstract(
            String n_LocalName,
            PropertyList n_KeyProperties,
            PropertyList n_StreamProperties,
            String n_QualifiedName,
            PropertyList n_PropertiesAll,
            PropertyList n_PropertiesStructural,
            PropertyList n_PropertiesComplex,
            PropertyList n_PropertiesNavigation,
            PropertyMap n_PropertyMap,
            CustomPathList n_CustomPaths,
            boolean n_IsAbstract) {
        EntityType result = new EntityType();
        result.setLocalName(n_LocalName);
        result.setKeyProperties(n_KeyProperties);
        result.setStreamProperties(n_StreamProperties);
        result.setQualifiedName(n_QualifiedName);
        result.setPropertyList(n_PropertiesAll);
        result.setStructuralProperties(n_PropertiesStructural);
        result.setComplexProperties(n_PropertiesComplex);
        result.setNavigationProperties(n_PropertiesNavigation);
        result.setPropertyMap(n_PropertyMap);
        result.setCustomPaths(n_CustomPaths);
        result.setAbstract(n_IsAbstract);
        return result;
    }

    /** Undefined singleton instance. */
    public static final EntityType undefined;
    /** Dummy singleton instance for the abstract base type Edm.EntityType. */
    public static final EntityType abstractBase;

    static {
        undefined
            = create(
                /* localName */ "undefined",
                /* keyProperties */ PropertyList.empty,
                /* streamProperties */ PropertyList.empty,
                /* qualifiedName */ "undefined",
                /* propertiesAll */ PropertyList.empty,
                /* propertiesStructural */ PropertyList.empty,
                /* propertiesComplex */ PropertyList.empty,
                /* propertiesNavigation */ PropertyList.empty,
                /* propertyMap */ PropertyMap.empty,
                /* customPaths */ CustomPathList.empty);
        // Stands for Edm.EntityType itself. It is flagged abstract and has no properties, so
        // derived types can name it as a base.
        abstractBase
            = createAbstract(
                /* localName */ "EntityType",
                /* keyProperties */ PropertyList.empty,
                /* streamProperties */ PropertyList.empty,
                /* qualifiedName */ "Edm.EntityType",
                /* propertiesAll */ PropertyList.empty,
                /* propertiesStructural */ PropertyList.empty,
                /* propertiesComplex */ PropertyList.empty,
                /* propertiesNavigation */ PropertyList.empty,
                /* propertyMap */ PropertyMap.empty,
                /* customPaths */ CustomPathList.empty,
                /* isAbstract */ true);
    }

    {
        // Runs before any constructor body, so these defaults hold until a setter replaces them.
        // customPaths_, mediaProperty_ and subtypes_ are left null.
        hasKeyPaths_ = false;
        isMedia_ = false;
        keyProperties_ = PropertyList.empty;
        pathColumns_ = StringMap.empty;
        searchColumns_ = StringList.empty;
        countSets_ = 0;
        draftSets_ = 0;
        columnPaths_ = ColumnPaths.empty;
        complexPathsList_ = ColumnPathsList.empty;
        complexPathsMap_ = ColumnPathsMap.empty;
        // Each type gets its own DraftKey instead of a shared empty instance, because this value
        // is replaced per type through setLastDraftKey.
        lastDraftKey_ = new DraftKey();
    }

    /** Sets a factory that creates entity values for this type by instantiating the given class. */
    public void setObjectFactoryWithClass(final Class<? extends EntityValue> cls) {
        setObjectFactory(new ObjectFactory() {
            public EntityValue create() {
                try {
                    // Class.newInstance needs an accessible no-argument constructor on cls.
                    return cls.newInstance();
                } catch (RuntimeException e) {
                    // Runtime exceptions are rethrown unchanged so they are not wrapped twice by
                    // the generic catch below.
                    throw e;
                } catch (Exception e) {
                    // Checked failures, such as an instantiation or access error, are turned into
                    // an UnexpectedException with the original as its cause.
                    throw UnexpectedException.withCause(new RuntimeException(e));
                }
            }
        });
    }

    /** Cached column paths. */
    final ColumnPaths getColumnPaths() { return columnPaths_; }
    /** Cached list of complex column paths. */
    final ColumnPathsList getComplexPathsList() { return complexPathsList_; }
    /** Cached map of complex column paths. */
    final ColumnPathsMap getComplexPathsMap() { return complexPathsMap_; }
    /** Returns the number of entity sets with this type. */
    public final int getCountSets() {
        // This count is only stored here. Whoever builds the entity sets must keep it in step.
        return countSets_;
    }
    /**
     * Returns the custom paths associated with this entity type.
     */
    public final CustomPathList getCustomPaths() {
        return customPaths_;
    }
    /** Returns the number of draft entity sets with this type. */
    public final int getDraftSets() {
        return draftSets_;
    }
    /** Returns the properties forming this type's entity key. */
    public final PropertyList getKeyProperties() {
        return keyProperties_;
    }
    /**
     * Returns the key property with the given name, looking first in the property map
     * and then among the key properties that have key paths.
     * Throws UndefinedException if no such property exists or it is not a key.
     */
    public Property getKeyProperty(String name) {
        // A regular property name wins. Key properties are searched by name only when the property
        // map has no match, and only those with a key path qualify.
        Property prop = getPropertyMap().get(name);
        if (prop == null) {
            PropertyList keys = getKeyProperties();
            int count = keys.length();
            for (int ii = 0; ii < count; ++ii) {
                Property key = keys.get(ii);
                if (key.hasKeyPath() && StringOperator.equal(key.getName(), name)) {
                    prop = key;
                    break;
                }
            }
        }
        // "Not found" is checked before "not a key", so an unknown name always gets the not-found
        // message.
        if (prop == null) {
            throw UndefinedException.withMessage(CharBuffer.join5("Key property '", name, "' was not found in entity type '", getQualifiedName(), "'."));
        }
        if (!prop.isKey()) {
            throw UndefinedException.withMessage(CharBuffer.join5("Property '", name, "' is not a key in entity type '", getQualifiedName(), "'."));
        }
        return prop;
    }
    /**
     * Returns the most recently used draft key.
     */
    final DraftKey getLastDraftKey() {
        return lastDraftKey_;
    }
    /** Stream property used by stream and media entity values. */
    public final StreamProperty getMediaProperty() {
        // mediaProperty_ has no default, so reading it before setMediaProperty goes through
        // CheckProperty.isDefined.
        return CheckProperty.isDefined(this, "mediaProperty", mediaProperty_);
    }
    /** Returns the map between paths and their columns. */
    public final StringMap getPathColumns() {
        return pathColumns_;
    }
    /** Returns the columns used for searching. */
    public final StringList getSearchColumns() {
        return searchColumns_;
    }
    /** Returns the subtypes of this entity type. */
    public final EntityTypeList getSubtypes() {
        return subtypes_;
    }
    /** Returns the base entity type used to declare this entity type, or null if no such base type exists. */
    public EntityType getSupertype() {
        DataType supertype = get_base();
        // A base that is not an EntityType yields null. hasSupertype tests get_base directly and
        // can still be true in that case.
        return supertype instanceof EntityType ? (EntityType)supertype : null;
    }
    /**
     * Returns true if this type's key properties use key paths.
     */
    public final boolean hasKeyPaths() {
        return hasKeyPaths_;
    }
    /** Returns true if this entity type has any subtypes. */
    public boolean hasSubtypes() {
        // subtypes_ starts out null, so a type with no recorded subtypes is read as an empty list.
        return Default_empty_EntityTypeList.ifNull(getSubtypes()).length() != 0;
    }
    /** Returns true if this entity type has a base type. */
    public boolean hasSupertype() {
        return get_base() != null;
    }
    /** Returns true if otherType is a direct or indirect supertype of this type. */
    public boolean inheritsFrom(EntityType otherType) {
        // Compares by identity up the supertype chain, so a type does not inherit from itself. A
        // null otherType ends as false. The chain must be acyclic, or the recursion never ends.
        EntityType base = getSupertype();
        if (base != null) {
            return base == otherType || base.inheritsFrom(otherType);
        }
        return false;
    }
    /** Returns whether entity values of this type are media entities. */
    public final boolean isMedia() {
        return isMedia_;
    }
    /** Registers a factory for creating entity values for this type. */
    public void registerFactory(ObjectFactory factory) {
        setObjectFactory(factory);
    }

    /** Sets the cached column paths. */
    final void setColumnPaths(ColumnPaths value) { columnPaths_ = value; }
    /** Sets the cached list of complex column paths. */
    final void setComplexPathsList(ColumnPathsList value) { complexPathsList_ = value; }
    /** Sets the cached map of complex column paths. */
    final void setComplexPathsMap(ColumnPathsMap value) { complexPathsMap_ = value; }
    /** Sets the number of entity sets with this type. */
    public final void setCountSets(int value) {
        this.countSets_ =  value;
    }
    /**
     * Sets the custom paths associated with this entity type.
     */
    public final void setCustomPaths(CustomPathList value) {
        this.customPaths_ =  value;
    }
    /** Sets the number of draft entity sets with this type. */
    public final void setDraftSets(int value) {
        this.draftSets_ =  value;
    }
    /**
     * Sets whether this type's key properties use key paths.
     */
    public final void setKeyPaths(boolean value) {
        this.hasKeyPaths_ =  value;
    }
    /**
     * Sets the properties forming this type's entity key.
     */
    public final void setKeyProperties(PropertyList value) {
        this.keyProperties_ =  value;
    }
    /** Sets the most recently used draft key. */
    final void setLastDraftKey(DraftKey value) { lastDraftKey_ = value; }

    /** Sets whether entity values of this type are media entities. */
    public final void setMedia(boolean value) {
        this.isMedia_ =  value;
    }

    /** Sets the stream property used by stream and media entity values. */
    public final void setMediaProperty(StreamProperty value) {
        this.mediaProperty_ =  value;
    }

    /**
     * Sets the map between paths and their columns.
     */
    public final void setPathColumns(StringMap value) {
        this.pathColumns_ =  value;
    }
    /** Sets the columns used for searching. */
    public final void setSearchColumns(StringList value) {
        this.searchColumns_ =  value;
    }
    /** Sets the subtypes of this entity type. */
    public final void setSubtypes(EntityTypeList value) {
        this.subtypes_ =  value;
    }
    public void setSupertype(EntityType baseType) {
        set_base(baseType);
    }
    /** Returns a string representation of this entity type. */
    public String toString() {
        // The string form holds only the type tag and qualified name, not the properties.
        final AnyMap fields = new AnyMap();
        fields.set("@type", StringValue.of("EntityType"));
        fields.set("name", StringValue.of(getQualifiedName()));
        return fields.toString();
    }
    /** Sets the factory for creating entity values for this type. Returns this type. */
    public EntityType withFactory(ObjectFactory factory) {
        setObjectFactory(factory);
        return this;
    }

    public int getCode() { return 44; }

}
