package com.sap.cloud.mobile.odata;

/**
 * A term (vocabulary definition) that annotations refer to, e.g. "Core.Description".
 */
public class AnnotationTerm {
    private String name_ = "";
    private String qualifiedName_ = "";
    private DataType type_ = BasicType.STRING;
    private DataValue defaultValue_;
    private String appliesTo_;

    /**
     * Returns the local name of the term (e.g. "Description").
     */
    public final String getName() {
        return name_;
    }

    public final void setName(String value) {
        name_ = value;
    }

    public final String getLocalName() {
        return name_;
    }

    /**
     * Returns the namespace-qualified name of the term (e.g. "Org.OData.Core.V1.Description").
     */
    public final String getQualifiedName() {
        return qualifiedName_;
    }

    public final void setQualifiedName(String value) {
        qualifiedName_ = value;
    }

    public final DataType getType() {
        return type_;
    }

    public final void setType(DataType value) {
        type_ = value;
    }

    /**
     * Returns the value that annotations without an explicit value take, or null.
     */
    public final DataValue getDefaultValue() {
        return defaultValue_;
    }

    public final void setDefaultValue(DataValue value) {
        defaultValue_ = value;
    }

    public final String getAppliesTo() {
        return appliesTo_;
    }

    public final void setAppliesTo(String value) {
        appliesTo_ = value;
    }

    @Override
    public String toString() {
        return qualifiedName_;
    }
}
