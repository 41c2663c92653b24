package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.LongMath;
import com.sap.cloud.mobile.odata.core.NullableByte;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableShort;
import com.sap.cloud.mobile.odata.core.NumberParser;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UntypedList;

/**
 * A named set of enumeration members.
 * <p>
 * Note that all members must have the same underlying type, which currently
 * must be one of the integer types.
 */
public class EnumType extends DataType {
    /**
     * Placeholder for an undefined enum type.
     */
    public static final EnumType undefined = createEnumType("undefined", EnumValueMap.empty, EnumValueList.empty, false, "undefined", DataType.unknown);

    /**
     * Used only for the undefined placeholder: an empty, non-flags type derived from
     * DataType.unknown.
     */
    private static EnumType createEnumType(String localName_0, EnumValueMap memberMap_, EnumValueList memberList_, boolean isFlags_, String qualifiedName_, DataType _base_) {
        EnumType context = new EnumType();
        context.setLocalName(localName_0);
        context.setMemberMap(memberMap_);
        context.setMemberList(memberList_);
        context.setFlags(isFlags_);
        context.setQualifiedName(qualifiedName_);
        context.setDerivedFrom(_base_);
        return context;
    }

    /**
     * @hidden
     */
    public DataValueList dynamicList(ListBase source) {
        // Converts each untyped integer value to a member of this enum type. Null entries stay
        // null, and the output keeps the input order and length.
        DataValueList actual = new DataValueList(source.length()).withItemType(this);
        UntypedList nodes = source.getUntypedList();
        int limit = nodes.length();
        for (int i = 0; i < limit; ++i) {
            Object node = nodes.get(i);
            EnumValue value;
            if (node == null) {
                value = null;
            } else {
                DataValue item = Any_as_data_DataValue.cast(node);
                switch (item.getDataType().getCode()) {
                case DataType.BYTE:
                    value = withByte(ByteValue.unwrap(item));
                    break;
                case DataType.SHORT:
                    value = withShort(ShortValue.unwrap(item));
                    break;
                case DataType.INT:
                    value = withInt(IntValue.unwrap(item));
                    break;
                case DataType.LONG:
                    value = withLong(LongValue.unwrap(item));
                    break;
                case DataType.UNSIGNED_BYTE:
                    // Unsigned byte and unsigned short values fit in an int, so they go through
                    // withInt and its cache.
                    value = withInt(UnsignedByte.unwrap(item));
                    break;
                case DataType.UNSIGNED_SHORT:
                    value = withInt(UnsignedShort.unwrap(item));
                    break;
                default:
                    // Any non-integer item, such as a string, stops the whole conversion.
                    throw UndefinedException.withMessage(CharBuffer.join2(CharBuffer.join2("Expected integer value for conversion to EnumValue but found `", ObjectFunction.toString(item.getDataType())), "'."));
                }
            }
            actual.addNullable(value);
        }
        return actual;
    }

