package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.BooleanArray;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.IntArray;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.json.JsonValue;

/**
 * Instances of {@code ComplexValue} represent values conforming to some {@link ComplexType}.
 */
public
class ComplexValue extends StructureBase implements ComplexValueOrList {

/**
 * Stays ComplexType.undefined when a constructor gets a null type.
 */
private ComplexType _type = ComplexType.undefined;

private ComplexValue oldComplex_;

/**
* Constructs an instances of type {@code ComplexValue}.
*/
public
ComplexValue()
{
    this(false, null, null);
}

public
ComplexValue(boolean withDefaults) {
    this(withDefaults, null, null);
}

public
ComplexValue(boolean withDefaults, ComplexType type)
{
    this(withDefaults, type, null);
}

public
ComplexValue(boolean withDefaults, ComplexType type, SparseIndexMap sparseIndexMap)
{
    // With a null type, both the sparse map and dataInit are skipped, so no property storage is
    // set up.
    if (type != null) {
        _type = type;
        // Set before dataInit is called, so dataInit sees the sparse flag and index map.
        if (sparseIndexMap != null) {
            set_isSparse(true);
            set_indexMap(sparseIndexMap);
        }
        dataInit();
    }
    // Defaults are applied only after dataInit, once storage exists.
    if (withDefaults) setDefaultValues(true, true);
    optionalMutexEnabled = true;
}


/**
 * Casts a {@link DataValue} to a {@link ComplexValue} value, or returns null.
 *
 * @param value The data value to be cast.
 *
 * @return If the data value is of the right type, a {@link ComplexValue};
 *         otherwise, null.
**/
public static
ComplexValue castOptional(DataValue value)
{
    return Any_asNullable_data_ComplexValue.cast(value);
}

/**
 * Casts a {@link DataValue} to a {@link ComplexValue}.
 *
 * @param value The data value to be cast.
 *
 * @return If the data value is of the right type, a {@link ComplexValue}.
 *
 * @exception CastException Thrown if the data value is not a complex value.
**/
public static
ComplexValue castRequired(DataValue value)
{
    return Any_as_data_ComplexValue.cast(value);
}


/**
 * Returns a copy of this complex value.
 *
 * Create a new container to hold the data. Copy the structural properties into the new
 * container. This will cause properties of immutable complex values to become mutable if
 * they are structural properties of complex type. If any dynamic properties exist, they
 * are also copied.
 *
 * @return A mutable copy of this complex value.
**/
public
ComplexValue copyComplex()
{
    final ComplexType complexType = this.getComplexType();
    final ComplexValue newComplex = ofType(complexType);
    final BooleanArray onOld, onNew;
    final StructureData oldData, newData;
    final int count;

    // Sparse values are copied one property at a time through setUnsafeValue, passing a mutable
    // clone of each old value.
    if (get_isSparse()) {
        PropertyList structuralProperties = complexType.getStructuralProperties();
        count = structuralProperties.length();
        for (int i = 0; i < count; i += 1) {
            Property property = structuralProperties.get(i);
            if (this.hasDataValue(property)) {
                DataValue oldValue  = this.getDataValue(property);
                newComplex.setUnsafeValue(property, DataValue.cloneMutable(oldValue));
            }
        }
    } else {
        // Dense storage is indexed by property ID: the has-array marks which slots hold a value,
        // and the data array holds them.
        onOld = structureHas();
        oldData = this.structureData();
        onNew = newComplex.structureHas();
        newData = newComplex.structureData();
        IntArray propertyIDs = complexType.getStructuralPropertyIDs();
        count = propertyIDs.length();
        for (int i = 0; i < count; i += 1) {
            final int propertyID = propertyIDs.get(i);
            if (onOld.get(propertyID)) {
                DataValue oldValue = oldData.get(propertyID);
                // Each value is cloned as mutable. The has-flag must be set as well, otherwise the
                // copied slot counts as unset.
                newData.set(propertyID, DataValue.cloneMutable(oldValue));
                onNew.set(propertyID, true);
            }
        }
    }
    // Dynamic properties are copied last, after the structural ones.
    newComplex.copyDynamicProperties(this);
    return newComplex;
}

/**
 * Returns a copy of this complex value.
 *
 * @return A mutable copy of this complex value.
**/
public
DataValue copyMutable()
{
    return copyComplex();
}

public
void copyProperties(ComplexValue other)
{
    // Walks the other value's type, so only its structural properties are touched. Properties
    // unset in other are unset here, so the result mirrors other.
    ComplexType complexType = other.getComplexType();
    PropertyList structuralProperties = complexType.getStructuralProperties();
    int count = structuralProperties.length();
    for (int i = 0; i < count; i += 1) {
        Property property = structuralProperties.get(i);
        if (other.hasDataValue(property))
            this.setDataValue(property, other.getDataValue(property));
        else
            this.unsetDataValue(property);
    }
    this.copyDynamicProperties(other);
}


/**
 * Tests whether two complex values have the same content.
 *
 * @param one A complex value.
 *
 * @param other Another complex value to be compared.
 *
 * @return true if the content of {@code one} is equal to the content of
 *         {@code other}; false otherwise.
 *
 * To be equal, the two complex values must represent the same type, and have the same values for
 * all properties. Nullable properties in both complex values must have the same nullness state
 * (either both set to {@code null} or both containing non-{@code null} values). If
 * the values are not {@code null}, they must have the same content.
**/
public
static boolean equal(ComplexValue one, ComplexValue other)
{
    boolean result;

    // Two nulls are equal; a null and a value are not.
    if (one == null || other == null)
        return one == null && other == null;

    ComplexType complexType = one.getComplexType();
    // Types are compared by reference, not by name.
    if (complexType != other.getComplexType())
        return false;

    result = true;
    PropertyList structuralProperties = complexType.getStructuralProperties();
    final int count = structuralProperties.length();
    for (int i = 0; i < count; i += 1) {
        Property property = structuralProperties.get(i);
        DataValue oneValue = one.getOptionalValue(property);
        DataValue otherValue = other.getOptionalValue(property);
        result = DataEquality.singleton.equal(oneValue, otherValue);
        if (!result)
            break;
    }

    // Dynamic properties count only for open types. Counts are checked first, then the sorted key
    // lists as text: keys {b, a} and {a, b} both sort to [a, b]. Because the key sets then match,
    // getRequired finds every key in both maps.
    if (result && complexType.isOpenType()) {
        StringList oneDynamicProperties = one.getDynamicProperties().keys();
        StringList otherDynamicProperties = other.getDynamicProperties().keys();
        if (oneDynamicProperties.length() != otherDynamicProperties.length())
            return false;
        oneDynamicProperties.sort();
        otherDynamicProperties.sort();
        if (StringOperator.notEqual(oneDynamicProperties.toString(), otherDynamicProperties.toString()))
            return false;
        final int dynamicCount = oneDynamicProperties.length();
        for (int i = 0; i < dynamicCount; i += 1) {
            String key = oneDynamicProperties.get(i);
            DataValue oneValue = one.getDynamicProperties().getRequired(key);
            DataValue otherValue = other.getDynamicProperties().getRequired(key);
            result = DataEquality.singleton.equal(oneValue, otherValue);
            if (!result)
                break;
        }
    }

    return result;
}

/**
* Gets the referenced type.
*
* @return The referenced type.
*/
public final
ComplexType getComplexType()
{
    return _type;
}

/**
* Gets the referenced type as a {@link DataType}.
*
* @return The referenced type.
*/
public
DataType getDataType() { return _type; }

/**
* Gets an old complex value, if any.
 *
* @return The old one, or null.
*/
public final
ComplexValue getOldComplex() { return oldComplex_; }


/**
 * Gets a type that defines this structure value.
 *
 * @return The structure type.
*/
public
StructureType getStructureType()
{
    return _type;
}


/**
* Creates a new instance for the specified complex type.
*
* @param complexType A particular complex type.
*
* @return A new complex value instance of type {@code complexType}.
*/
public static
ComplexValue ofType(ComplexType complexType)
{
    return ofType(complexType, null);
}

public static
ComplexValue ofType(ComplexType type, SparseIndexMap indexMap)
{
    /* Find an object factory for this complex type. */
    ObjectFactory factory = type.getObjectFactory();

    if (factory != null) {
        // A sparse index map makes the factory build sparse storage; otherwise the factory's plain
        // create is used.
        Object result = (indexMap != null) ? factory.createWithSparseArray(NullableObject.getValue(indexMap)) : factory.create();
        // A factory that returns anything else fails with a CastException naming the type and the
        // returned class.
        if (! (result instanceof ComplexValue))
            throw CastException.withMessage(CharBuffer.join5("Object factory for complex type '", type.getName(), "' returned non-complex value of type: ", ClassName.of(result), "."));

        return (ComplexValue) result;
    }
    else {
        // Without a factory, a plain ComplexValue is built without default values.
        return new ComplexValue(false, type, indexMap);
    }
}


public final
void setOldComplex(ComplexValue old) { oldComplex_ = old; }


public
String toString()
{
    // The text form is the JSON rendering produced with the conversion-to-string context.
    JsonValue asJson = JsonValue.fromComplexValue(this, DataContext.forConversionToString());
    return asJson.toString();
}


@Override
public
int getTypeCode() {
    return 43;
}

}
