package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UsageException;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A property in a structured type.
 */
public class Property extends PropertyPath {

    /**
     * Indicates that a property has no foreign keys.
     */
    public static final int HAS_NO_FOREIGN_KEYS = 0;

    /**
     * Indicates that a property has foreign keys in its source type.
     */
    public static final int HAS_FOREIGN_KEYS_IN_SOURCE = 1;

    /**
     * Indicates that a property has foreign keys in its target type.
     */
    public static final int HAS_FOREIGN_KEYS_IN_TARGET = 2;

    /**
     * On-delete action: cascade.
     */
    public static final int ON_DELETE_CASCADE = 1;

    /**
     * On-delete action: restrict.
     */
    public static final int ON_DELETE_RESTRICT = 2;

    /**
     * On-delete action: set default.
     */
    public static final int ON_DELETE_SET_DEFAULT = 3;

    /**
     * On-delete action: set null.
     */
    public static final int ON_DELETE_SET_NULL = 4;

    private boolean _isImmutable = false;

    /**
     * Property immutability tests.
     */
    public boolean isImmutable() {
        return _isImmutable;
    }

    /**
     * Property immutability update methods.
     */
    public void setImmutable(boolean immutable)
    {
        // Only a real change of state has any effect. Clearing the flag also removes the
        // "Org.OData.Core.V1.Immutable" annotation, so the two cannot disagree afterwards. Setting
        // the flag does not add that annotation.
        if (_isImmutable != immutable) {
            _isImmutable = immutable;
            if (!immutable)
                Ignore.valueOf_boolean(getAnnotations().remove("Org.OData.Core.V1.Immutable"));
        }
    }

    private AnnotationMap _annotations_;

    private synchronized AnnotationMap get_annotations() {
        return _annotations_;
    }

    private synchronized void set_annotations(AnnotationMap value) {
        _annotations_ = value;
    }

    /**
     * Annotations of this property, created on first access.
     */
    public AnnotationMap getAnnotations() {
        // The map is created on first access and then stored. Every later call returns that same
        // map, so changes made through any of the annotation accessors are shared.
        AnnotationMap map = get_annotations();
        if (map == null) {
            map = new AnnotationMap();
            set_annotations(map);
        }
        return map;
    }

    public Annotation getAnnotation(String name) {
        return getAnnotations().getRequiredForCaller(name, this);
    }

    public AnnotationList getAnnotationList() {
        return getAnnotations().values();
    }

    public AnnotationMap getAnnotationMap() {
        return getAnnotations();
    }

    private String columnDefault_;

    /**
     * Column default value for this property.
     *
     * @see #setColumnDefault
     * @see #hasColumnDefault
     */
    public final String getColumnDefault() {
        return columnDefault_;
    }

    public final void setColumnDefault(String value) {
        columnDefault_ = value;
    }
    
    /**
     * The key path to this property.
     */
    private DataPath keyPath_;

    /**
     * This property's key path as a data path. Will throw an exception if 
     * no key path has been defined.
     *
     * @see #setKeyPath
     * @see #hasKeyPath
     */
    public final DataPath getKeyPath() {
        // Throws when no key path has been set. Note that hasKeyPath reads a separate flag, which
        // is set by setKeyPath(boolean) and not by this setter, so both must be set together.
        return CheckProperty.isDefined(this, "keyPath", keyPath_);
    }

    public final void setKeyPath(DataPath value) {
        keyPath_ = value;
    }

    private EntitySet offlineLinks_;
    
    /**
     * Offline links relative to this property, if defined.
     */
    final EntitySet getOfflineLinks() {
        return offlineLinks_;
    }

    final void setOfflineLinks(EntitySet value) {
        offlineLinks_ = value;
    }

    private Property oldProperty_;

    /**
     * Pointer to same property with old data types, if any.
     */
    final Property getOldProperty() {
        return oldProperty_;
    }

    final void setOldProperty(Property value) {
        oldProperty_ = value;
    }

    /**
     * If true, this property can be flattened into its owning structure.
     *
     *  @see #setAllowsFlattening
     */
    private boolean allowsFlattening_ = true;

    /**
     * If true, this property can be flattened into its owning structure.
     *
     *  @see #setAllowsFlattening
     */
    public final boolean getAllowsFlattening() {
        return allowsFlattening_;
    }

    /**
     * Sets whether this property can be flattened into its owning structure.
     *
     *  @see #getAllowsFlattening
     */
    public final void setAllowsFlattening(boolean value) {
        allowsFlattening_ = value;
    }


    /**
     * The custom data path to this property.
     */
    private CustomPath customPath_;

    /**
     * This property's custom path.
     *
     * @see #setCustomPath
     */
    public final CustomPath getCustomPath() {
        return customPath_;
    }

    public final void setCustomPath(CustomPath value) {
        customPath_ = value;
    }

    /**
     * If true, this property can be removed.
     */
    private boolean canBeRemoved_ = false;

    /**
     * If true, this property can be removed.
     *
     * @see #setCanBeRemoved
     */
    public final boolean getCanBeRemoved() {
        return canBeRemoved_;
    }

    public final void setCanBeRemoved(boolean value) {
        canBeRemoved_ = value;
    }

    /**
     * Column name for this property (if any).
     */
    private String column_;