    /**
     * Find a member with specific name, label value or numeric value.
     * <p>
     * The method is 'non-throwing' in that it returns a {@code null} value on not finding the requested value.
     * @param name name, label or value to search for
     * @return the enum value sought or {@code null} if no such EnumValue is defined
     */
    public EnumValue findMember(String name) {
        // Lookup order is exact name in the member map, then label, then a comma list for flags
        // types, then an int literal, then a long literal. The first match wins, so a name that
        // looks like a number still resolves by name.
        EnumValue result = getMemberMap().get(name);
        if (result == null) {
            EnumValueList list_ = getMemberList();
            for (int i_0 = 0, limit = list_.length(); i_0 < limit; ++i_0) {
                EnumValue el = list_.get(i_0);
                if (StringOperator.equal(el.getLabel(), name)) {
                    return el;
                }
            }
        }
        // At this point result is non-null only on a member map hit, since a label match has
        // already returned.
        if (null != result) {
            return result;
        }
        else if (isFlags() && -1 != StringFunction.indexOf(name, ",")) {
             // Each comma-separated part is resolved recursively by name, label or number, and the
             // parts are OR-ed. Example: parts with values 1 and 4 give 5. One unknown part makes
             // the whole lookup return null.
             StringList parts = StringList.split(name, ",");
             int limit = parts.length();
             long sum_0 = 0;
             for (int i_0 = 0; i_0 < limit; ++i_0) {
                  EnumValue ev = findMember(parts.get(i_0));
                  if (null == ev) {
                      return null;
                  }
                  else {
                      sum_0 = LongFunction.or(sum_0, ev.longValue());
                  }
             }
             // Returns the member whose value equals the combined bits, or, since this is a flags
             // type, a new EnumValue carrying the raw number.
             return withNumberOrNull(sum_0);
        }
        else if (NumberParser.isInt(name)) {
             int number = NullableInt.getValue(NumberParser.parseInt(name));
             int cachedMin = minCached;
             int cachedMax = maxCached;
             // Fast path through the value-indexed cache. A miss or an empty slot goes on to the
             // linear search in withNumberOrNull.
             if (hasCache && number >= cachedMin && number <= cachedMax) {
                 DataValue cachedValue = memberCache.getNullable(number - cachedMin);
                 if (cachedValue != null) {
                     return Any_as_data_EnumValue.cast(cachedValue);
                 }
             }
             return withNumberOrNull(number);
        }
        else if (NumberParser.isLong(name)) {
             // Numbers too large for int are never looked up in the cache.
             return withNumberOrNull(NullableLong.getValue(NumberParser.parseLong(name)));
        }
        else {
             return null;
        }
    }

    /**
     * Find a member with specific name, label value or numeric value.
     * <p>
     * The method is 'throwing' in that it throws an exception if requested value is not found.
     * Which can be caught by using a <code>try{}catch{}</code> block.
     * @param name name, label or value to search for
     * @return the enum value sought
     * @throws UndefinedException if no such {@code EnumValue} is defined
     */
    public EnumValue getMember(String name) {
        // This is the throwing form of findMember and accepts the same names, labels, flag lists
        // and numbers.
        EnumValue result = findMember(name);
        if (result == null) {
            throw UndefinedException.withMessage(CharBuffer.join5("No member with name '", name, "' was found in enum type '", getQualifiedName(), "'."));
        }
        return result;
    }

    /**
     * Open an enum type whose members are the allowed values of a {@code SimpleType}.
     */
    public static EnumType openSimple(SimpleType type) {
        return openSimple(type, null, true);
    }
    
    public static EnumType openSimple(SimpleType type, AnnotationTermMap terms) {
        return openSimple(type, terms, true);
    }
        
