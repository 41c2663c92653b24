package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.LongOperator;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.UndefinedException;

/**
 *  Value of a member of an enumeration type.
 */
public class EnumValue extends DataValue {

    /** Flag indicating that the value can be removed. */
    public final boolean getCanBeRemoved()
    {
        return canBeRemoved_;
    }
    /** Mark value as being removable. */
    public final void setCanBeRemoved(boolean value)
    {
        canBeRemoved_ = value;
    }

    public byte byteValue() {
        // Narrowing cast keeps only the low 8 bits, e.g. a number of 300 gives 44.
        return (byte)_number;
    }

    public int intValue() {
        // Narrowing cast keeps the low 32 bits of the long number.
        return (int)_number;
    }

    public long longValue() {
        return _number;
    }

    public short shortValue() {
        // Narrowing cast keeps only the low 16 bits, e.g. a number of 70000 gives 4464.
        return (short)_number;
    }

    public String stringValue() {
        return _string;
    }

    /**
    * Construct EnumValue instance.
    * @param number  Number value of this member.
    * @param name  name of this member.
    * @param enumType  Enumeration type holding this member.
    * @param externalName External name of this member, if different to name.
    */
    public EnumValue(long number, String name, EnumType enumType, String externalName) {
        super();
        // Without an external name, getName() and stringValue() both give name. With one,
        // getName() gives the external name and stringValue() still gives name.
        String externalNameWithDefault = StringDefault.ifNull(externalName, name);
        set_type(enumType);
        _name = externalNameWithDefault;
        _number = number;
        _string = name;
    }

    /**
    * Construct EnumValue instance.
    * @param number  Number value of this member.
    * @param name  name of this member.
    * @param enumType  Enumeration type holding this member.
    */
    public EnumValue(long number, String name, EnumType enumType) {
        this(number, name, enumType, null);
    }

    /**
     * Extract EnumValue from a DataValue.
     * @param value  Possibly-null data value to test.
     * @return  EnumValue, or null if not an EnumValue.
     */
    public static EnumValue castOptional(DataValue value) {
        return Any_asNullable_data_EnumValue.cast(value);
    }

    /**
     * Extract an EnumValue from a non-null DataValue.
     * @param value  The data value to cast.
     * @return  EnumValue.
     */
    public static EnumValue castRequired(DataValue value) {
        return Any_as_data_EnumValue.cast(value);
    }

    /**
     * Return -1, 0, or 1 depending on whether left is less, equal, or greater than right.
     * @param left First value.
     * @param right Second value.
     * @return Equality as parameterized.
     */
    public static int compare(EnumValue left, EnumValue right) {
        // Orders by number alone; the enum type and the names play no part.
        return LongOperator.compare(left.longValue(), right.longValue());
    }

    /**
     * Compare two EnumValue for equality.
     * @param left EnumValue left of ==.
     * @param right EnumValue right of ==.
     * @return Where the arguments compare equal.
     */
    public static boolean equal(EnumValue left, EnumValue right) {
        if (left == null || right == null) {
            // Two nulls count as equal, and a single null is never equal to a value.
            return (left == null) == (right == null);
        }
        // Only the numbers are compared, so values from different enum types that share a number
        // compare as equal.
        return left.longValue() == right.longValue();
    }

    /**
     * Create a deep copy of the value.
     * EnumValue instances are shared constant values defined in the object model.
     * @return The value itself.
     */
    public DataValue copyMutable() {
        // These values are shared constants, so the "copy" is the same instance.
        return this;
    }

    /**
     * Get an annotation by name from the annotations for this value.
     * @param name Name of the annotation.
     * @return The named annotation for this value.
     */
    public Annotation getAnnotation(String name)
    {
        return getAnnotations().getRequiredForCaller(name, this);
    }

    /**
     * Get all annotations for a value as a list.  (This method is presented
     * as an alternative for programming languages that do not support
     * indexing of generic Map objects.)
     * @return a list of annotations.
     */
    public AnnotationList getAnnotationList() { return getAnnotations().values(); }

    /**
     * Complete list of annotations for a value.
     * This method will return an empty map  even if the underlying representation
     * contains an absent annotation map.
     * @return The complete annotations map.
     */
    public AnnotationMap getAnnotationMap() {
        return getAnnotations();
    }