    /**
     * Column name for this property (if any).
     *
     * @see #setColumn
     * @see #isPersistent
     */
    public final String getColumn() {
        return column_;
    }

    public final void setColumn(String value) {
        column_ = value;
    }
    
    /**
     * Returns true if this property is persistent, i.e. has a column. 
     */
    public boolean isPersistent() {
        // Only a null column makes a property non-persistent. An empty column name still counts as
        // persistent.
        return getColumn() != null;
    }

    /**
     * Column type string for this property (if any).
     */
    private String columnType_;

    /**
     * Column type string for this property (if any).
     *
     * @see #setColumnType
     */
    public final String getColumnType() {
        return columnType_;
    }

    public final void setColumnType(String value) {
        columnType_ = value;
    }

    /**
     * Is this property part of a foreign key?
     */
    private boolean isForeignKey_ = false;

    /**
     * Is this property part of a foreign key?
     *
     * @see #setForeignKey
     */
    public final boolean isForeignKey() {
        return isForeignKey_;
    }

    /**
     * Sets whether this property is part of a foreign key or not.
     *
     * @see #isForeignKey()
     */
    public final void setForeignKey(boolean value) {
        isForeignKey_ = value;
    }

    /**
     * Foreign key setting; ignored by this class.
     */ 
    public void setForeignKeys(int flags) {
        // The flags are discarded. hasForeignKeys in this class therefore keeps returning 0, the
        // same value as HAS_NO_FOREIGN_KEYS.
        Ignore.valueOf_int(flags);
    }

    /**
     * On-delete action; ignored by this class.
     */ 
    public void setOnDeleteAction(int action) {
        // The action is discarded, so getOnDeleteAction keeps returning 0.
        Ignore.valueOf_int(action);
    }

    /**
     * Return foreign keys setting, which is always 0 for this class.
     */
    public int hasForeignKeys() {
        return 0;
    }

    /** 
     * Return on-delete action, which is always 0 for this class. 
     */
    public int getOnDeleteAction() {
        // 0 matches none of the ON_DELETE_ constants, which start at 1.
        return 0;
    }

    /**
     * Is this property an extension?
     */
    private boolean isExtension_ = false;

    /**
     * Is this property an extension?
     *
     * @see #setExtension
     */
    public final boolean isExtension() {
        return isExtension_;
    }

    /**
     * Sets whether this property is an extension property or not.
     *
     * @see #isExtension()
     */
    public final void setExtension(boolean value) {
        isExtension_ = value;
    }

    /**
     * If true, this property is a generated key.
     */
    private boolean isGeneratedKey_ = false;

    /**
     * If true, this property is a generated key.
     *
     * @see #setGeneratedKey
     */
    public final boolean isGeneratedKey() {
        return isGeneratedKey_;
    }

    /**
     * For internal use only.
     *
     * @see #isGeneratedKey()
     */
    public final void setGeneratedKey(boolean value) {
        isGeneratedKey_ = value;
    }

    /**
     * If true, this property is flagged as a large object.
     */
    private boolean isLOB_ = false;

    /**
     * If true, this property is flagged as a large object.
     *
     * @see #setLOB
     */
    final boolean isLOB() {
        return isLOB_;
    }

    final void setLOB(boolean value) {
        isLOB_ = value;
    }

    /**
     * Internal identifier.
     */
    private int id_ = 0;

    /**
     * Internal identifier.
     *
     * @see #setId
     */
    public final int getId() {
        return id_;
    }

    public final void setId(int value) {
        id_ = value;
    }

    private Double estimatedStreamDownloadTime_;

    final Double getEstimatedStreamDownloadTime() {
        return estimatedStreamDownloadTime_;
    }

    final void setEstimatedStreamDownloadTime(Double value) {
        estimatedStreamDownloadTime_ = value;
    }

    /**
     * Flag indicating whether this property defines a column default.
     */
    private boolean hasColumnDefault_ = false;

    /**
     * Flag indicating whether this property defines a column default.
     *
     * @see #setColumnDefault(boolean)
     */
    public final boolean hasColumnDefault() {
        return hasColumnDefault_;
    }

    /**
     * This is an overload of setColumnDefault(String). The boolean sets only the hasColumnDefault
     * flag, and the string sets only the default text; neither updates the other.
     */
    public final void setColumnDefault(boolean value) {
        hasColumnDefault_ = value;
    }

    /**
     * JSON field name.
     */    
    private String _jsonField = "";

    public final String getJsonField() {
        return _jsonField;
    }

    public final void setJsonField(String value) {
        _jsonField = value;
    }

    /**
     * If true, this property is a key for the owning type.
     */
    private boolean isKey_ = false;

    /**
     * If true, this property is a key for the owning type.
     *
     * @see #setKey
     */
    public final boolean isKey() {
        return isKey_;
    }

    /**
     * Sets whether this property belongs to the owning structure's key.
     *
     * @see #isKey
     */
    public final void setKey(boolean value) {
        isKey_ = value;
    }

    /**
     * Minimum length.
     */
    private int minLength_ = 0;

    /**
     * Minimum length.
     *
     * @see #setMinLength(int)
     */
    public final int getMinLength() {
        return minLength_;
    }

    public final void setMinLength(int value) {
        minLength_ = value;
    }

