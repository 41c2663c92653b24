/*
 * Stores the property values of an entity or complex value in two parallel arrays: _data holds the
 * values and _has records whether each slot was set. Slots are indexed directly by property ID,
 * or, when the structure is sparse, through a SparseIndexMap that maps IDs to compact slots.
 * Public getters and setters take a Property or DataPath, check the property against this
 * structure's type with checkID, and check the value type before reading or writing the slot.
 * Negative IDs are pseudo-properties routed to media or named stream links. Path access walks
 * parent paths recursively, and dynamic properties live in a separate, lazily created map.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.BooleanArray;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.ReentrantMutex;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * A structured data object with a defined data type. An instance represents an
 * entity or complex value, depending on the data type of the object.
 */
public abstract class StructureBase extends DataValue {

  // Lock guarding access to this structure; only taken while optionalMutexEnabled is set.
  ReentrantMutex optionalMutex = new ReentrantMutex();
  // False by default, in which case no locking is done.
  boolean optionalMutexEnabled = false;

  /**
   * Identity sentinel used by checkID when a property ID lies outside the property array, so an
   * out-of-range ID fails the identity comparison instead of raising an index error.
   */
  private static Property PROPERTY_NOT_FOUND = new Property();
  /**
   * Shared empty map installed until set_indexMap replaces it; it is only consulted while
   * _isSparse_ is true.
   */
  private static SparseIndexMap DEFAULT_INDEX_MAP = new SparseIndexMap(0, 0);

  /**
   * The values of the properties in this instance.
   */
  private StructureData _data = StructureData.empty;

  /**
   * An array indicating whether each property is set.
   */
  private BooleanArray _has = BooleanArray.empty;

  /**
   * Null until getDynamicProperties creates it or a copy or setter assigns it;
   * hasDynamicProperties only reports whether this is non-null, so even a read through
   * getDynamicProperties makes that report true.
   */
  private DataValueMap _dynamic;

  /**
   * When true, _data and _has are sized to the index map's sparse length, and every property ID is
   * translated through _indexMap_, where -1 means the property was not selected.
   */
  private boolean _isSparse_ = false;

  /**
   * Set by setDataPath and the resolve methods; resolveChildPath does nothing while this is null.
   */
  private DataPath dataPath_;

  /**
   * Only meaningful together with _isSparse_; dataInit reads it to size the sparse arrays.
   */
  private SparseIndexMap _indexMap_ = DEFAULT_INDEX_MAP;

  /**
   * Replaced wholesale by setAnnotations; never mutated in place here.
   */
  private AnnotationMap annotations_ = AnnotationMap.empty;

  /**
   * Only stored and returned by the value-path accessors; nothing else in this class reads it.
   */
  private String valuePath_;

  /**
   * Recursively gathers words from string leaves into results. For a structure it visits each set
   * property of its type, and for a list it visits each DataValue item. Each string value's words
   * are followed by one tab. For example, if wordsInText gives [a, b] for one value and [c] for
   * the next, results grows by a, b, tab, c, tab. getSearchWords later trims the final tab.
   */
  private void addSearchWords(DataValue v, StringList results, StringSet propertyFilter, boolean includeNested) {
    if (v != null) {
      DataType valueType = v.getDataType();
      if (valueType.isStructure()) {
        StructureBase structureBase = Any_as_data_StructureBase.cast(v);
        PropertyList type_data_PropertyList = structureBase.getStructureType().getPropertyList();
        int type_data_PropertyList_length = type_data_PropertyList.length();
        for (int type_data_PropertyList_i = 0; type_data_PropertyList_i < type_data_PropertyList_length; type_data_PropertyList_i ++) {
          Property p = type_data_PropertyList.get(type_data_PropertyList_i);
          // An empty filter set means no filtering; otherwise only properties whose qualified
          // names are in the set are visited.
          if ((!propertyFilter.isNotEmpty() || propertyFilter.has(p.getQualifiedName()))) {
            // Unset properties are skipped first because getDataValue throws UndefinedException
            // for them.
            if ((structureBase.hasDataValue(p))) {
              DataValue child = structureBase.getDataValue(p);
              addSearchWords(child, results, propertyFilter, includeNested);
            }
          }
        }
      } else if (valueType.isList()) {
        ListBase listBase = Any_as_data_ListBase.cast(v);
        var type_core_UntypedList = listBase.getUntypedList();
        int type_core_UntypedList_length = type_core_UntypedList.length();
        for (int type_core_UntypedList_i = 0; type_core_UntypedList_i < type_core_UntypedList_length; type_core_UntypedList_i ++) {
          var i = type_core_UntypedList.get(type_core_UntypedList_i);
          // Null items and non-DataValue items fail this test and are skipped.
          if (i instanceof DataValue) {
            addSearchWords((DataValue)i, results, propertyFilter, includeNested);
          }
        }
      } else {
        // Non-string leaves keep this empty list and so contribute nothing.
        StringList words = StringList.empty;
        // type code 1: string
        if (valueType.getCode() == DataType.STRING) {
          String text = StringValue.unwrap(v);
          words = SearchExpression.wordsInText(text);
        }
        // A value with no words adds no tab, so separators only follow values that produced words.
        if (!words.isEmpty()) {
          results.addAll(words);
          results.add("\t");  // tab marks end of value stream
        }
      }
    }
  }

  /**
   * Returns the property's ID after confirming that this structure type's property array holds
   * that same Property object at that index. Negative pseudo-property IDs return unchecked. On a
   * mismatch, the old-property chain is tried recursively; if no link remains, a UsageException is
   * thrown. For example, a property with ID 4 taken from another parsed metadata document is a
   * different object from mapProperties.get(4), so it is rejected.
   */
  private int checkID(Property property) {
    int propertyID = property.getId();
    if (propertyID < 0) {
      return propertyID;
    }
    PropertyArray mapProperties = (this.getStructureType().getPropertyArray());
    // The identity comparison, not a name comparison, is what ties the property reference to this
    // exact metadata instance.
    if ((((propertyID >= 0 && propertyID < mapProperties.length()) ? mapProperties.get(propertyID) : (PROPERTY_NOT_FOUND))) != property) {
      // Following getOldProperty lets a property from newer metadata address the slot stored under
      // its older counterpart.
      Property oldProperty = property.getOldProperty();
      if (oldProperty != null) {
        return checkID(oldProperty);
      }
      // Both length checks report inconsistent metadata setup before the user-facing message is
      // built.
      if (mapProperties == PropertyArray.empty) {
        Assert.error(CharBuffer.join3("StructureMap propertyArray wasn't initialized for ", this.getStructureType().getQualifiedName(), "!"));
      }
      PropertyList pl = (this.getStructureType().getPropertyList());
      int plLength = pl.length();
      if (mapProperties.length() != plLength) {
        Assert.error(CharBuffer.join4(CharBuffer.join3(CharBuffer.join2("StructureMap propertyArray and propertyList lengths (", IntFunction.toString(mapProperties.length())), ", ", IntFunction.toString(plLength)), ") are mismatched for ", this.getStructureType().getQualifiedName(), "!"));
      }
      Assert.isTrue(mapProperties.length() == this.getStructureType().getPropertyList().length(), "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/structure/StructureBase_check.xs:32:9");
      String dataTypeKind = (this.getDataType().isComplex() ? ("complex") : ("entity"));
      // Same owning-type name but a different object means the property and this type came from
      // separately parsed metadata.
      if ((StringOperator.equal(property.getOwningType(), this.getStructureType().getQualifiedName()))) {
        throw UsageException.withMessage(CharBuffer.join2(CharBuffer.join5("Invalid property reference: the application attempted to access property '", property.getQualifiedName(), "' in a value of ", dataTypeKind, " type '"), CharBuffer.join5(this.getStructureType().getQualifiedName(), "', but the property reference and ", dataTypeKind, " type were obtained from different parsed metadata documents.", (property.isRemoved() ? (CharBuffer.join3(" This property has been removed from the latest service metadata - if this application is using proxy classes", " they should be regenerated with the \"-nullable:properties\" option.", " That will permit the use of null values to represent removed properties.")) : ("")))));
      }
      // Any other mismatch means the property belongs to some other type.
      throw UsageException.withMessage(CharBuffer.join7("Invalid property reference: the application attempted to access property '", property.getQualifiedName(), "' in a value of ", dataTypeKind, " type '", this.getStructureType().getQualifiedName(), "'."));
    }
    return propertyID;
  }