    /**
     * This builds an enum type from the Validation AllowedValues annotation of a simple type. Each
     * allowed value becomes a member named by its Core SymbolicName annotation. Any member without
     * a Value, a symbolic name or a parseable integer makes the whole result undefined, and
     * undefined is never stored in the type's cache.
     */
    public static EnumType openSimple(SimpleType type, AnnotationTermMap terms, boolean cached) {
        if (cached) {
            EnumType context = type.getCachedEnumType();
            if (null != context) {
                return context;
            }
        }        
        // The simple type's base type becomes the derivedFrom, and the result is always marked
        // open.
        EnumType result = createSimpleEnumType(type, type.getLocalName(), new EnumValueMap(), terms, new EnumValueList(), type.getQualifiedName(), type.getDerivedFrom(), true);
        Annotation annotation = type.getAnnotations().get(ALLOWED_VALUES_TERM);
        if (annotation == null) {
            // With no annotation on the type and no term map to build one from, there is nothing
            // to enumerate.
            if (terms == null) {
                return undefined;
            }
            AnnotationTerm allowedValues = NullableObject.getValue(terms).getRequired(ALLOWED_VALUES_TERM); 
            annotation = createAllowedValuesAnnotation(allowedValues);
            // The created annotation is stored on the simple type under the term's qualified name,
            // so a later call finds it directly. This happens even when caching is off.
            type.getAnnotations().set(allowedValues.getQualifiedName(), annotation);
        }
        Annotation allowed_1 = NullableObject.getValue(annotation);
        AnnotationTerm allowedValues = allowed_1.getTerm();
        // If the explicit value is not a list, it is replaced by an empty list of the term's type.
        // The loop then adds no members and the result is an empty enum type.
        if (!(allowed_1.getExplicitValue() instanceof ComplexValueList)) {
            allowed_1.setExplicitValue(new ComplexValueList().withType(allowedValues.getType()));
        }
        ComplexValueList members = Any_as_data_ComplexValueList.cast(allowed_1.getValue());
        int limit_0 = members.length();
        for (int i_0 = 0; i_0 < limit_0; ++i_0) {
            ComplexValue member = members.get(i_0);
            DataValue vn = member.getOptionalValue(member.getComplexType().getProperty("Value"));
            if (vn == null) {
                return undefined;
            }
            DataValue dataValue = NullableObject.getValue(vn);
            Annotation an = member.getAnnotations().get(SYMBOLIC_NAME_TERM);
            if (an == null) {
                return undefined;
            }
            Annotation annotation1 = NullableObject.getValue(an);
            if (!(annotation1.getValue() instanceof StringValue)) {
                return undefined;
            }
            String name = StringValue.unwrap(annotation1.getValue());
            long value;
            String stringValue = dataValue.toString();
            if (dataValue instanceof StringValue) {
                // String-valued allowed values have no numeric value of their own, so they are
                // numbered 1, 2, 3, … by how many members are already in the map. The first string
                // member gets 1.
                value = result.getMemberMap().size() + 1;
            } else {
                // Only the integer base types 5 to 8, 13 and 14 are accepted, the same codes
                // dynamicList converts. Any other base type, or text that does not parse as that
                // type, yields undefined.
                switch (type.getBaseType().getCode()) {
                case DataType.BYTE:
                    {
                        Byte maybe = SchemaFormat.parseByte(stringValue);
                        if (maybe == null) {
                            return undefined;
                        } else {
                            value = NullableByte.getValue(maybe);
                        }
                    }
                    break;
                case DataType.SHORT:
                    {
                        Short maybe = SchemaFormat.parseShort(stringValue);
                        if (maybe == null) {
                            return undefined;
                        } else {
                            value = NullableShort.getValue(maybe);
                        }
                    }
                    break;
                case DataType.INT:
                    {
                        Integer maybe = SchemaFormat.parseInt(stringValue);
                        if (maybe == null) {
                            return undefined;
                        } else {
                            value = NullableInt.getValue(maybe);
                        }
                    }
                    break;
                case DataType.LONG:
                    {
                        Long maybe = SchemaFormat.parseLong(stringValue);
                        if (maybe == null) {
                            return undefined;
                        } else {
                            value = NullableLong.getValue(maybe);
                        }
                    }
                    break;
                case DataType.UNSIGNED_BYTE:
                    {
                        Integer maybe = SchemaFormat.parseUnsignedByte(stringValue);
                        if (maybe == null) {
                            return undefined;
                        } else {
                            value = NullableInt.getValue(maybe);
                        }
                    }
                    break;
                case DataType.UNSIGNED_SHORT:
                    {
                        Integer maybe = SchemaFormat.parseUnsignedShort(stringValue);
                        if (maybe == null) {
                            return undefined;
                        } else {
                            value = NullableInt.getValue(maybe);
                        }
                    }
                    break;
                default:
                    return undefined;
                }
            }

            EnumValue context = new EnumValue(value, stringValue, result, name);
            // The member's annotations are copied onto the enum value. SymbolicName is then
            // dropped because it has already become the member name.
            context.getAnnotations().merge(member.getAnnotations());
            Ignore.valueOf_boolean(context.getAnnotations().remove(SYMBOLIC_NAME_TERM));
            result.getMemberMap().add(context);
            // Map and list receive the same instance in the same step, so name lookup and ordered
            // iteration stay consistent.
            result.getMemberList().add(context);
        }
        // Special telltale for a simple interpretation of an enum type
        result.setAddToSimple(true);
        // A result is cached on the simple type only after every member has been built, so a
        // partly built type is never cached.
        if (cached) {
            type.setCachedEnumType(result);
        }
        return result;
    }

