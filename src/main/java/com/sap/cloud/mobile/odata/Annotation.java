package com.sap.cloud.mobile.odata;

/**
 * An annotation: a term applied to a model element, with an optional qualifier and value.
 */
public class Annotation {
    private AnnotationTerm term_;
    private String qualifier_;
    private DataValue explicitValue_;

    public final AnnotationTerm getTerm() {
        return term_;
    }

    public final void setTerm(AnnotationTerm value) {
        term_ = value;
    }

    /**
     * Returns the qualifier, or null if the annotation has none.
     */
    public final String getQualifier() {
        return qualifier_;
    }

    public final void setQualifier(String value) {
        qualifier_ = value;
    }

    /**
     * Returns the value given in the annotation itself, or null.
     */
    public final DataValue getExplicitValue() {
        return explicitValue_;
    }

    public final void setExplicitValue(DataValue value) {
        explicitValue_ = value;
    }

    /**
     * Returns the explicit value, else the term's default value; a Boolean term applied without a
     * value means true.
     */
    public final DataValue getValue() {
        if (explicitValue_ != null) {
            return explicitValue_;
        }
        if (term_ != null) {
            if (term_.getDefaultValue() != null) {
                return term_.getDefaultValue();
            }
            if (term_.getType().getCode() == DataType.BOOLEAN) {
                return BooleanValue.of(true);
            }
        }
        return null;
    }

    /**
     * Returns whether the value of the annotation is Boolean true.
     */
    public final boolean valueIsTrue() {
        DataValue value = getValue();
        return value instanceof BooleanValue && ((BooleanValue) value).getValue();
    }

    @Override
    public String toString() {
        String name = term_ == null ? "" : term_.getQualifiedName();
        return qualifier_ == null ? name : name + "#" + qualifier_;
    }
}