  /**
   * Validates a value just read from a slot. For null, a set slot is accepted only for nullable
   * properties (CastException otherwise), and an unset or unselected slot raises
   * UndefinedException with the long explanation. A non-null value must pass checkPropertyType.
   */
  private void checkPropertyGet(Property property, DataValue value) {
    String entityText = " entity";
    String complexText = " complex";
    if (value == null) {
      int propertyID = property.getId();
      boolean hasProperty = false;
      // In sparse mode, an ID with no slot (index below zero) leaves hasProperty false, so it is
      // reported as not set.
      if (this.get_isSparse()) {
        int index = this.get_indexMap().get(propertyID);
        if (index >= 0) {
          hasProperty = this._has.get(index);
        }
      } else {
        hasProperty = this._has.get(propertyID);
      }
      if (hasProperty) {
        if (!property.isNullable()) {
          throw CastException.withMessage(CharBuffer.join2(CharBuffer.join5("Cannot get non-nullable property '", property.getName(), "' of type '", property.getType().getName(), "' in"), CharBuffer.join5((!this.getDataType().isComplex() ? ("") : complexText), (!this.getDataType().isEntity() ? ("") : entityText), " type '", this.getStructureType().getQualifiedName(), "', because the value is unexpectedly null.")));
        }
      } else {
        throw UndefinedException.withMessage(CharBuffer.join2(CharBuffer.join6("Cannot get property '", property.getName(), "' of type '", property.getType().getName(), (property.isNullable() ? ("?") : ("")), "' in"), CharBuffer.join6((this.getDataType().isComplex() ? (" complex") : ("")), (this.getDataType().isEntity() ? (" entity") : ("")), " type '", this.getStructureType().getQualifiedName(), "', because the value is not set.", explainUndefinedProperties(property))));
      }
    } else {
      // A non-null value of an incompatible type is reported as a cast failure rather than as
      // undefined.
      if (!checkPropertyType(property, value)) {
        throw CastException.withMessage(CharBuffer.join2(CharBuffer.join6("Cannot get property '", property.getName(), "' of type '", property.getType().getName(), (property.isNullable() ? ("?") : ("")), "' in"), CharBuffer.join7((this.getDataType().isComplex() ? (" complex") : ("")), (this.getDataType().isEntity() ? (" entity") : ("")), " type '", this.getStructureType().getQualifiedName(), "' as value of type '", value.getDataType().getName(), "'.")));
      }
    }
  }

  /**
   * Guards writes: null is rejected for non-nullable properties, and any non-null value must be
   * type-compatible; a nullable property accepts null without further checks.
   */
  private void checkPropertySet(Property property, DataValue value) {
    String entityText = " entity";
    String complexText = " complex";
    if (value == null) {
      if (!property.isNullable()) {
        throw CastException.withMessage(CharBuffer.join2(CharBuffer.join5("Cannot set non-nullable property '", property.getName(), "' of type '", property.getType().getName(), "' in"), CharBuffer.join5((!this.getDataType().isComplex() ? ("") : complexText), (!this.getDataType().isEntity() ? ("") : entityText), " type '", this.getStructureType().getQualifiedName(), "', because the value is unexpectedly null.")));
      }
    } else {
      if (!checkPropertyType(property, value)) {
        throw CastException.withMessage(CharBuffer.join2(CharBuffer.join6("Cannot set property '", property.getName(), "' of type '", property.getType().getName(), (property.isNullable() ? ("?") : ("")), "' in"), CharBuffer.join7((this.getDataType().isComplex() ? (" complex") : ("")), (this.getDataType().isEntity() ? (" entity") : ("")), " type '", this.getStructureType().getQualifiedName(), "' to value of type '", value.getDataType().getName(), "'.")));
      }
    }
  }

  /**
   * Checks if the type of {@code value} is compatible with the type of {@code property}.
   */
  private boolean checkPropertyType(Property property, DataValue value) {
    // Equal type codes within 1 through 39 are accepted at once, without comparing DataType
    // objects.
    int typeCode = property.getTypeCode();
    int valueTypeCode = value.getTypeCode();
    if (typeCode == valueTypeCode) {
      if (typeCode >= 1 && typeCode <= 39) {
        return true;
      }
    }
    DataType type = property.getType();
    DataType valueType = value.getDataType();
    // Derived basic property types are compared through their base type, so a value of the base
    // type matches.
    if (type.isDerived() && type.isBasic()) {
      type = type.getBaseType();
    }
    if (type == valueType) {
      return true;
    }
    // When the property has an old counterpart, the old type is also accepted; in that case the
    // derived-chain walk below is skipped.
    Property oldProperty = property.getOldProperty();
    if (oldProperty != null) {
      if (oldProperty.getType() == valueType) {
        return true;
      }
    } else {
      // Walks the value's base-type chain looking for the property type. For value type C derived
      // from B derived from A and property type A, vd2 becomes B (no match), then A (match). If
      // the chain ends without a match, only the abstract complex or entity bases can still
      // accept, judged by the root type; the geometry and list checks below are never reached.
      if (valueType.isDerived()) {
        DataType vd2 = valueType;
        while (true) {
          vd2 = vd2.getBaseType();
          if (type == vd2) {
            return true;
          }
          if (!vd2.isDerived()) {
            break;
          }
        }
        if (type == ComplexType.abstractBase) {
          return vd2.isComplex();
        }
        if (type == EntityType.abstractBase) {
          return vd2.isEntity();
        }
        return false;
      } else {
        // Path-typed values that are not derived are always accepted.
        if (valueType.isPath()) {
          return true;
        }
      }
    }
    // Geometry and geography property codes accept any value of the same family.
    if ((typeCode == DataType.GEOMETRY_VALUE && valueType.isGeometry()) || (typeCode == DataType.GEOGRAPHY_VALUE && valueType.isGeography())) {
      return true;
    }
    // A primitive property accepts any basic value, and an untyped property accepts every value.
    if (typeCode == DataType.EDM_PRIMITIVE) {
      return valueType.isBasic();
    }
    if (typeCode == DataType.EDM_UNTYPED) {
      return true;
    }
    if (type == (ComplexType.abstractBase)) {
      return valueType.isComplex();
    }
    if (type == (EntityType.abstractBase)) {
      return valueType.isEntity();
    }
    // List values need the identical item type object, unless the property has an old counterpart;
    // stream properties accept stream-link values.
    boolean isList = (type.isList() && valueType.isList() && (type.getItemType() == valueType.getItemType() || property.getOldProperty() != null));
    boolean isStream = (type.isStream() && valueType.getCode() == DataType.STREAM_LINK);
    return isList || isStream;
  }

  /**
   * Replaces this structure's dynamic map with a fresh map holding cloneMutable copies of each
   * value in from's map, so later edits to either structure's values do not share mutable state
   * through these entries. A null source map clears this one. The snapshot is taken before the
   * replacement.
   */
  void copyDynamicProperties(StructureBase from) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      snapshotIfRequired();
      DataValueMap _fromDynamic = from._dynamic;
      if (_fromDynamic != null) {
        DataValueMap _toDynamic = new DataValueMap(_fromDynamic.size());
        DataValueMap.EntryList _fromDynamic_entries = _fromDynamic.entries();
        int _fromDynamic_entries_length = _fromDynamic_entries.length();
        for (int _fromDynamic_entries_i = 0; _fromDynamic_entries_i < _fromDynamic_entries_length; _fromDynamic_entries_i ++) {
          DataValueMap.Entry entry = _fromDynamic_entries.get(_fromDynamic_entries_i);
          DataValue v = entry.getValue();
          // Keys are copied as they are; only values are cloned.
          _toDynamic.set(entry.getKey(),cloneMutable(v));
        }
        this._dynamic = (_toDynamic);
      } else {
        this._dynamic = null;
      }
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Dispatches to the complex or entity copy; any other subclass raises UndefinedException.
   */
  public StructureBase copyStructure() {
    StructureBase _result = null;
    StructureBase structureBase = this;
    if (structureBase instanceof ComplexValue) {
      _result = (((ComplexValue)structureBase).copyComplex());
    } else if (structureBase instanceof EntityValue) {
      _result = (((EntityValue)structureBase).copyEntity());
    } else {
      throw (new UndefinedException());
    }
    return _result;
  }