    static final String SYMBOLIC_NAME_TERM = "Org.OData.Core.V1.SymbolicName"; 
    static final String ALLOWED_VALUES_TERM = "Org.OData.Validation.V1.AllowedValues"; 

    /**
     * Only openSimple uses this. It records the source simple type and the global terms, and it
     * leaves isFlags false.
     */
    private static EnumType createSimpleEnumType(SimpleType simpleType_, String localName_0, EnumValueMap memberMap_, AnnotationTermMap globalTerms_, EnumValueList memberList_, String qualifiedName_, DataType _base_, boolean isOpenType_) {
        EnumType context = new EnumType();
        context.setSimpleType(simpleType_);
        context.setLocalName(localName_0);
        context.setMemberMap(memberMap_);
        context.setGlobalTerms(globalTerms_);
        context.setMemberList(memberList_);
        context.setQualifiedName(qualifiedName_);
        context.setDerivedFrom(_base_);
        context.setOpenType(isOpenType_);
        return context;
    }

    private static Annotation createAllowedValuesAnnotation(AnnotationTerm allowedValues) {
        Annotation context = new Annotation();
        context.setTerm(allowedValues);
        return context;
    }

    @Override
    public int getCode() {
        return 45;
    }

    @Override
    public boolean isDerived() {
        // An enum type always counts as derived. Its base is the type passed as derivedFrom.
        return true;
    }

    /**
     * The simple type this enum type was opened from, or {@code null}.
     */
    private SimpleType simpleType_;

    /**
     * @hidden
     */
    public final SimpleType getSimpleType() {
        return simpleType_;
    }

    /**
     * @hidden
     */
    public final void setSimpleType(SimpleType simpleType_) {
        this.simpleType_ = simpleType_;
    }

    /**
     * @hidden
     */
    public final String getLocalName() {
        return localName_;
    }

    /**
     * @hidden
     */
    public final void setLocalName(String localName_) {
        this.localName_ = localName_;
    }

    /**
     * @hidden
     */
    private String localName_ = "";

    /**
     * A mapping of enum members by name.
     */
    private EnumValueMap memberMap_;

    /**
     * @hidden
     */
    public final EnumValueMap getMemberMap() {
        return CheckProperty.isDefined(this,"memberMap",memberMap_);
    }

    /**
     * @hidden
     */
    public final void setMemberMap(EnumValueMap memberMap_) {
        this.memberMap_ = memberMap_;
    }

    /**
     * @hidden
     */
    private AnnotationTermMap globalTerms_;

    /**
     * @hidden
     */
    final AnnotationTermMap getGlobalTerms() {
        return globalTerms_;
    }

    /**
     * @hidden
     */
    final void setGlobalTerms(AnnotationTermMap globalTerms_) {
        this.globalTerms_ = globalTerms_;
    }

    /**
     * A list used to represent {@code EnumValue} members in their defined order.
     */
    private EnumValueList memberList_;

    /**
     * @hidden
     */
    public final EnumValueList getMemberList() {
        return CheckProperty.isDefined(this,"memberList",memberList_);
    }

    /**
     * @hidden
     */
    public final void setMemberList(EnumValueList memberList_) {
        this.memberList_ = memberList_;
    }

    /**
     * @hidden
     */
    public final boolean getCanBeRemoved() {
        return canBeRemoved_;
    }