    /**
     * Maximum length.
     */
    private int maxLength_ = 0;

    /**
     * Maximum length.
     *
     * @see #setMaxLength(int)
     */
    public final int getMaxLength() {
        return maxLength_;
    }

    public final void setMaxLength(int value) {
        maxLength_ = value;
    }

    /**
     * Property name.
     */    
    private String _name = "";

    /**
     * Property name.
     */
    public final String getName() {
        return _name;
    }

    /**
     * Property name; also updates the encoded name and the JSON field.
     */
    public final void setName(String value) {
        // The name, the encoded name and the JSON field are kept together here. A JSON field set
        // before setName is overwritten, so any custom JSON field must be set afterwards.
        _name = value;
        _encodedName = StringFunction.percentEncode(value);
        _jsonField = value;
    }

    /**
     * Cached by setName. It stays empty until a name has been set.
     */
    private String _encodedName = "";

    public String getEncodedName() {
        return _encodedName;
    }
    
    /**
     * Property type.
     */
    private DataType _type = DataType.unknown;

    /**
     * Property type code.
     */
    private int _typeCode = 0;

    /**
     * Property type code.
     */
    @Override
    public final int getTypeCode() {
        return _typeCode;
    }

    /**
     * If true, this property's text is "pretty". 
     */
    private boolean prettyText_ = false;

    /**
     * If true, this property's text is "pretty". 
     *
     * @see #setPrettyText(boolean)
     */
    public final boolean getPrettyText() {
        return prettyText_;
    }

    /**
     * If true, this property's text is "pretty".
     *
     * @see #getPrettyText
     */
    public final void setPrettyText(boolean value) {
        prettyText_ = value;
    }

    /**
     * Entity or complex type which owns this property.
     */
    private String owningType_ = "UNKNOWN";

    /**
     * Entity or complex type which owns this property.
     */
    public final String getOwningType() {
        return owningType_;
    }

    /**
     * Entity or complex type which owns this property.
     */
    public final void setOwningType(String value) {
        owningType_ = value;
    }

    /**
     * If true, this property has a key path.
     */
    private boolean hasKeyPath_ = false;

    /**
     * If true, this property has a key path.
     *
     * @see #setKeyPath(boolean)
     */
    public final boolean hasKeyPath() {
        return hasKeyPath_;
    }

    /**
     * If true, this property has a key path.
     *
     * @see #hasKeyPath
     */
    public final void setKeyPath(boolean value) {
        hasKeyPath_ = value;
    }

    /**
     * Precision.
     */
    private int precision_ = 0;

    /**
     * Precision.
     *
     * @see #setPrecision(int)
     */
    public final int getPrecision() {
        return precision_;
    }

    public final void setPrecision(int value) {
        precision_ = value;
    }

    /**
     * Scale.
     */
    private int scale_ = 0;

    /**
     * Scale.
     *
     * @see #setScale(int)
     */
    public final int getScale() {
        return scale_;
    }

    public final void setScale(int value) {
        scale_ = value;
    }

    /**
     * SRID.
     */
    private int srid_ = 0;

    /**
     * SRID.
     *
     * @see #setSrid(int)
     */
    public final int getSrid() {
        return srid_;
    }

    public final void setSrid(int value) {
        srid_ = value;
    }

    /**
     * Unicode.
     */
    private boolean isUnicode_ = true;

    /**
     * Unicode.
     *
     * @see #setUnicode(boolean)
     */
    public final boolean isUnicode() {
        return isUnicode_;
    }

    public final void setUnicode(boolean value) {
        isUnicode_ = value;
    }

    /**
     * Default property value.
     */
    private DataValue defaultValue_ = null;

    /**
     * Default property value.
     */
    public final DataValue getDefaultValue() {
        return defaultValue_;
    }

    /**
     * Sets a default property value.
     */
    public final void setDefaultValue(DataValue value) {
        defaultValue_ = value;
    }

    /**
     * Is this a nullable property?
     */
    private boolean isNullable_ = false;

    /**
     * Is this a nullable property?
     *
     * @see #setNullable(boolean)
     */
    public final boolean isNullable() {
        return isNullable_;
    }

    public final void setNullable(boolean value) {
        isNullable_ = value;
    }

    /**
     * Is this property a virtual synthesized property?
     */
    private boolean isSynthesized_ = false;

    /**
     * Is this property a virtual synthesized property?
     *
     * @see #setSynthesized(boolean)
     */
    public final boolean isSynthesized() {
        return isSynthesized_;
    }

    public final void setSynthesized(boolean value) {
        isSynthesized_ = value;
    }

    private boolean isOptimistic_ = false;

    public final boolean isOptimistic() {
        return isOptimistic_;
    }

    public final void setOptimistic(boolean value) {
        isOptimistic_ = value;
    }

    private boolean isRemoved_ = false;

    public final boolean isRemoved() {
        return isRemoved_;
    }

    public final void setRemoved(boolean value) {
        isRemoved_ = value;
    }

    private int sourceLine_ = 0;

    public final int getSourceLine() {
        return sourceLine_;
    }

    public final void setSourceLine(int value) {
        sourceLine_ = value;
    }

    private int systemFlags_ = 0;

    public final int getSystemFlags() {
        return systemFlags_;
    }

