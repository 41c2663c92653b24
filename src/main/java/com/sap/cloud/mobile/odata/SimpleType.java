/*
 * Describes one named scalar type in a data model: its local and qualified names, the type it
 * derives from, length, precision, scale and SRID facets, and flags such as client-only,
 * extension, inferred and removed. Annotations are created on first access through getAnnotations,
 * which the annotation accessors and isOpenEnum all go through, so callers never see a null map.
 * Most accessors are plain field reads and writes with no validation. The static undefined
 * EnumType is built once through createEnumType as a shared placeholder.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.NullableObject;

public class SimpleType extends DataType
{
public SimpleType()
{
}

/**
 * Looks the annotation up by qualified name in the lazily created map, passing this type as the
 * caller to the required lookup.
 */
public Annotation getAnnotation(String qualifiedName)
{
    return getAnnotations().getRequiredForCaller(qualifiedName, this);
}

public AnnotationList getAnnotationList()
{
    return getAnnotations().values();
}

public AnnotationMap getAnnotationMap()
{
    return getAnnotations();
}

/**
 * Reads the stored map and, on the first call, creates an empty one and stores it, so later calls
 * return that same instance.
 */
public AnnotationMap getAnnotations()
{
    AnnotationMap result = getStoredAnnotations();
    if (result == null)
    {
        result = new AnnotationMap();
        setStoredAnnotations(result);
    }

    return result;
}

  /**
   * Holds an EnumType built from this type for reuse; both this getter and setCachedEnumType are
   * synchronized on this instance.
   */
  synchronized // package-private
final EnumType getCachedEnumType()

{
    return cachedEnumType_;
}

public final boolean getCanBeRemoved()
{
    return canBeRemoved_;
}

/**
 * Has no code of its own and delegates to the base type's code.
 */
public int getCode()
{
    return getBaseType().getCode();
}

public DataType getDerivedFrom()
{
    return NullableObject.getValue(get_base());
}

/**
 * True only when both limits are equal and nonzero: min 10 and max 10 gives true, min 0 and max 0
 * gives false, and min 2 and max 5 gives false.
 */
public boolean getFixedLength()
{
    int n = getMinLength();
    code:
    {
        if (n == getMaxLength() && n != 0)
        {
            return true;
        }

        return false;
    }

}

public final String getLocalName()
{
    return localName_;
}

public final int getMaxLength()
{
    return maxLength_;
}

public final int getMinLength()
{
    return minLength_;
}

/**
 * The name is the qualified name, which is what OrderByProperty in SimpleTypeList compares.
 */
public String getName()
{
    return getQualifiedName();
}

public final int getPrecision()
{
    return precision_;
}

public final String getQualifiedName()
{
    return qualifiedName_;
}

public final int getScale()
{
    return scale_;
}

public final int getSourceLine()
{
    return sourceLine_;
}

public final int getSrid()
{
    return srid_;
}

public final TypeFacets getTypeFacets()
{
    return typeFacets_;
}

synchronized // private
private final AnnotationMap getStoredAnnotations()

{
    return annotations_;
}

public final boolean isClientOnly()
{
    return isClientOnly_;
}

public boolean isDerived()
{
    return true;
}

public final boolean isExtension()
{
    return isExtension_;
}

public final boolean isInferred()
{
    return isInferred_;
}

/**
 * Counts as open whenever an AllowedValues validation annotation is present, whatever its content;
 * the call also creates the annotation map if it is absent.
 */
public boolean isOpenEnum()
{
    AnnotationMap annos = getAnnotations();
    return annos.has("Org.OData.Validation.V1.AllowedValues");
}

public final boolean isRemoved()
{
    return isRemoved_;
}

public final boolean isUnicode()
{
    return isUnicode_;
}

  synchronized // package-private
final void setCachedEnumType(EnumType value)

{
    cachedEnumType_ = value;
}

public final void setCanBeRemoved(boolean value)
{
    canBeRemoved_ = value;
}

public final void setClientOnly(boolean value)
{
    isClientOnly_ = value;
}

public void setDerivedFrom(DataType value)
{
    set_base(value);
}

public final void setExtension(boolean value)
{
    isExtension_ = value;
}

public final void setInferred(boolean value)
{
    isInferred_ = value;
}

public final void setLocalName(String value)
{
    localName_ = value;
}

public final void setMaxLength(int value)
{
    maxLength_ = value;
}

public final void setMinLength(int value)
{
    minLength_ = value;
}

public final void setPrecision(int value)
{
    precision_ = value;
}

public final void setQualifiedName(String value)
{
    qualifiedName_ = value;
}

public final void setRemoved(boolean value)
{
    isRemoved_ = value;
}

public final void setScale(int value)
{
    scale_ = value;
}

public final void setSourceLine(int value)
{
    sourceLine_ = value;
}

public final void setSrid(int value)
{
    srid_ = value;
}

public final void setTypeFacets(TypeFacets value)
{
    typeFacets_ = value;
}

public final void setUnicode(boolean value)
{
    isUnicode_ = value;
}

synchronized // private
private final void setStoredAnnotations(AnnotationMap value)

{
    annotations_ = value;
}

/**
 * Renders only the type tag and the qualified name, not the facets or flags.
 */
public String toString()
{
    AnyMap sb = new AnyMap();;
    sb.set("@type", StringValue.of("SimpleType"));
    sb.set("name", StringValue.of(getQualifiedName()));
    return sb.toString();
}

private boolean canBeRemoved_;;

private static EnumType createEnumType(String name, EnumValueMap values, EnumValueList sortedValues, boolean isFlags, String edmType, DataType base)

{
    EnumType result = new EnumType();
    result.setLocalName(name);
    result.setMemberMap(values);
    result.setMemberList(sortedValues);
    result.setFlags(isFlags);
    result.setQualifiedName(edmType);
    result.setDerivedFrom(base);
    return result;
}

private EnumType cachedEnumType_;;

private AnnotationMap annotations_;;

private boolean isClientOnly_;;

private boolean isExtension_;;

private boolean isInferred_;;

private boolean isRemoved_;;

/**
 * Unicode defaults to true, and the two names default to empty strings rather than null.
 */
private boolean isUnicode_ = true;;

private int maxLength_;;

private int minLength_;;

private int precision_;;

private int scale_;;

private int sourceLine_;;

private int srid_;;

private String localName_ = "";;

private String qualifiedName_ = "";;

private TypeFacets typeFacets_;;

/**
 * Shared placeholder enum with no members, not a flags enum, and derived from DataType.unknown;
 * its local and qualified names are both the literal undefined.
 */
public static final EnumType undefined = createEnumType("undefined", EnumValueMap.empty, EnumValueList.empty, false, "undefined", DataType.unknown);;
}