    /**
     * Complete list of annotations for a value, created on first use.
     */
    public AnnotationMap getAnnotations()
    {
        // The map is created only on the first call and then stored, so later calls return that
        // same map.
        AnnotationMap result = get_annotations();
        if (result == null) {
            result = new AnnotationMap();
            set_annotations(result);
        }
        return result;
    }

    /**
     * Type of data represented by concrete leaf subclass.
     * @return Data type for implementation.
     */
    public DataType getDataType() {
        return get_type();
    }

    /**
     * Get metadata for member, providing generic number, string and name.
     * @return EnumType meta-data.
     */
    public EnumType getEnumType() { return get_type(); }

    /**
     * Localized label for a value.
     * @return Human-readable label (or name if none present).
     */
    public String getLabel()
    {
        // When no label has been set, or it is empty, the name is shown instead.
        return StringDefault.ifEmpty(get_label(), getName());
    }

    /** Name identifying the enumeration case. */
    public String getName()
    {
        return _name;
    }

    /** Metadata source line */
    public final int getSourceLine()
    {
        return sourceLine_;
    }

    /** Metadata source line */
    public final void setSourceLine(int value)
    {
        sourceLine_ = value;
    }

    /**
     * Convert to basic value.
     * @return BasicValue containing numeric or string value.
     */
    public DataValue getValue() {
        // Dispatch on the numeric code of the enumeration's base type.
        int baseTypeCode = get_type().getBaseType().getCode();
        // Each base type code selects its matching value wrapper. Any code not listed throws
        // UndefinedException naming the base type.
        switch (baseTypeCode) {
        case DataType.BYTE:
            return ByteValue.of(byteValue());
        case DataType.INT:
            return IntValue.of(intValue());
        case DataType.LONG:
            return LongValue.of(longValue());
        case DataType.SHORT:
            return ShortValue.of(shortValue());
        case DataType.STRING:
            // A string base type returns the name passed to the constructor, not the external
            // name.
            return StringValue.of(_string);
        case DataType.UNSIGNED_BYTE:
            // The unsigned kinds are built from intValue(), so a number of 200 stays 200 rather
            // than becoming -56 as byteValue() would give.
            return UnsignedByte.of(intValue());
        case DataType.UNSIGNED_SHORT:
            return UnsignedShort.of(intValue());
        default:
            throw UndefinedException.withMessage(CharBuffer.join2("getValue: base type = ", ObjectFunction.toString(get_type().getBaseType())));
        }
    }

    /**
     * Flag indicating that this value is an extension to the OData model.
     */
    public final boolean isExtension()
    {
        return isExtension_;
    }

    /** Flag indicating that a metadata element was marked for removal. */
    public final boolean isRemoved()
    {
        return isRemoved_;
    }

    /** Mark element as removed from the metadata. */
    public final void setRemoved(boolean value)
    {
        isRemoved_ = value;
    }

    /**
     * Set the label value for a value, overriding the metadata version.
     * @param label Label used to name a value.
     */
    public void setLabel(String label) {
        set_label(label);
    }

    /**
     *  Mark value as being an extension to the OData model.
     * @param value New value for the extension property.
     */
    public final void setExtension(boolean value)
    {
        isExtension_ = value;
    }

    /** Lazily created map of annotations. */
    private AnnotationMap _annotations_;
    /**
     * Reads and writes take this object's lock, so a map created by one thread is visible to other
     * threads.
     */
    private AnnotationMap get_annotations() { synchronized (this) { return _annotations_; } }
    private void set_annotations(AnnotationMap value) { synchronized (this) { _annotations_ = value; } }

    /** Localized name, when present. */
    private volatile String _label_;
    private String get_label() { return _label_; }
    private void set_label(String value) { _label_ = value; }

    /**
     * Enumeration meta-data provides access to EnumType attributes for this member.
     */
    private EnumType _type_;
    private EnumType get_type() { return CheckProperty.<EnumType>isDefined(this, "_type", _type_); }
    private void set_type(EnumType value) { _type_ = value; }

    private boolean canBeRemoved_ = false;

    private boolean isRemoved_ = false;

    /**
     * Name of the member, the symbolic name used in clients.
     */
    private String _name = "";

    /** Numeric tag used in enumeration. */
    private long _number = 0;

    /** String represented by enumeration. */
    private String _string = "";

    private boolean isExtension_ = false;

    private int sourceLine_ = 0;

    @Override
    public String toString() {
        return getName();
    }
}
