package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.ObjectFactory;

/**
 * A complex type of the service metadata.
 */
public class ComplexType extends StructureType {
    private ComplexTypeList subtypes_;

    /** Undefined singleton instance. */
    public static final ComplexType undefined = create("undefined", "undefined", false);
    /** Dummy singleton instance for the abstract base type Edm.ComplexType. */
    public static final ComplexType abstractBase = create("ComplexType", "Edm.ComplexType", true);

    private static ComplexType create(String localName, String qualifiedName, boolean isAbstract) {
        ComplexType result = new ComplexType();
        result.setLocalName(localName);
        result.setQualifiedName(qualifiedName);
        result.setPropertyList(PropertyList.empty);
        result.setStructuralProperties(PropertyList.empty);
        result.setComplexProperties(PropertyList.empty);
        result.setNavigationProperties(PropertyList.empty);
        result.setStreamProperties(PropertyList.empty);
        result.setPropertyMap(PropertyMap.empty);
        result.setAbstract(isAbstract);
        return result;
    }

    /** Returns the types derived directly from this type, or null if none are recorded. */
    public final ComplexTypeList getSubtypes() {
        return subtypes_;
    }

    public final void setSubtypes(ComplexTypeList value) {
        subtypes_ = value;
    }

    /** Returns the base complex type used to declare this type, or null. */
    public ComplexType getSupertype() {
        DataType supertype = get_base();
        return supertype instanceof ComplexType ? (ComplexType) supertype : null;
    }

    @Override
    public boolean hasSubtypes() {
        return subtypes_ != null && subtypes_.length() != 0;
    }

    @Override
    public boolean hasSupertype() {
        return get_base() != null;
    }

    /** Returns true if otherType is a direct or indirect supertype of this type. */
    public boolean inheritsFrom(ComplexType otherType) {
        ComplexType base = getSupertype();
        if (base != null) {
            return base == otherType || base.inheritsFrom(otherType);
        }
        return false;
    }

    /** Sets the factory for creating complex values of this type. Returns this type. */
    public ComplexType withFactory(ObjectFactory factory) {
        setObjectFactory(factory);
        return this;
    }

    @Override
    public String toString() {
        final AnyMap fields = new AnyMap();
        fields.set("@type", StringValue.of("ComplexType"));
        fields.set("name", StringValue.of(getQualifiedName()));
        return fields.toString();
    }

    @Override
    public int getCode() {
        return 43;
    }
}