    public final void setSystemFlags(int value) {
        systemFlags_ = value;
    }

    /**
     * Is this a collection property?
     */
    public boolean isCollection() {
        return getType().isList();
    }

    /**
     * Is this a navigation property?
     */
    public boolean isNavigation() {
        return !isStructural();
    }

    /**
     * Is this a structural property? True unless the type code is 44 or 51.
     */
    public boolean isStructural() {
        // isNavigation is the exact negation of this test. Every type code other than these two
        // therefore counts as structural.
        int code = getType().getCode();
        return code != DataType.ENTITY_VALUE && code != DataType.ENTITY_VALUE_LIST;
    }

    /**
     * Is this a stream property? True for type codes 52 and 53.
     */
    public boolean isStream() {
        int code = getType().getCode();
        return code == DataType.BYTE_STREAM || code == DataType.CHAR_STREAM; 
    }

    /**
     * Is this a binary property? True for type code 2.
     */
    public boolean isBinary() {
        return getType().getCode() == DataType.BINARY;
    }

    /**
     * Is this a complex property?
     */
    public boolean isComplex() {
        return getType().isComplex();
    }

    /**
     * Is this an entity property?
     */
    public boolean isEntity() {
        return getType().isEntity();
    }

    /**
     * Is this a structure property?
     */
    public boolean isStructure() {
        return getType().isStructure();
    }

    /**
     * Is this an entity list property?
     */
    public boolean isEntityList() {
        return getType().isEntityList();
    }

    /**
     * Is this a complex list property?
     */
    public boolean isComplexList() {
        return getType().isComplexList();
    }

    /**
     * Is this a structure list property?
     */
    public boolean isStructureList() {
        return getType().isStructureList();
    }

    /**
     * Property type.
     */
    public final DataType getType() {
        return _type;
    }

    /**
     * Property type.
     */
    @Override
    public DataType getDataType() {
        return getType();
    }

    public final void setType(DataType value) {
        _type = value;
        // The cached type code must always match the type, so the type should only be changed
        // through this method. Passing null fails at getCode before either field changes.
        _typeCode = value.getCode();
    }