    /**
     * @hidden
     */
    public final void setCanBeRemoved(boolean canBeRemoved_) {
        this.canBeRemoved_ = canBeRemoved_;
    }

    /**
     * @hidden
     */
    private boolean canBeRemoved_ = false;

    /**
     * @hidden
     */
    public final boolean isRemoved() {
        return isRemoved_;
    }

    /**
     * @hidden
     */
    public final void setRemoved(boolean isRemoved_) {
        this.isRemoved_ = isRemoved_;
    }

    /**
     * @hidden
     */
    private boolean isRemoved_ = false;

    /**
     * @hidden
     */
    public final String getQualifiedName() {
        return qualifiedName_;
    }

    /**
     * @hidden
     */
    public final void setQualifiedName(String qualifiedName_) {
        this.qualifiedName_ = qualifiedName_;
    }

    /**
     * Qualified name of this enum type.
     */
    private String qualifiedName_ = "";

    /**
     * Stores the source line where the type was defined.
     */
    private int sourceLine_ = 0;

    /**
     * Get source line on which this {@code EnumType} was defined or {@code 0}.
     */
    public final int getSourceLine() {
        return sourceLine_;
    }

    /**
     * Set source line on which this {@code EnumType} was defined or {@code 0}.
     */
    public final void setSourceLine(int sourceLine_) {
        this.sourceLine_ = sourceLine_;
    }

    /**
     * @hidden
     */
    public final boolean isExtension() {
        return isExtension_;
    }

    /**
     * @hidden
     */
    public final void setExtension(boolean isExtension_) {
        this.isExtension_ = isExtension_;
    }

    /**
     * Set to {@code true} when this enum type is an extension.
     */
    private boolean isExtension_ = false;

    /**
     * Whether this enum type is open.
     */
    private boolean isOpenType_ = false;

    /**
     * @hidden
     */
    public final boolean isOpenType() {
        return isOpenType_;
    }

    /**
     * @hidden
     */
    public final void setOpenType(boolean isOpenType_) {
        this.isOpenType_ = isOpenType_;
    }

    /**
     * Stores the {@code inferred} flag for this {@code EnumType}.
     */
    private boolean isInferred_ = false;

    /**
     * @hidden
     */
    public final boolean isInferred() {
        return isInferred_;
    }

    /**
     * @hidden
     */
    public final void setInferred(boolean isInferred_) {
        this.isInferred_ = isInferred_;
    }

    /**
     * Whether members of this {@code EnumType} may be combined as flags.
     */
    private boolean isFlags_ = false;

    /**
     * @hidden
     */
    public final boolean isFlags() {
        return isFlags_;
    }

    /**
     * @hidden
     */
    public final void setFlags(boolean isFlags_) {
        this.isFlags_ = isFlags_;
    }

    /**
     * Stores the {@code client_only} state for this {@code EnumType}.
     */
    private boolean isClientOnly_ = false;

    /**
     * @hidden
     */
    public final boolean isClientOnly() {
        return isClientOnly_;
    }

    /**
     * @hidden
     */
    public final void setClientOnly(boolean isClientOnly_) {
        this.isClientOnly_ = isClientOnly_;
    }

    /**
     * Annotations of this type, created on first use.
     */
    private AnnotationMap _annotations_;

    private final AnnotationMap get_annotations() {
        synchronized (this) {
            return _annotations_;
        }
    }

    private final void set_annotations(AnnotationMap _annotations_) {
        synchronized (this) {
            this._annotations_ = _annotations_;
        }
    }

    /**
     * Annotations for this enum type.
     */
    public AnnotationMap getAnnotations() {
        // The map is created on the first call. The read and the write each lock this object
        // separately.
        AnnotationMap actual = get_annotations();
        if (actual == null) {
            actual = new AnnotationMap();
            set_annotations(actual);
        }
        return actual;
    }