  /**
   * Allocates fresh value and has-arrays, discarding any previous contents. Sparse structures get
   * arrays of the index map's sparse length. Non-sparse structures get one slot per property and
   * have every stream property pre-filled with a new StreamLink marked as set. The sparse branch
   * creates no stream links. get_isSparse and get_indexMap must already be configured before this
   * runs.
   */
  final void dataInit() {
    StructureType structureType = this.getStructureType();
    if (this.get_isSparse()) {
      SparseIndexMap indexMap = this.get_indexMap();
      int sparseLength = indexMap.getSparseLength();
      StructureData data = new StructureData(sparseLength);
      BooleanArray has = new BooleanArray(sparseLength);
      this._data = (data);
      this._has = (has);
    } else {
      PropertyList propertyList = structureType.getPropertyList();
      int propertyList$length = propertyList.length();
      StructureData data = new StructureData(propertyList$length);
      BooleanArray has = new BooleanArray(propertyList$length);
      this._data = (data);
      this._has = (has);

      // Reset stream links.
      var streamProperties = structureType.getStreamProperties();
      int streamProperties$length = streamProperties.length();
      for (int spi = 0; spi < streamProperties$length; spi ++) {
        StreamProperty p = Any_as_data_StreamProperty.cast((streamProperties.get(spi)));
        int pID = p.getId();
        StreamLink link = newStreamLink(p, structureType);
        // Marking the slot set makes hasDataValue true for streams right after init, and lets
        // getStreamLink find a link to update in place.
        data.set(pID, link);
        has.set(pID, true);
      }
    }
  }

  /**
   * Delegates with withDefaults set to true; getDataValue uses this for removed properties.
   */
  final DataValue defaultForProperty(Property property) {
    return defaultForProperty(property, true);
  }

  final DataValue defaultForProperty(Property property, boolean withDefaults) {
    return DataInternal.defaultForProperty(property, withDefaults);
  }

  /**
   * Builds a numbered list of remedies appended to undefined-property errors. Navigation
   * properties get two extra bullets first: expand (1) and loadProperty (2); bulletNumber is then
   * 3, so the remaining four bullets are numbered 3 to 6. For other properties they are numbered 1
   * to 4. Proxy structures add a hint about the constructor's withDefaults flag to the
   * setDefaultValues bullet.
   */
  private String explainUndefinedProperties(Property property) {
    boolean optionA = this.isProxy();
    String optionBPart2 = optionA ? ((CharBuffer.join2(", or by specifying 'true' for the 'withDefaults' parameter of the proxy class ", "constructor"))) : ("");
    int bulletNumber = 0;
    String optionCPart1 = "";
    if (property.isNavigation()) {
      bulletNumber ++;
      optionCPart1 = CharBuffer.join2(CharBuffer.join2(" (", IntFunction.toString(bulletNumber)), ") Using DataQuery.expand before executing a query (or in the query parameter to DataService.loadEntity) to ensure that navigation properties are requested from the server before trying to access them;");
    }
    String optionCPart2 = "";
    if (property.isNavigation()) {
      bulletNumber ++;
      optionCPart2 = CharBuffer.join2(CharBuffer.join2(" (", IntFunction.toString(bulletNumber)), ") Using DataService.loadProperty to ensure that navigation properties are requested from the server before trying to access them;");
    }
    // This increment makes bulletNumber the number of the service-fix bullet; the following
    // bullets use bulletNumber plus 1, 2 and 3.
    bulletNumber ++;
    String explanation = CharBuffer.join6(CharBuffer.join4(CharBuffer.join9(" This exception occurs because an undefined property is considered distinct from a null property", " (regardless of whether or not the property is defined as nullable in the service metadata).", " The attempt to access an undefined property may be evidence of a flaw in this client application (trying to access properties in a query result without having requested for the server to return values for the properties, or trying to access property values before initializing them),", " or may be evidence of a flaw in the service implementation (failing to return properties that were requested by the client application using $select or $expand).", " Depending on the root cause, options to avoid this exception include:", optionCPart1, optionCPart2, " (", IntFunction.toString(bulletNumber)), ") Getting the service implementer to fix the service if it is unexpectedly omitting expected property values in responses;", " (", IntFunction.toString(bulletNumber + 1)), ") Initializing all properties in newly created objects before trying to access the properties (using the 'setDefaultValues' function", optionBPart2, ");", " (", IntFunction.toString(bulletNumber + 2));
    return CharBuffer.join2(CharBuffer.join4(explanation, ") Using the 'hasDataValue' function to check if properties are defined before trying to access them;", " (", IntFunction.toString(bulletNumber + 3)), ") With the dynamic API, using the 'getOptionalValue' function instead of using the 'getDataValue' function.");
  }

  /**
   * Grows the arrays when the structure type's property list has become longer than the allocated
   * arrays. Existing slots keep their positions and the new trailing slots start unset. For
   * example, old length 5 and list length 7 give new arrays of 7 with slots 0 to 4 copied. Arrays
   * are never shrunk.
   */
  final void fixInferred() {
    StructureType structureType = this.getStructureType();
    StructureData structureData = this.structureData();
    StructureData oldData = structureData;
    BooleanArray structureHas = this.structureHas();
    BooleanArray oldHas = structureHas;
    int oldLength = oldHas.length();
    int propertyList$length = structureType.getPropertyList().length();
    if (oldLength < propertyList$length) {
      StructureData newData = new StructureData(propertyList$length);
      BooleanArray newHas = new BooleanArray(propertyList$length);
      for (int ordinal = 0; ordinal < oldLength; ordinal ++) {
        newData.set(ordinal, oldData.get(ordinal));
        newHas.set(ordinal, oldHas.get(ordinal));
      }
      this._data = (newData);
      this._has = (newHas);
    }
  }