    /**
     * Property item type.
     */
    public DataType getItemType() {
        DataType t = getType();
        // Only list types have an item type; anything else is rejected with the property name in
        // the message.
        if (!t.isList())
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) + "' for property '" + getName() + "' is not a list type.");
        else {
            return t.getItemType();
        }
    }

    /**
     * If true, this is a fixed-length property.
     */
    public boolean getFixedLength() {
        int minLength = getMinLength();
        // Both lengths must be equal and non-zero. For example, min 10 and max 10 gives true, min
        // 5 and max 10 gives false, and the unset default of 0 and 0 gives false.
        return minLength == getMaxLength() && minLength != 0;
    }

    /**
     * Returns the complex type; throws if the type is not complex.
     */
    public ComplexType getComplexType() {
        DataType t = getType();

        // The cast below is reached only after the type has been confirmed to be complex.
        if (!t.isComplex()) {          
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getName() + "' is not a complex type.");
        }
        return Any_as_data_ComplexType.cast(t);
    }

    /**
     * Returns the entity type; throws if the type is not an entity type.
     */
    public EntityType getEntityType() {
        DataType t = getType();
        if (!t.isEntity()) 
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getOwningType() + "." + getName() + "' is not an entity type.");
        else {
            return Any_as_data_EntityType.cast(t);
        }
    }

    /**
     * Returns the list item entity type; throws if the type is not an entity list.
     */
    public EntityType getItemEntityType() {
        DataType t = getType();
        if (!t.isEntityList()) 
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getOwningType() + "." + getName() + "' does not have an item entity type.");
        else {
            return Any_as_data_EntityType.cast(t.getItemType());
        }
    }

    /**
     * Returns the list item complex type; throws if the type is not a complex list.
     */
    public ComplexType getItemComplexType() {
        DataType t = getType();
        if (!t.isComplexList()) 
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getName() + "' does not have an item complex type.");
        else {
            return Any_as_data_ComplexType.cast(t.getItemType());
        }
    }

    /**
     * Returns the list item structure type; throws if the type is not a structure list.
     */
    public StructureType getItemStructureType() {
        DataType t = getType();
        if (!t.isStructureList()) 
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getOwningType() + "." + getName() + "' does not have an item structure type.");
        else {
            return Any_as_data_StructureType.cast(t.getItemType());
        }
    }

    /**
     * Returns the enum type; throws if the type is not an enum type.
     */
    public EnumType getEnumType() {
        DataType t = getType();
        if (!t.isEnum()) 
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getName() + "' is not an enum type.");
        else {
            return Any_as_data_EnumType.cast(t);
        }
    }

    /**
     * Returns the structure type; throws if the type is neither complex nor entity.
     */
    public StructureType getStructureType() {
        DataType t = getType();
        // Complex and entity types both qualify as structure types here. List types of either kind
        // are rejected.
        if (!t.isComplex() && !t.isEntity()) 
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getOwningType() + "." + getName() + "' is not a structure type.");
        else {
            return Any_as_data_StructureType.cast(t);
        }
    }

    public StructureType getRelatedStructureType() {
        DataType t = getType();
        // Single and list forms are both accepted. The list forms resolve to their item type, so
        // callers get the same structure type either way.
        if (t.isComplex() || t.isComplexList()) {
            return getRelatedComplexType();
        } else if (t.isEntity() || t.isEntityList()) {
            return getRelatedEntityType();
        } else {
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getOwningType() + "." + getName() + "' does not have a related structure type.");
        }
    }

    public ComplexType getRelatedComplexType() {
        DataType t = getType();
        // A complex property yields its own type, and a complex list yields the list's item type.
        if (t.isComplex()) {
            return Any_as_data_ComplexType.cast(t);
        } else if (t.isComplexList()) {
            return Any_as_data_ComplexType.cast(t.getItemType());
        } else {
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getOwningType() + "." + getName() + "' does not have a related complex type.");
        }
    }

    public EntityType getRelatedEntityType() {
        DataType t = getType();
        // An entity property yields its own type, and an entity list yields the list's item type.
        if (t.isEntity()) {
            return Any_as_data_EntityType.cast(t);
        } else if (t.isEntityList()) {
            return Any_as_data_EntityType.cast(t.getItemType());
        } else {
            throw UsageException.withMessage("Type '" + ObjectFunction.toString(t) 
                + "' for property '" + getOwningType() + "." + getName() + "' does not have a related entity type.");
        }
    }

    /**
     * Returns the key path's dot string if this property has a key path,
     * otherwise the property name.
     */
    public String dotString() {
        // This relies on the hasKeyPath flag alone. If the flag is true but no DataPath was ever
        // set, getKeyPath throws here.
        return hasKeyPath() ? getKeyPath().dotString() : getName();
    }

    @Override
    public DataValue unwrap() {
        // A property is its own unwrapped value.
        return this;
    }

    /**
     * Returns this property; no copy is made.
     */
    @Override
    public DataValue copyMutable() { return this; }

    /**
     * Throw an exception if a value is null.
     *
     * @param value - input value
     * @param method - failing method
     */
    private void checkNotNull(Object value, String method) {
        // Nothing happens for a non-null value, so this check only costs anything on the failure
        // path.
        if (value == null) {
            // Splits the setter name after its third character to build the suggested alternative.
            // For example, "setString" gives "set" and "String", and the message then points to
            // "setNullableString".
            String fixedMethod = StringFunction.slice(method, 0, 3), fixedName = StringFunction.slice(method, 3);
            // Callers must pass a method name that begins with "set" or "Set". Otherwise this
            // assertion fails before the usage exception below can be built.
            Assert.isTrue(StringOperator.equal(fixedMethod, "set") || StringOperator.equal(fixedMethod, "Set"),
                    "/Volumes/Data/home/builder/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/Property_set.xs:498:9");
            // The message names both the rejected method and its nullable counterpart, such as
            // "setDecimal" and "setNullableDecimal". This lets the caller switch methods without
            // looking up the API.
            throw UsageException.withMessage(CharBuffer.join5("The ''", method, "' method does not accept null values; use ''", 
                    CharBuffer.join3(fixedMethod, "Nullable", fixedName), "' to set values which might be null."));
        }
    }

    /* Structure interface */

    public boolean getBoolean(StructureBase structure) {
        // The required-value lookup is used here, as in every non-nullable getter below. The
        // nullable variants use getDataValue and can return null.
        return BooleanValue.unwrap(structure.getRequiredValue(this));
    }

    public void setBoolean(StructureBase structure, boolean value) {
        // Primitive setters need no null check, since a primitive argument can never be null.
        structure.setDataValue(this, BooleanValue.of(value));
    }

    public Boolean getNullableBoolean(StructureBase structure) {
        return BooleanValue.toNullable(structure.getDataValue(this));
    }

    public void setNullableBoolean(StructureBase structure, Boolean value) {
        structure.setDataValue(this, BooleanValue.ofNullable(value));
    }

    public String getString(StructureBase structure) {
        DataValue _value = structure.getRequiredValue(this);
        return StringValue.unwrap(_value);
    }

    public void setString(StructureBase structure, String value) {
        // The null check runs before the value is wrapped. A null argument therefore fails with a
        // message pointing to setNullableString, and the structure is left untouched.
        checkNotNull(value, "setString");
        structure.setDataValue(this, StringValue.of(value));
    }

    public String getNullableString(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return StringValue.toNullable(value);
    }

    public void setNullableString(StructureBase structure, String value) {
        structure.setDataValue(this, StringValue.ofNullable(value));
    }

    public int getInt(StructureBase structure) {
        DataValue _value = structure.getRequiredValue(this);
        return IntValue.unwrap(_value);
    }

    public void setInt(StructureBase structure, int value) {
        structure.setDataValue(this, IntValue.of(value));
    }


    public Integer getNullableInt(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return IntValue.toNullable(value);
    }

    public void setNullableInt(StructureBase structure, Integer value) {
        structure.setDataValue(this, IntValue.ofNullable(value));
    }

    public BigInteger getInteger(StructureBase structure) {
        DataValue _value = structure.getRequiredValue(this);
        return IntegerValue.unwrap(_value);
    }

    public void setInteger(StructureBase structure, BigInteger value) {
        // Same rule as setString: a null BigInteger is refused here and must go through
        // setNullableInteger.
        checkNotNull(value, "setInteger");
        structure.setDataValue(this, IntegerValue.of(value));
    }

    public BigInteger getNullableInteger(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return IntegerValue.toNullable(value);
    }

    public void setNullableInteger(StructureBase structure, BigInteger value) {
        structure.setDataValue(this, IntegerValue.ofNullable(value));
    }

    public byte[] getBinary(StructureBase structure) {
        DataValue _value = structure.getRequiredValue(this);
        return BinaryValue.unwrap(_value);
    }

    public void setBinary(StructureBase structure, byte[] value) {
        // A null array is refused; setNullableBinary accepts one.
        checkNotNull(value, "setBinary");
        structure.setDataValue(this, BinaryValue.of(value));
    }

    public byte[] getNullableBinary(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return BinaryValue.toNullable(value);
    }

    public void setNullableBinary(StructureBase structure, byte[] value) {
        structure.setDataValue(this, BinaryValue.ofNullable(value));
    }

    public byte getByte(StructureBase structure) {
        return ByteValue.unwrap(structure.getRequiredValue(this));
    }

    public void setByte(StructureBase structure, byte value) {
        structure.setDataValue(this, ByteValue.of(value));
    }

    public Byte getNullableByte(StructureBase structure) {
        return ByteValue.toNullable(structure.getDataValue(this));
    }

    public void setNullableByte(StructureBase structure, Byte value) {
        structure.setDataValue(this, ByteValue.ofNullable(value));
    }

    public short getShort(StructureBase structure) {
        return ShortValue.unwrap(structure.getRequiredValue(this));
    }

    public void setShort(StructureBase structure, short value) {
        structure.setDataValue(this, ShortValue.of(value));
    }

    public Short getNullableShort(StructureBase structure) {
        return ShortValue.toNullable(structure.getDataValue(this));
    }

    public void setNullableShort(StructureBase structure, Short value) {
        structure.setDataValue(this, ShortValue.ofNullable(value));
    }

    public int getUnsignedByte(StructureBase structure) {
        DataValue _value = structure.getRequiredValue(this);
        return UnsignedByte.unwrap(_value);
    }

    public void setUnsignedByte(StructureBase structure, int value) {
        structure.setDataValue(this, UnsignedByte.of(value));
    }

    public Integer getNullableUnsignedByte(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return UnsignedByte.toNullable(value);
    }

    public void setNullableUnsignedByte(StructureBase structure, Integer value) {
        structure.setDataValue(this, UnsignedByte.ofNullable(value));
    }

    public long getLong(StructureBase structure) {
        DataValue _value = structure.getRequiredValue(this);
        return LongValue.unwrap(_value);
    }

    public void setLong(StructureBase structure, long value) {
        structure.setDataValue(this, LongValue.of(value));
    }

    public Long getNullableLong(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return LongValue.toNullable(value);
    }

    public void setNullableLong(StructureBase structure, Long value) {
        structure.setDataValue(this, LongValue.ofNullable(value));
    }

    public double getDouble(StructureBase structure) {
        return DoubleValue.unwrap(structure.getRequiredValue(this));
    }

    public void setDouble(StructureBase structure, double value) {
        structure.setDataValue(this, DoubleValue.of(value));
    }

    public Double getNullableDouble(StructureBase structure) {
        return DoubleValue.toNullable(structure.getDataValue(this));
    }

    public void setNullableDouble(StructureBase structure, Double value) {
        structure.setDataValue(this, DoubleValue.ofNullable(value));
    }

    public float getFloat(StructureBase structure) {
        DataValue _value = structure.getRequiredValue(this);
        return FloatValue.unwrap(_value);
    }

    public void setFloat(StructureBase structure, float value) {
        structure.setDataValue(this, FloatValue.of(value));
    }

    public Float getNullableFloat(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return FloatValue.toNullable(value);
    }

    public void setNullableFloat(StructureBase structure, Float value) {
        structure.setDataValue(this, FloatValue.ofNullable(value));
    }

    public BigDecimal getDecimal(StructureBase structure) {
        DataValue _value = structure.getRequiredValue(this);
        return DecimalValue.unwrap(_value);
    }

    public void setDecimal(StructureBase structure, BigDecimal value ) {
        // A null BigDecimal is refused; setNullableDecimal accepts one.
        checkNotNull(value, "setDecimal");
        structure.setDataValue(this, DecimalValue.of(value));
    }

    public BigDecimal getNullableDecimal(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return DecimalValue.toNullable(value);
    }

    public void setNullableDecimal(StructureBase structure, BigDecimal value) {
        structure.setDataValue(this, DecimalValue.ofNullable(value));
    }

    /**
     * A convenience method that gets the value of an entity-valued
     * property from a structure as a strongly-typed entity value.
     */
    public EntityValue getEntity(StructureBase structure) {
        return Any_as_data_EntityValue.cast(structure.getRequiredValue(this));
    }

    /**
     * A convenience method that sets the value of an entity-valued property in a structure.
     * The entity is checked to ensure that it is not null.
     */
    public void setEntity(StructureBase structure, EntityValue value ) {
        // The entity is stored as given, without a wrapper, after the null check.
        checkNotNull(value, "setEntity");
        structure.setDataValue(this, value);
    }

    /**
     * A convenience method that gets the value of an entity-valued
     * property from a structure as a strongly-typed, nullable entity value.
     */
    public EntityValue getNullableEntity(StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        // The null test comes before the cast, so an absent entity gives null instead of a cast
        // failure.
        return value == null ? null : Any_as_data_EntityValue.cast(value);
    }

    /**
     * A convenience method that sets the value of an entity-valued property in a structure.
     * The value may be null.
     */
    public void setNullableEntity(StructureBase structure, EntityValue value) {
        structure.setDataValue(this, value);
    }

    /**
     * A convenience method that gets the value of a complex-valued
     * property from a structure as a strongly-typed complex value.
     */
    public ComplexValue getComplex(StructureBase structure) {
        return Any_as_data_ComplexValue.cast(structure.getRequiredValue(this));
    }
    
    /**
     * A convenience method that sets the value of a complex-valued property in a structure.
     * The value is checked to ensure that it is not null.
     */
    public void setComplex(StructureBase structure, ComplexValue value) {
        // A null complex value is refused; setNullableComplex stores null instead.
        checkNotNull(value, "setComplex");
        structure.setDataValue(this, value);
    }

    /**
     * A convenience method that gets the value of a complex-valued
     * property from a structure as a strongly-typed, nullable complex value.
     */
    public ComplexValue getNullableComplex(StructureBase structure) {
        DataValue dValue = structure.getDataValue(this);
        // An absent value is returned as null before any cast is attempted.
        return dValue == null ? null : Any_as_data_ComplexValue.cast(dValue);
    }

    /**
     * A convenience method that sets the value of a complex-valued property in a structure.
     * The value may be null.
     */
    public void setNullableComplex(StructureBase structure, ComplexValue value) {
        structure.setDataValue(this, value);
    }

    public GuidValue getGuid(StructureBase structure) {
        return Any_as_data_GuidValue.cast(structure.getRequiredValue(this));
    }

    public void setGuid(StructureBase structure, GuidValue value) {
        // A null GUID is refused; setNullableGuid accepts one.
        checkNotNull(value, "setGuid");
        structure.setDataValue(this, value);
    }

    public GuidValue getNullableGuid(StructureBase structure) {
        DataValue _value = structure.getDataValue(this);
        // The nullable cast lets an absent value pass through as null.
        return Any_asNullable_data_GuidValue.cast(_value);
    }

    public void setNullableGuid(StructureBase structure, GuidValue value) {
        structure.setDataValue(this, value);
    }

    public EnumValue getEnum(StructureBase structure) {
        return Any_as_data_EnumValue.cast(structure.getRequiredValue(this));
    }

    public void setEnum(StructureBase structure, EnumValue value) {
        // A null enum value is refused; setNullableEnum accepts one.
        checkNotNull(value, "setEnum");
        structure.setDataValue(this, value);
    }

    public EnumValue getNullableEnum(StructureBase structure) {
        DataValue _value = structure.getDataValue(this);
        // The nullable cast lets an absent value pass through as null.
        return Any_asNullable_data_EnumValue.cast(_value);
    }

    public void setNullableEnum(StructureBase structure, EnumValue value) {
        structure.setDataValue(this, value);
    }

    public DataValueList getBasicList(StructureBase structure) {
        // Reading an absent basic list creates an empty, typed list and stores it before returning
        // it. Items added to the returned list are therefore part of the structure, and later
        // calls return the same list.
        if (!structure.hasDataValue(this)) {
            DataValueList basicList = new DataValueList().withType(getType());
            structure.setDataValue(this, basicList);
            return basicList;
        }
        return Any_as_data_DataValueList.cast(structure.getRequiredValue(this));
    }

    public void setBasicList(StructureBase structure, DataValueList value) {
        // A null list is refused before its data type is read, so the merge below never sees null.
        checkNotNull(value, "setBasicList");

        // Merge the property datatype into the list if needed
        DataType dataType = value.getDataType();
        if (dataType.isList()) {
            DataType list = dataType.getItemType();
            // Only a list whose item type is still unknown or generic takes on the property's
            // declared type. A list that already carries a specific item type keeps it. The
            // property must itself be a basic list for the merge to happen.
            if ((list == DataType.unknown || list == AbstractDataType.DATA_VALUE) && this.getType().isBasicList()) {
                // Merge in previously specified property type information
                value.withType(getType());
            }
        }
        // The list passed in is the object stored in the structure. The structure shares it with
        // the caller rather than receiving a separate list.
        structure.setDataValue(this, value);
    }

    public EntityValueList getEntityList(StructureBase structure) {
        // For a collection property, an absent value is replaced by a stored empty list, the same
        // way getBasicList does it.
        if (isCollection()) {
            if (!structure.hasDataValue(this)) {
                EntityValueList entityList = new EntityValueList().withType(getType());
                structure.setDataValue(this, entityList);
                return entityList;
            }
            return Any_as_data_EntityValueList.cast(structure.getRequiredValue(this));
        }
        EntityValue value = getNullableEntity(structure);
        // A single-valued property with no entity yields the shared empty list. That list is not
        // stored in the structure, so it must not be used to add entities.
        if (value == null)
            return EntityValueList.empty;
        // The single entity is wrapped in a new one-element list on every call. This list is not
        // stored either, so changes to its membership do not reach the structure.
        return new EntityValueList(1).withType(getType()).addThis(value);        
    }

    public void setEntityList(StructureBase structure, EntityValueList value) {
        // The null check must come first, because the list's data type is read right after it.
        checkNotNull(value, "setEntityList");

        // Merge the property datatype into the list if needed
        DataType dataType = value.getDataType();
        if (dataType.isList()) {
            DataType list = dataType.getItemType();
            // Same rule as for basic lists: a list whose item type is undefined or generic
            // inherits the property's entity-list type. A list with a concrete item type is stored
            // as given.
            if ((list == EntityType.undefined || list == AbstractDataType.ENTITY_VALUE) && this.getType().isEntityList()) {
                // Merge in previously specified property type information
                value.withType(getType());
            }
        }
        structure.setDataValue(this, value);
    }

    /**
     * A convenience method that gets the value of a complex list property
     * from a structure as a strongly typed ComplexValue list. For a
     * non-collection property, the single complex value (if any) is wrapped
     * in a list.
     */
    public ComplexValueList getComplexList(StructureBase structure) {
        // Collection properties get a stored, lazily created list. Single-valued properties are
        // wrapped below instead.
        if (isCollection()) {
            if (!structure.hasDataValue(this)) {
                ComplexValueList complexList = new ComplexValueList().withType(getType());
                structure.setDataValue(this, complexList);
                return complexList;
            }
            return Any_as_data_ComplexValueList.cast(structure.getRequiredValue(this));
        }
        ComplexValue value = getNullableComplex(structure);
        // No complex value means the shared empty list is returned. Nothing is written to the
        // structure in this case.
        if (value == null)
            return ComplexValueList.empty;
        // This is a fresh one-element list each time and is not stored in the structure.
        return new ComplexValueList(1).withType(getType()).addThis(value);
    }

    /**
     * A convenience method that sets the value of a complex list property
     * in a structure.
     */
    public void setComplexList(StructureBase structure, ComplexValueList value) {
        // The null check must come first, because the list's data type is read right after it.
        checkNotNull(value, "setComplexList");

        // Merge the property datatype into the list if needed
        DataType dataType = value.getDataType();
        if (dataType.isList()) {
            DataType list = dataType.getItemType();
            // A list with an undefined or generic complex item type inherits the property's
            // complex-list type. Otherwise the list's own type is left as is.
            if ((list == ComplexType.undefined || list == AbstractDataType.COMPLEX_VALUE) && this.getType().isComplexList()) {
                // Merge in previously specified property type information
                value.withType(getType());
            }
        }
        structure.setDataValue(this, value);
    }

    public StreamLink getStreamLink(StructureBase structure) {
        return structure.getStreamLink(this);
    }

    public DataPath path(Property property) {
        // Each call starts a new path rooted at this property.
        return DataPath.of(this).path(property);
    }

    public DataPath atIndex(int index) {
        // The index is passed on to the new path unchanged; this method does not check its range.
        return DataPath.of(this).atIndex(index);
    }

    public DataPath withKey(EntityKey key) {
        return DataPath.of(this).withKey(key);
    }

    @Override
    public DataPath toPath() {
        return DataPath.of(this);
    }

    /* Misc */

    public String getPartnerPath() { return null; }
    /**
     * The value is discarded, so getPartnerPath in this class keeps returning null.
     */
    public void setPartnerPath(String value){ Ignore.valueOf_nullableString(value); }
    public DataValue getValue(StructureBase structure) { return structure.getDataValue(this); }
    public void setValue(StructureBase structure, DataValue value) { structure.setDataValue(this, value); }
    public DataValue getOptionalValue(StructureBase structure) { return structure.getOptionalValue(this); }
    public DataValue getRequiredValue(StructureBase structure) { return structure.getRequiredValue(this); }

    public boolean getContainsTarget() {
        // Always false in this class; setContainsTarget does not change it.
        return false;
    }

    public void setContainsTarget(boolean value) {
        // The value is discarded.
        Ignore.valueOf_boolean(value);
    }

    public StringMap getReferentialConstraints() {
        // Always the shared empty map in this class, and the setter below discards its argument.
        return StringMap.empty;
    }

    public void setReferentialConstraints(StringMap map) {
        Ignore.valueOf_any(map);
    }

    StringMap getReferentialConstraintsIncludingNavigationKeyPaths() {
        // Always the shared empty map in this class, whatever was passed to the setter below.
        return StringMap.empty;
    }

    void setReferentialConstraintsIncludingNavigationKeyPaths(StringMap map) {
        Ignore.valueOf_any(map);
    }

    public String getQualifiedName() {
        // The owner and the name are joined by a slash. For example, owner "Customer" and name
        // "Id" give "Customer/Id", and an unset owner gives "UNKNOWN/Id".
        return CharBuffer.join3(getOwningType(), "/", getName());
    }

    @Override
    public String toString() {
        // The output is a small JSON object whose "name" member holds the qualified name, as in
        // {"@type":"Property","name":"Customer/Id"}.
        return CharBuffer.join3("{\"@type\":\"Property\",\"name\":", StringFunction.toJSON(getQualifiedName()), "}");
    }

    public String urlString() {
        // The encoding is recomputed from the current name on every call, whereas getEncodedName
        // returns the value cached by setName.
        return StringFunction.percentEncode(getName());
    }
}