    /**
     * Getter alias for the property {@code "annotations"}
     */
    public AnnotationMap getAnnotationMap() {
        return getAnnotations();
    }

    /**
     * Getter alias for the property {@code "annotations"}
     */
    public AnnotationList getAnnotationList() {
        return getAnnotations().values();
    }

    /**
     * Annotation for the given qualified term.
     */
    public Annotation getAnnotation(String qualifiedTerm) {
        // Unlike getAnnotations().get, this goes through getRequiredForCaller with this type as
        // the caller.
        return getAnnotations().getRequiredForCaller(qualifiedTerm, this);
    }

    /**
     * Whether {@code memberCache} has been set up.
     */
    private boolean hasCache;

    /**
     * Lower bound of {@code EnumValue} instances cached in the {@code memberCache}
     */
    private int minCached;

    /**
     * Upper bound of {@code EnumValue} instances cached in the {@code memberCache}
     */
    private int maxCached;

    /**
     * Attached {@code EnumValue} instances addressed by an integer index.
     */
    private DataValueList memberCache = DataValueList.empty;

    /**
     * Build a table of members indexed by value, when the values fit in an
     * {@code int} and are dense enough.
     */
    void setupCache() {
        // With no members the method returns early and hasCache stays false, so withInt always
        // uses the linear search.
        EnumValueList members_ = getMemberList();
        int limit_0 = members_.length();
        if (limit_0 == 0) {
             return;
        }
        int count_0 = members_.length();
        // The bounds start at the opposite extremes, so the first member sets both.
        long lower = Long.MAX_VALUE;
        long upper = Long.MIN_VALUE;
        for (int i_0 = 0; i_0 < count_0; ++i_0) {
             long   number = members_.get(i_0).longValue();
             lower = LongMath.min(number,lower);
             upper = LongMath.max(number,upper);
        }
        // The cache index is an int, so a member value outside the int range disables the cache
        // and lookups fall back to the linear search.
        if (lower < Integer.MIN_VALUE || upper > Integer.MAX_VALUE) {
             return;
        }
        else if (upper - lower > limit_0 * 4) {
             return;
        }
        else {
             int bottom = (int) (lower);
             int top = (int) (upper);
             // Unused slots stay null, so a value between members misses here and the caller falls
             // back to the linear search.
             DataValueList lst_0 = DataValueList.repeat(null,top - bottom + 1);
             for (int i_0 = 0, count_2 = members_.length(); i_0 < count_2; ++i_0) {
                  EnumValue ev_0 = members_.get(i_0);
                  // The range check above makes intValue() exact. For value 5 with bottom 1, the
                  // slot is 4. If two members share a value, the later one in the list takes the
                  // slot.
                  lst_0.set(ev_0.intValue() - bottom,ev_0);
             }
             hasCache = true;
             minCached = bottom;
             maxCached = top;
             memberCache = lst_0;
        }
    }

    /**
     * The qualified name of this type.
     */
    @Override
    public String getName() {
        // The qualified name, not the local name, identifies the type.
        return getQualifiedName();
    }

    /**
     * A summary text for debugging.
     */
    @Override
    public String toString() {
        AnyMap result = new AnyMap();
        result.set("@type",StringValue.of("EnumType"));
        result.set("name",StringValue.of(getQualifiedName()));
        return result.toString();
    }