  public final AnnotationMap getAnnotations() {
    // The mutex is taken and released only while optionalMutexEnabled is set, and the flag is
    // tested again in finally, so it must not change while a guarded call is in progress.
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      return this.annotations_;
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  public final DataPath getDataPath() {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      return this.dataPath_;
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Resolution order: a DataPath walks the path; a property with a key path follows that path; a
   * removed property yields its default. Otherwise checkID validates the property and negative IDs
   * read pseudo-properties. Unlike getOptionalValue, an unset or unselected property throws
   * UndefinedException rather than returning null.
   */
  public final DataValue getDataValue(PropertyPath path) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      if ((path instanceof DataPath)) { return (this.getPathValue(((DataPath)path))); }
      Property property = Any_as_data_Property.cast(path);
      if ((property.hasKeyPath())) { return (this.getPathValue((property.getKeyPath()))); }
      if ((property.isRemoved())) { return (defaultForProperty(property)); }
      int propertyID = checkID(property);
      if (propertyID < 0) {
        // IDs -3, -2 and -1 address the media stream's media type, its entity tag and the stream
        // itself; the cast requires this to be an entity.
        if (propertyID == -3) {
          return StringValue.ofNullable((Any_as_data_EntityValue.cast(this).getMediaStream().getMediaType()));
        } else if (propertyID == -2) {
          return (StringValue.ofNullable((Any_as_data_EntityValue.cast(this).getMediaStream().getEntityTag())));
        } else if (propertyID == -1) {
          return (Any_as_data_EntityValue.cast(this).getMediaStream());
        } else if (propertyID >= -1999999 && propertyID <= -1000000) {
          return StringValue.ofNullable((this.getStructureType().getPropertyList().get((propertyID + 1999999)).getStreamLink(this).getEntityTag()));
        } else if (propertyID >= -2999999 && propertyID <= -2000000) {
          return StringValue.ofNullable((this.getStructureType().getPropertyList().get((propertyID + 2999999)).getStreamLink(this).getMediaType()));
        } else {
          throw UsageException.withMessage(CharBuffer.join3(CharBuffer.join2("Invalid pseudo-property (", IntFunction.toString(property.getId())), "): ", ObjectFunction.toString(property)));
        }
      }
      DataValue v = null;
      if (this.get_isSparse()) {
        SparseIndexMap indexMap = this.get_indexMap();
        int index = (indexMap.get(propertyID));
        // An unselected property in a sparse structure has no slot at all, so it is reported here
        // instead of in checkPropertyGet.
        if (index == -1) {
          throw UndefinedException.withMessage(CharBuffer.join2(CharBuffer.join2("Cannot get value for ", ObjectFunction.toString(path)), " because the structure is using a sparse array and the property was not selected in the originating query."));
        }
        v = (this._data.get(index));
      } else {
        v = (this._data.get(propertyID));
      }
      // Throws if the slot is unset, or holds null for a non-nullable property, or holds an
      // incompatible value.
      checkPropertyGet(property, v);
      return (v);
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Goes through getDynamicProperties, so a lookup on a structure without dynamic properties
   * creates an empty map first; a missing name is looked up in that map.
   */
  public final DataValue getDynamic(String name) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      DataValueMap dynamic = this.getDynamicProperties();
      return (dynamic.get(name));
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Creates and keeps an empty map on first access, so callers can add entries to the returned map
   * directly.
   */
  public final DataValueMap getDynamicProperties() {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      snapshotIfRequired();
      DataValueMap map = this._dynamic;
      if (map != null) {
        return (map);
      }
      map = new DataValueMap();
      this._dynamic = (map);
      return (map);
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Uses getOptionalValue, so an unset, removed or unselected list yields null instead of
   * throwing; values other than the three list kinds also give null.
   */
  public final String getNextLink(PropertyPath list) {
    DataValue optionalValue = this.getOptionalValue(list);
    if ((optionalValue instanceof ListBase)) {
      ListBase d = ((ListBase)optionalValue);
      if ((d instanceof DataValueList)) {
        DataValueList dvl = ((DataValueList)d);
        return dvl.getNextLink();
      } else if ((d instanceof ComplexValueList)) {
        ComplexValueList cvl = ((ComplexValueList)d);
        return cvl.getNextLink();
      } else if ((d instanceof EntityValueList)) {
        EntityValueList evl = ((EntityValueList)d);
        return evl.getNextLink();
      }
    }
    return null;
  }

  /**
   * Returns the complex or entity snapshot stored by the subclass; other subclasses raise
   * UndefinedException.
   */
  public final StructureBase getOldStructure() {
    StructureBase _result = null;
    StructureBase structureBase = this;
    if (structureBase instanceof ComplexValue) {
      _result = (((ComplexValue)structureBase).getOldComplex());
    } else if (structureBase instanceof EntityValue) {
      _result = (((EntityValue)structureBase).getOldEntity());
    } else {
      throw (new UndefinedException());
    }
    return _result;
  }

  /**
   * Returns null where getDataValue would throw: for removed properties, unselected sparse
   * properties, and unset or null slots. The exception is list-typed properties, which yield an
   * empty list of their type instead of null. Pseudo-property IDs are delegated to getDataValue,
   * and non-null values are still type-checked.
   */
  public final DataValue getOptionalValue(PropertyPath path) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      if ((path instanceof DataPath)) { return (this.getPathValue(((DataPath)path))); }
      Property property = Any_as_data_Property.cast(path);
      if ((property.hasKeyPath())) { return (this.getPathValue((property.getKeyPath()))); }
      if (property.isRemoved()) { return null; }
      int propertyID = checkID(property);
      DataValue v = null;
      if (propertyID < 0) {
        v = getDataValue(property);
      } else {
        if (this.get_isSparse()) {
          SparseIndexMap indexMap = this.get_indexMap();
          int index = (indexMap.get(propertyID));
          if (index == -1) {
            return null;
          }
          v = (this._data.get(index));
        } else {
          v = (this._data.get(propertyID));
        }

        if (v != null) {
          checkPropertyGet(property, v);
        } else {
          // A null slot is never passed to checkPropertyGet here, so an unset non-nullable
          // property returns null or an empty list rather than throwing.
          v = maybeEmptyList(v, property.getType());
        }
      }
      return (v);
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Evaluates a path recursively: the root segment is resolved against this structure, and each
   * later segment against its parent's value. A null parent yields null, or an empty list when the
   * leaf property is list-typed. Dynamic segment names are looked up as declared properties of the
   * relevant structure type. A segment with neither a defined nor a dynamic property throws.
   */
  private DataValue getPathValue(DataPath path) {
    String dynamicProperty = null;
    Property definedProperty = null;
    DataPath parentPath = path.getParentPath();
    if (parentPath == null) {
      definedProperty = path.getDefinedProperty();
      if (definedProperty != null) {
        return getOptionalValue(definedProperty);
      } else {
        dynamicProperty = path.getDynamicProperty();
        if (dynamicProperty != null) {
          definedProperty = this.getStructureType().getProperty(dynamicProperty);
          return getOptionalValue(definedProperty);
        }
      }
    } else {
      DataValue parentValue = getPathValue(parentPath);
      if (parentValue == null) {
        definedProperty = path.getDefinedProperty();
        if (definedProperty != null) {
          return (maybeEmptyList((null), definedProperty.getType()));
        } else {
          return null;
        }
      }

      // A non-null parent value must be a structure for the cast to succeed.
      StructureBase structureBase = Any_as_data_StructureBase.cast(parentValue);
      definedProperty = path.getDefinedProperty();
      if (definedProperty != null) {
        return structureBase.getOptionalValue(definedProperty);
      } else {
        dynamicProperty = path.getDynamicProperty();
        if (dynamicProperty != null) {
          definedProperty = structureBase.getStructureType().getProperty(dynamicProperty);
          return (structureBase.getOptionalValue(definedProperty));
        }
      }
    }
    throw UndefinedException.withMessage(CharBuffer.join2("getPathValue (no defined or dynamic property): ", ObjectFunction.toString(path)));
  }

  /**
   * getDataValue already throws for unset properties; this adds a failure when the stored value is
   * null. The message names a property with its type, or a path.
   */
  public final DataValue getRequiredValue(PropertyPath path) {
    DataValue v = getDataValue(path);
    if (v == null) {
      String propertyKind = "";
      String detail = "";
      if ((path instanceof Property)) {
        propertyKind = "property";
        Property property = ((Property)path);
        detail = CharBuffer.join3("' of type '", property.getType().getName(), (property.isNullable() ? ("?") : ("")));
      } else {
        propertyKind = "path";
        detail = "";
      }
      throw UndefinedException.withMessage(CharBuffer.join2(CharBuffer.join5("Cannot get required value for ", propertyKind, " '", path.toPath().toString(), detail), CharBuffer.join6("' in", (this.getDataType().isComplex() ? (" complex") : ("")), (this.getDataType().isEntity() ? (" entity") : ("")), " type '", this.getStructureType().getQualifiedName(), "', because the value is null.")));
    }
    return (v);
  }

  /**
   * Uses no property filter and includes nested values.
   */
  public StringList getSearchWords() {
    return getSearchWords(null, true);
  }

  public StringList getSearchWords(PropertyList propertyFilter) {
    return getSearchWords(propertyFilter, true);
  }

  /**
   * A null filter becomes an empty list, whose empty set disables filtering. After collection, one
   * trailing tab is dropped, so [a, tab, b, tab] becomes [a, tab, b]; the tab between values stays
   * as a separator.
   */
  public StringList getSearchWords(PropertyList propertyFilter, boolean includeNested) {
    StringList _result = new StringList();
    StringSet set = List_toSet_data_PropertyList_StringSet.call((Default_empty_PropertyList.ifNull(propertyFilter)), (r) -> {
      return r.getQualifiedName();
    });
    this.addSearchWords(this, _result, set, includeNested);
    if (_result.isNotEmpty() && StringOperator.equal(_result.last(), "\t")) {
      _result.removeLast();
    }
    return _result;
  }

  /**
   * Rejects non-stream properties before reading, then fetches through getOptionalValue; an absent
   * link raises UndefinedException rather than returning null.
   */
  public final StreamLink getStreamLink(Property property) {
    if (!property.getType().isStream()) {
      throw UsageException.withMessage(CharBuffer.join5("The getStreamLink function can only be applied to a stream property, but property '", property.getName(), "' has type '", property.getType().getName(), "'."));
    }
    DataValue v = this.getOptionalValue(property);
    if (v == null) {
      throw UndefinedException.withMessage(CharBuffer.join5("Stream link not found for property ", property.getName(), " in type ", this.getStructureType().getName(), "."));
    }
    return (Any_as_data_StreamLink.cast(v));
  }

  public final String getValuePath() {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      return this.valuePath_;
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Unlocked accessor read by dataInit and every slot lookup.
   */
  final SparseIndexMap get_indexMap() {
    return (this._indexMap_);
  }

  final boolean get_isSparse() {
    return (this._isSparse_);
  }

  /**
   * Reports changes against the stored old snapshot. For entities, changed bindings count first,
   * and the snapshot hook runs before comparing. Each structural property is compared with
   * DataEquality, using optional values so unset properties compare as null or empty lists. With
   * no old structure the answer is false.
   */
  public boolean hasChangedProperties() {
    if (this instanceof EntityValue) {
      EntityValue _self = (EntityValue)this;
      if (_self.hasChangedBindings()) return true;
      // if this is entity type, try snapshot it before check hasChangedProperties
      _self.snapshotIfRequired();
    }
    StructureBase oldStructure = Any_asNullable_data_StructureBase.cast((
      getDataType().isEntity()?Any_as_data_EntityValue.cast(this).getOldEntity():Any_as_data_ComplexValue.cast(this).getOldComplex())
      );
    if (oldStructure != null)
    {
      StructureType structureType = this.getStructureType();
      PropertyList pl = structureType.getStructuralProperties();
      int pl$length = pl.length();
      
      for (int i = 0; i < pl$length; i ++) { 
        Property p = pl.get(i);
        DataValue left = p.getOptionalValue(oldStructure);
        DataValue right = p.getOptionalValue(this);      
        if (!DataEquality.singleton.equal(left, right)) return true;
      }
      // Check open type as well:
      if (structureType.isOpenType()) {
        // For open types, differing name counts or differing sorted name lists mean a change; only
        // then are values compared name by name. Calling getDynamicProperties creates empty maps
        // on both structures if they had none.
        StringList leftDynamicPropertyNames = oldStructure.getDynamicProperties().keys();
        StringList rightDynamicPropertyNames = this.getDynamicProperties().keys();
        if (leftDynamicPropertyNames.length() != rightDynamicPropertyNames.length()) return true;
        leftDynamicPropertyNames.sort();
        rightDynamicPropertyNames.sort();
        if (StringOperator.notEqual(leftDynamicPropertyNames.toString(), rightDynamicPropertyNames.toString())) return true;
        for (int i = 0; i < leftDynamicPropertyNames.length(); i ++) {
          String dynamicPropertyName = leftDynamicPropertyNames.get(i);
          DataValue left = oldStructure.getDynamicProperties().getRequired(dynamicPropertyName);
          DataValue right = this.getDynamicProperties().getRequired(dynamicPropertyName);
          if (!DataEquality.singleton.equal(left, right)) return true;
        }
      }
    }
    return false;
  }

  /**
   * True when this structure's data type is dataType or any descendant, found by recursing through
   * the subtype lists. For example, with Person having subtype Employee, and Employee having
   * subtype Manager, a Manager value asked about Person matches at the second level of recursion.
   */
  public final boolean hasDataType(DataType dataType) {
    boolean _result = false;
    DataType structureType = this.getDataType();
    if ((structureType == dataType)) { return true; }
    if ((dataType instanceof ComplexType)) {
      ComplexType ct = (((ComplexType)dataType));
      ComplexTypeList subtypes = ct.getSubtypes();
      if (subtypes != null) {
        int subtypes$length = subtypes.length();
        for (int length = 0; length < subtypes$length; length ++) {
          if (hasDataType(subtypes.get(length))) {
            return true;
          }
        }
      }
    } else if ((dataType instanceof EntityType)) {
      EntityType et = (((EntityType)dataType));
      EntityTypeList subtypes = et.getSubtypes();
      if (subtypes != null) {
        int subtypes$length = subtypes.length();
        for (int length = 0; length < subtypes$length; length ++) {
          if (hasDataType(subtypes.get(length))) {
            return true;
          }
        }
      }
    }
    return _result;
  }

  /**
   * Key paths are followed, removed properties report false, and unselected sparse properties
   * report false; otherwise the has-flag for the property's slot is returned. A slot set to null
   * still counts as having a value.
   */
  public final boolean hasDataValue(Property property) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      if ((property.hasKeyPath())) { return (this.hasPathValue((property.getKeyPath()))); }
      if (property.isRemoved()) { return false; }
      int propertyID = checkID(property);
      if (this.get_isSparse()) {
        SparseIndexMap indexMap = this.get_indexMap();
        int index = (indexMap.get(propertyID));
        if (index == -1) {
          return false;
        } else {
          return this._has.get(index);
        }
      } else {
        return this._has.get(propertyID);
      }
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Reflects only whether the map exists, not whether it holds entries.
   */
  public final boolean hasDynamicProperties() {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      return (this._dynamic != null);
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Uses getNextLink, so unset lists and non-list values both report false.
   */
  public final boolean hasNextLink(Property list) {
    return this.getNextLink(list) != null;
  }

  /**
   * Mirrors getPathValue, but a null parent value gives false instead of a value; the leaf test
   * uses hasDataValue.
   */
  private boolean hasPathValue(DataPath path) {
    String dynamicProperty = null;
    Property definedProperty = null;
    DataPath parentPath = path.getParentPath();
    if (parentPath == null) {
      definedProperty = path.getDefinedProperty();
      if (definedProperty != null) {
        return hasDataValue(definedProperty);
      } else {
        dynamicProperty = path.getDynamicProperty();
        if (dynamicProperty != null) {
          definedProperty = this.getStructureType().getProperty(dynamicProperty);
          return (this.hasDataValue(definedProperty));
        }
      }
    } else {
      DataValue parentValue = getPathValue(parentPath);
      if (parentValue == null) {
        return false;
      }

      StructureBase structureBase = Any_as_data_StructureBase.cast(parentValue);
      definedProperty = path.getDefinedProperty();
      if (definedProperty != null) {
        return (structureBase.hasDataValue(definedProperty));
      } else {
        dynamicProperty = path.getDynamicProperty();
        if (dynamicProperty != null) {
          definedProperty = structureBase.getStructureType().getProperty(dynamicProperty);
          return (structureBase.hasDataValue(definedProperty));
        }
      }
    }
    throw UndefinedException.withMessage(CharBuffer.join2("hasPathValue (no defined or dynamic property): ", ObjectFunction.toString(path)));
  }

  /**
   * This class ignores the property and always reports false.
   */
  public boolean isNewOrChanged(Property property) {
    Ignore.valueOf_any(property);
    return false;
  }

  /**
   * Replaces null with an empty list of the matching kind, typed with the property type. A list
   * type that is not basic, complex or entity throws, and non-list types or non-null values pass
   * through unchanged.
   */
  private DataValue maybeEmptyList(DataValue v, DataType propertyType) {
    if (v == null && propertyType.isList()) {
      if (propertyType.isBasicList()) return ((new DataValueList(0)).withType(propertyType));
      if (propertyType.isComplexList()) return ((new ComplexValueList(0)).withType(propertyType));
      if (propertyType.isEntityList()) return ((new EntityValueList(0)).withType(propertyType));
      throw (new UndefinedException());
    }
    return v;
  }

  /**
   * Finds the structure type at the end of a path so that missing intermediate values can be
   * created. A defined property gives its own type; a dynamic name is looked up in the parent
   * path's type, or in this type at the root. The cast fails when the property's type is not a
   * structure type.
   */
  private StructureType pathStructureType(DataPath path) {
    String dynamicProperty = null;
    Property definedProperty = null;
    definedProperty = path.getDefinedProperty();
    if (definedProperty != null) {
      return Any_as_data_StructureType.cast(definedProperty.getType());
    }
    DataPath parentPath = path.getParentPath();
    if (parentPath != null) {
      StructureType parentStructureType = pathStructureType(parentPath);
      dynamicProperty = path.getDynamicProperty();
      if (dynamicProperty != null) {
        return (Any_as_data_StructureType.cast(parentStructureType.getProperty(dynamicProperty).getType()));
      }
    } else {
      dynamicProperty = path.getDynamicProperty();
      if (dynamicProperty != null) {
        definedProperty = this.getStructureType().getProperty(dynamicProperty);
        return (Any_as_data_StructureType.cast(definedProperty.getType()));
      }
    }
    throw UndefinedException.withMessage(CharBuffer.join2("pathStructureType (no defined or dynamic property): ", ObjectFunction.toString(path)));
  }

  /**
   * Assigns data paths to the structured values held in one property, then recurses into them. It
   * only acts when this structure has a data path and the property is set. Contained entities get
   * a path under this one. Non-contained entities inside an entity parent take their bound entity
   * set's path and resolve their own key. Complex values get the parent path plus the property
   * name, with an index for list elements.
   */
  void resolveChildPath(Property property) {
    DataPath dataPath = this.getDataPath();
    if (dataPath != null && this.hasDataValue(property)) {
      if (property.isCollection()) {
        DataType collectionType = property.getType();
        DataType itemType = collectionType.getItemType();
        if (itemType.isComplex() || itemType.isEntity()) {
          StructureType childType = property.getItemStructureType();
          var dataValueList = this.getOptionalValue(property);
          ListBase propertyList =
            Any_as_data_ListBase.cast((dataValueList));
          UntypedList ul = propertyList.getUntypedList();
          int childArray$length = ul.length();
          int nonNullIndex = -1;
          for (int i = 0; i < childArray$length; i ++) { 
            var element = ul.get(i);
            // The counter advances for every element, null or not, so the index matches the
            // element's position in the list.
            nonNullIndex ++;
            StructureBase childStructureBase = Any_asNullable_data_StructureBase.cast(element);
            if (childStructureBase != null) {
              // Breaking out of this block skips the key- or index-based path below for
              // non-contained entities that were resolved through their entity set.
              resolveChild: {
                if (childType.isEntity()) {
                  EntityValue childEntity = Any_as_data_EntityValue.cast(childStructureBase);
                  if (property.getContainsTarget()) {
                    childEntity.setContained(true);
                  } else {
                    if (this instanceof EntityValue) {
                      EntitySet entitySet = Any_as_data_EntityValue.cast(this).getEntitySet().getPathBindings().get(property.getName());
                      if (entitySet != null) {
                        childEntity.setDataPath(DataPath.from(entitySet));
                      }
                      childEntity.resolveDataPath();
                      break resolveChild;
                    }
                  }
                }

                if (childType.isEntity()) {
                  EntityValue inlineEntity = Any_as_data_EntityValue.cast(childStructureBase);
                  // Entities without a key get EntityKey.undefined in their path.
                  EntityKey _key = inlineEntity.hasKey() ? inlineEntity.getEntityKey() : EntityKey.undefined;
                  inlineEntity.setDataPath(dataPath.path(property).withKey(_key));
                } else {
                  childStructureBase.setDataPath(dataPath.path(property).atIndex(nonNullIndex));
                }
              }
              // Descends into the child so nested values get paths too; depth follows the nesting
              // of the data.
              childStructureBase.resolveChildPaths();
            }
          }
        }

      } else {
        // getOptionalValue is used because the property was just confirmed set; a non-structure
        // value leaves nothing to resolve.
        var dataValueSingle = (getOptionalValue(property));
        StructureBase propertySingle = (dataValueSingle instanceof StructureBase ? ((StructureBase)dataValueSingle) : (null));
        if (propertySingle != null) {
          if (propertySingle instanceof EntityValue) {
            EntityValue childEntity = (EntityValue)propertySingle;
            // Contained single entities get both contained flags; resolveDataPath checks the
            // second one to skip key handling.
            if (property.getContainsTarget()) {
              childEntity.setContained(true);
              childEntity.setContained1(true);
              propertySingle.setDataPath(dataPath.path(property));
            } else if (this instanceof EntityValue) {
              EntitySet entitySet = Any_as_data_EntityValue.cast(this).getEntitySet().getPathBindings().get(property.getName());
              if (entitySet != null) {
                childEntity.setDataPath(DataPath.from(entitySet));
              }
              childEntity.resolveDataPath();
            } else {
              propertySingle.setDataPath(dataPath.path(property));
            }
          } else {
            propertySingle.setDataPath(dataPath.path(property));
          }

          propertySingle.resolveChildPaths();
        }
      }

    }
  }

  /**
   * Resolves collection properties first, then complex properties, then entity properties, calling
   * resolveChildPath for each.
   */
  public void resolveChildPaths() {
    int iPropertiesTypeList = 3;
    StructureType structureType = this.getStructureType();
    // 1: collection properties, 2: complex properties, 3: entity properties
    for (int propertiesTypeList1 = 1; propertiesTypeList1 <= iPropertiesTypeList; propertiesTypeList1++) { 
      PropertyList propertiesTypeList = ((propertiesTypeList1 == 1) ? (structureType.getCollectionProperties()) : (((propertiesTypeList1 == 2) ? (structureType.getComplexProperties()) : (structureType.getEntityProperties()))));
      int propertiesTypeList$length = propertiesTypeList.length();
      for (int j = 0; j < propertiesTypeList$length; j ++) { 
        this.resolveChildPath((propertiesTypeList.get(j)));
      }
    }

  }

  /**
   * Only entities are affected. A missing path is first filled from the entity set, when there is
   * one. The key is then applied to the path unless the entity is marked contained via
   * isContained1. Complex values are left unchanged.
   */
  public void resolveDataPath() {
    if (this instanceof EntityValue) {
      EntityValue self = ((EntityValue)this);
      if (this.getDataPath() == null) {
        EntitySet setCore = self.getEntitySet();
        if (setCore != EntitySet.undefined) {
          this.setDataPath(DataPath.from(setCore));
        }
      }

      DataPath dataPath = this.getDataPath();
      EntitySet setCore = self.getEntitySet();
      if (dataPath != null && setCore != EntitySet.undefined && !self.isContained1()) {
        EntityKey _key = self.hasKey() ? self.getEntityKey() : EntityKey.undefined;
        dataPath.withKey(_key);
      }
    }
  }

  /**
   * Child paths are resolved only when this structure ended up with a path, since resolveChildPath
   * needs it.
   */
  public void resolveDataPaths() {
    this.resolveDataPath();
    if (this.getDataPath() != null) {
      this.resolveChildPaths();
    }
  }

  public final void setAnnotations(AnnotationMap annotations) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      this.annotations_ = annotations;
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  public final void setDataPath(DataPath dataPath) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      this.dataPath_ = dataPath;
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Writes one property and marks it set. Key paths go through setPathValue. The snapshot hook
   * runs before anything changes, and checkID validates the reference. Negative IDs update the
   * media stream or a named stream link. Storing null in a nullable property marks the slot set,
   * which is distinct from unsetDataValue.
   */
  public final void setDataValue(Property property, DataValue value) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      if ((property.hasKeyPath())) {
        this.setPathValue((property.getKeyPath()), value);
        return;
      }
      this.snapshotIfRequired();
      int propertyID = checkID(property);
      if (propertyID < 0) {
        if (propertyID == -3) {
          (Any_as_data_EntityValue.cast(this).getMediaStream()).setMediaType ((StringValue.toNullable(value)));
        } else if (propertyID == -2) {
          (Any_as_data_EntityValue.cast(this).getMediaStream()).setEntityTag ((StringValue.toNullable(value)));
        } else if (propertyID == -1) {
          StreamLink stream = (Any_as_data_EntityValue.cast(this).getMediaStream());
          // The value must be a stream link; its fields are copied into the entity's existing
          // media stream rather than replacing it.
          StreamLink v = (Any_as_data_StreamLink.cast(value));
          stream.setInlineData((v.getInlineData()));
          stream.setEntityTag ((v.getEntityTag()));
          stream.setMediaType ((v.getMediaType()));
        } else if (propertyID >= -1999999 && propertyID <= -1000000) {
          (this.getStructureType().getPropertyList().get((propertyID + 1999999)).getStreamLink(this)).setEntityTag ((StringValue.toNullable(value)));
        } else if (propertyID >= -2999999 && propertyID <= -2000000) {
          (this.getStructureType().getPropertyList().get((propertyID + 2999999)).getStreamLink(this)).setMediaType ((StringValue.toNullable(value)));
        } else {
          throw UsageException.withMessage(CharBuffer.join3(CharBuffer.join2("Invalid pseudo-property (", IntFunction.toString(propertyID)), "): ", ObjectFunction.toString(property)));
        }
        return;
      }

      // Stream properties keep their existing link object, which carries the owning type and
      // property; only its data, tag and media type are copied, and no type check is done.
      if (property.getType().isStream()) {
        StreamLink streamLink = this.getStreamLink(property);
        StreamLink setStreamLink = Any_as_data_StreamLink.cast(value);
        streamLink.setInlineData((setStreamLink.getInlineData()));
        streamLink.setEntityTag ((setStreamLink.getEntityTag()));
        streamLink.setMediaType ((setStreamLink.getMediaType()));
        return;
      }
      checkPropertySet(property, value);
      if (this.get_isSparse()) {
        SparseIndexMap indexMap = this.get_indexMap();
        int index = (indexMap.get(propertyID));
        if (index == -1) {
          // Unselected sparse properties have no slot to write, so setting one is an error rather
          // than a silent extension.
          throw UndefinedException.withMessage(CharBuffer.join3("Cannot set value for ", property.getQualifiedName(), " because the structure is using a sparse array and the property was not selected in the originating query."));
        }
        this._data.set(index, value);
        this._has.set(index,true);
      } else {
        this._data.set(propertyID, value);
        this._has.set(propertyID,true);
      }
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Uses DEEP true, no navigation properties, null defaults allowed, service defaults preferred,
   * and nothing deferred.
   */
  public final void setDefaultValues() {
    this.setDefaultValues(true, false, true, true, false);
  }

  public final void setDefaultValues(boolean DEEP) {
    this.setDefaultValues(DEEP, false, true, true, false);
  }

  public final void setDefaultValues(boolean DEEP, boolean withNavigationProperties) {
    this.setDefaultValues(DEEP, withNavigationProperties, true, true, false);
  }

  public final void setDefaultValues(boolean DEEP, boolean withNavigationProperties, boolean allowNullValues) {
    this.setDefaultValues(DEEP, withNavigationProperties, allowNullValues, true, false);
  }

  public final void setDefaultValues(boolean DEEP, boolean withNavigationProperties, boolean allowNullValues, boolean preferServiceDefaults) {
    this.setDefaultValues(DEEP, withNavigationProperties, allowNullValues, preferServiceDefaults, false);
  }

  /**
   * First pass: each unset property may receive a default. Complex properties get one only if
   * DEEP, entity-valued ones only if withNavigationProperties, and all other codes, including list
   * codes, always. Keys and column-default properties are skipped when deferKeyAndColumnDefaults
   * is set. A null default is stored only for nullable properties with allowNullValues. The switch
   * then recurses into nested values.
   */
  public final void setDefaultValues(boolean DEEP, boolean withNavigationProperties, boolean allowNullValues, boolean preferServiceDefaults, boolean deferKeyAndColumnDefaults) {
    PropertyList propertyList = this.getStructureType().getPropertyList();
    int propertyList$length = propertyList.length();
    for (int i = 0; i < propertyList$length; i ++) { 
      Property property = propertyList.get(i);
      int propertyTypeCode = property.getType().getCode();
      if (!this.hasDataValue(property)) {
        boolean allowDefaults = (propertyTypeCode == DataType.COMPLEX_VALUE) ? (DEEP) : ((propertyTypeCode == DataType.ENTITY_VALUE) ? (withNavigationProperties) : (true));
        if (allowDefaults) {
          // Deferring leaves key and column-default properties unset.
          if (!deferKeyAndColumnDefaults || !(property.isKey() || property.hasColumnDefault())) {
            DataValue defaultValue = defaultForProperty(property, preferServiceDefaults);
            if (defaultValue != null || (property.isNullable() && allowNullValues)) {
              this.setDataValue(property, defaultValue);
            }
          }
        }
      }

      // Recursion runs whether or not the property was just defaulted. It uses the four-argument
      // overload, so nested values never defer key or column defaults.
      switch (propertyTypeCode) {
        case DataType.COMPLEX_VALUE_LIST: // complex list
          if (DEEP && this.hasDataValue(property)) {
            ComplexValueList complexValueList = property.getComplexList(this);
            int complexValueList$length = complexValueList.length();
            for (int j = 0; j < complexValueList$length; j ++) { 
              ComplexValue complex = complexValueList.getNullable(j);
              if (complex != null) {
                complex.setDefaultValues(DEEP, withNavigationProperties, allowNullValues, preferServiceDefaults);
              }
            }
          }
          break;
        case DataType.COMPLEX_VALUE: // complex
          if (DEEP && this.hasDataValue(property)) {
            ComplexValue complex = property.getNullableComplex(this);
            if (complex != null) {
              complex.setDefaultValues(DEEP, withNavigationProperties, allowNullValues, preferServiceDefaults);
            }

          }
          break;
        case DataType.ENTITY_VALUE: // entity
          if (withNavigationProperties && this.hasDataValue(property)) {
            EntityValue entity = property.getNullableEntity(this);
            // Binding entities are skipped so that only actual nested entities receive defaults.
            if (entity != null && !entity.isBinding()) {
              entity.setDefaultValues(DEEP, withNavigationProperties, allowNullValues, preferServiceDefaults);
            }

          }
          break;
        case DataType.ENTITY_VALUE_LIST: // entity list
          if (withNavigationProperties && this.hasDataValue(property)) {
            EntityValueList entityValueList = property.getEntityList(this);
            int entityValueList$length = entityValueList.length();
            for (int j = 0; j < entityValueList$length; j ++) { 
              EntityValue entityValue = entityValueList.getNullable(j);
              if (entityValue != null && !entityValue.isBinding()) {
                entityValue.setDefaultValues(DEEP, withNavigationProperties, allowNullValues, preferServiceDefaults);
              }
            }

          }
          break;
        default:
          break;
      }
    }

  }

  /**
   * The hook runs before the write, and the map is created if absent.
   */
  public final void setDynamic(String name, DataValue value) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      this.snapshotIfRequired();
      DataValueMap map = this.getDynamicProperties();
      map.set(name,value);
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Stores the given map reference directly; passing null makes hasDynamicProperties false.
   */
  public final void setDynamicProperties(DataValueMap map) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      this.snapshotIfRequired();
      this._dynamic = (map);
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * The value must be of the same kind as this structure for the nullable cast; other subclasses
   * raise UndefinedException.
   */
  public final void setOldStructure(StructureBase value) {
    StructureBase structureBase = this;
    if (structureBase instanceof ComplexValue) {
      ((ComplexValue)structureBase).setOldComplex((Any_asNullable_data_ComplexValue.cast(value)));
    } else if (structureBase instanceof EntityValue) {
      ((EntityValue)structureBase).setOldEntity((Any_asNullable_data_EntityValue.cast(value)));
    } else {
      throw (new UndefinedException());
    }
  }

  /**
   * Removed properties are silently ignored. Null for a non-nullable property unsets it instead of
   * failing the non-null check in setDataValue.
   */
  public final void setOptionalValue(Property property, DataValue value) {
    if (property.isRemoved()) return;
    if (value == null && !property.isNullable()) {
      this.unsetDataValue(property);
    } else {
      this.setDataValue(property, value);
    }
  }

  /**
   * Sets a value at the end of a path. A missing intermediate structure is created from its path's
   * structure type and stored first through a recursive call, then the leaf is written into it.
   * For example, for a/b/c with b null, a default b is created and set at a/b, then c is set
   * inside it. Created entities are marked not new.
   */
  private void setPathValue(DataPath path, DataValue value) {
    String dynamicProperty = null;
    Property definedProperty = null;
    DataPath parentPath = path.getParentPath();
    if (parentPath == null) {
      definedProperty = path.getDefinedProperty();
      if (definedProperty != null) {
        this.setDataValue(definedProperty, value);
        return;
      } else {
        dynamicProperty = path.getDynamicProperty();
        if (dynamicProperty != null) {
          definedProperty = this.getStructureType().getProperty(dynamicProperty);
          this.setDataValue(definedProperty, value);
          return;
        }
      }
    } else {
      DataValue parentValue = getPathValue(parentPath);
      if (parentValue == null) {
        parentValue = DataInternal.defaultForDataType(pathStructureType(parentPath));
        if (parentValue instanceof EntityValue) {
          EntityValue entity = ((EntityValue)parentValue);
          entity.setNew(false);
        }
        this.setPathValue(parentPath, parentValue);
      }
      StructureBase structureBase = Any_as_data_StructureBase.cast(parentValue);
      definedProperty = path.getDefinedProperty();
      if (definedProperty != null) {
        structureBase.setDataValue(definedProperty, value);
        return;
      } else {
        dynamicProperty = path.getDynamicProperty();
        if (dynamicProperty != null) {
          definedProperty = structureBase.getStructureType().getProperty(dynamicProperty);
          structureBase.setDataValue(definedProperty, value);
          return;
        }
      }
    }
    throw UndefinedException.withMessage(CharBuffer.join2("setPathValue (no defined or dynamic property): ", ObjectFunction.toString(path)));
  }

  /**
   * Identical to setDataValue, including its null and type checks.
   */
  public final void setRequiredValue(Property property, DataValue value) {
    setDataValue(property, value);
  }

  /**
   * Fast path for non-negative, non-byte-stream IDs: it skips checkID and all type and null
   * checks, writing the slot directly. An unselected sparse property falls back to setDataValue,
   * which throws. Pseudo-properties and byte streams always go through setDataValue.
   */
  public final void setUnsafeValue(Property property, DataValue value) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      if ((property.hasKeyPath())) {
        this.setPathValue((property.getKeyPath()), value);
        return;
      }
      this.snapshotIfRequired();
      int propertyID = property.getId();
      if (propertyID >= 0 && property.getType().getCode() != DataType.BYTE_STREAM) {
        if (this.get_isSparse()) {
          SparseIndexMap indexMap = this.get_indexMap();
          int index = (indexMap.get(propertyID));
          if (index == -1) {
            this.setDataValue(property, value);
          } else {
            this._data.set(index, value);
            this._has.set(index,true);
          }
        } else {
          this._data.set(propertyID, value);
          this._has.set(propertyID,true);
        }
        return;
      }
      this.setDataValue(property, value);
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  public final void setValuePath(String value) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      this.valuePath_ = value;
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Neither setter resizes the arrays; dataInit reads both values, so set them before calling it.
   */
  final void set_indexMap(SparseIndexMap value) {
    this._indexMap_ = value;
  }

  final void set_isSparse(boolean value) {
    this._isSparse_ = value;
  }

  /**
   * Both return the live arrays without locking or copying.
   */
  final StructureData structureData() {
    return (this._data);
  }

  final BooleanArray structureHas() {
    return (this._has);
  }

  /**
   * Clears the slot and its has-flag after the snapshot hook and checkID. Stream properties return
   * early, so their link remains in place and set. An unselected sparse property throws.
   */
  public final void unsetDataValue(Property property) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      if ((property.hasKeyPath())) {
        this.unsetPathValue((property.getKeyPath()));
        return;
      }
      this.snapshotIfRequired();
      int propertyID = checkID(property);
      if ((property.isStream())) {
        return;
      }
      if (this.get_isSparse()) {
        SparseIndexMap indexMap = this.get_indexMap();
        int index = (indexMap.get(propertyID));
        if (index == -1) {
          throw UndefinedException.withMessage(CharBuffer.join3("Cannot unset value for ", property.getQualifiedName(), " because the structure is using a sparse array and the property was not selected in the originating query."));
        }
        this._data.set(index, null);
        this._has.set(index,false);
      } else {
        this._data.set(propertyID, null);
        this._has.set(propertyID,false);
      }
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Like setPathValue, a missing intermediate structure is created and stored first; unlike there,
   * a created entity keeps its new flag.
   */
  private void unsetPathValue(DataPath path) {
    String dynamicProperty = null;
    Property definedProperty = null;
    DataPath parentPath = path.getParentPath();
    if (parentPath == null) {
      definedProperty = path.getDefinedProperty();
      if (definedProperty != null) {
        this.unsetDataValue(definedProperty);
        return;
      } else {
        dynamicProperty = path.getDynamicProperty();
        if (dynamicProperty != null) {
          definedProperty = this.getStructureType().getProperty(dynamicProperty);
          this.unsetDataValue(definedProperty);
          return;
        }
      }
    } else {
      DataValue parentValue = getPathValue(parentPath);
      if (parentValue == null) {
        parentValue = DataInternal.defaultForDataType(pathStructureType(parentPath));
        this.setPathValue(parentPath, parentValue);
      }

      StructureBase structureBase = Any_as_data_StructureBase.cast(parentValue);
      definedProperty = path.getDefinedProperty();
      if (definedProperty != null) {
        structureBase.unsetDataValue(definedProperty);
        return;
      } else {
        dynamicProperty = path.getDynamicProperty();
        if (dynamicProperty != null) {
          definedProperty = structureBase.getStructureType().getProperty(dynamicProperty);
          structureBase.unsetDataValue(definedProperty);
          return;
        }
      }
    }
    throw UndefinedException.withMessage(CharBuffer.join2("unsetPathValue (no defined or dynamic property): ", ObjectFunction.toString(path)));
  }

  /**
   * Runs the action while holding the mutex when locking is enabled, so several accessor calls can
   * be grouped under one lock section.
   */
  public final void withLock(Action0 action) {
    if(this.optionalMutexEnabled)
      this.optionalMutex.lock();
    try {
      action.call();
    } finally {
      if(this.optionalMutexEnabled)
        this.optionalMutex.unlock();
    }
  }

  /**
   * Builds an empty link tied to its stream property and owning type; dataInit stores one per
   * stream property.
   */
  private static StreamLink newStreamLink(StreamProperty property, StructureType owningType) {
    StreamLink link = new StreamLink();
    link.setStreamProperty((property));
    link.setOwningType((owningType));
    return link;
  }

  public abstract StructureType getStructureType();

  /**
   * Consulted by explainUndefinedProperties to add the proxy constructor hint; false in this
   * class.
   */
  public boolean isProxy() {
    return false;
  }

  /**
   * Does nothing in this class; value and dynamic-property mutators call it before changing state,
   * and hasChangedProperties calls it on entities before comparing.
   */
  void snapshotIfRequired() {
  }
}