    /**
     * Creates an enum value from a {@code byte} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withByte(byte value) {
        return withInt(value);
    }

    /**
     * Creates an enum value from a {@code int} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withInt(int value) {
        // Cache fast path, used only after setupCache has built a table. A miss goes to the linear
        // search, which throws for a non-flags type and builds a new EnumValue for a flags type.
        if (hasCache) {
            int min = minCached;
            int max = maxCached;
            if (value >= min && value <= max) {
                DataValue hit = memberCache.getNullable(value - min);
                if (hit != null) {
                    return Any_as_data_EnumValue.cast(hit);
                }
            }
        }
        return withNumberOrThrow(value);
    }

    /**
     * Creates an enum value from a {@code long} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withLong(long value) {
        // Long values skip the cache and always use the linear search.
        return withNumberOrThrow(value);
    }

    /**
     * Creates an enum value from a {@code byte} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withNullableByte(Byte value) {
        return value == null ? null : withByte(NullableByte.getValue(value));
    }

    /**
     * Creates an enum value from a {@code int} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withNullableInt(Integer value) {
        return value == null ? null : withInt(NullableInt.getValue(value));
    }

    /**
     * Creates an enum value from a {@code long} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withNullableLong(Long value) {
        return value == null ? null : withLong(NullableLong.getValue(value));
    }

    /**
     * Creates an enum value from a {@code short} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withNullableShort(Short value) {
        return value == null ? null : withShort(NullableShort.getValue(value));
    }

    /**
     * @hidden
     */
    public EnumValue withNumberOrNull(long number) {
        // Linear search over members in definition order, so with duplicate values the first
        // member wins. On a miss, a flags type gets a fresh, non-member EnumValue with the number
        // as its text, and a non-flags type gets null.
        EnumValueList members_0 = getMemberList();
        int count_0 = members_0.length();
        for (int i_0 = 0; i_0 < count_0; ++i_0) {
            EnumValue ev = members_0.get(i_0);
            if (ev.longValue() == number) {
                return ev;
            }
        }
        if (!isFlags()) {
            return null;
        } else {
            return new EnumValue(number, LongFunction.toString(number), this);
        }
    }

    /**
     * @hidden
     */
    private EnumValue withNumberOrThrow(long number) {
        // This is the same search as withNumberOrNull, except that a miss on a non-flags type
        // throws instead of returning null.
        EnumValueList members_0 = getMemberList();
        int count_0 = members_0.length();
        for (int i_0 = 0; i_0 < count_0; ++i_0) {
            EnumValue ev = members_0.get(i_0);
            if (ev.longValue() == number) {
                return ev;
            }
        }
        if (!isFlags()) {
            throw UndefinedException.withMessage(CharBuffer.join4(CharBuffer.join2("No member with value '", LongFunction.toString(number)), "' was found in enum type '", getQualifiedName(), "'."));
        }
        else {
            return new EnumValue(number, LongFunction.toString(number), this);
        }
    }

    /**
     * Creates an enum value from a {@code short} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withShort(short value) {
        return withInt(value);
    }

    /**
     * @hidden
     */
    public EnumValue withStringOrNull(String name) {
        // This matches against stringValue() only, not the member name or label. No match gives
        // null, even for flags types.
        EnumValueList members_0 = getMemberList();
        int count_0 = members_0.length();
        for (int i_0 = 0; i_0 < count_0; ++i_0) {
            EnumValue ev = members_0.get(i_0);
            if (StringOperator.equal(ev.stringValue(), name)) {
                return ev;
            }
        }
        return null;
    }

    /**
     * Creates an enum value from a {@code UnsignedByte} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withUnsignedByte(UnsignedByte value) {
        return value == null ? null : withInt(value.getValue());
    }

    /**
     * Creates an enum value from a {@code UnsignedShort} value and this type.
     * <p>
     * If the enum type has {@code isFlags = false} then a preconstructed {@code EnumValue} object is returned.
     * <p>
     * If the enum type has {@code isFlags = true} then the returned {@code EnumValue} may or may not be a unique
     * instance.
     */
    public EnumValue withUnsignedShort(UnsignedShort value) {
        return value == null ? null : withInt(value.getValue());
    }

    private boolean addToSimple_ = false;
    final boolean getAddToSimple() {
        return addToSimple_;
    }
    final void setAddToSimple(boolean simpleEnum) {
        addToSimple_ = simpleEnum;
    }        


    public void setDerivedFrom(DataType value) {
        set_base(value);
    }
}
