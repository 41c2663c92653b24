/*
 * Holds four optional facets of a type definition as nullable Integer fields with plain getters
 * and setters. Null means the facet was not given, so callers must check for null before unboxing
 * to int, or a NullPointerException follows.
 */
package com.sap.cloud.mobile.odata;

/**
 * Facets of a type definition: max length, precision, scale and SRID (null where not given).
 */
public class TypeFacets {
    private Integer maxLength_;
    private Integer precision_;
    private Integer scale_;
    private Integer srid_;

    public final Integer getMaxLength() {
        return maxLength_;
    }

    public final void setMaxLength(Integer value) {
        maxLength_ = value;
    }

    public final Integer getPrecision() {
        return precision_;
    }

    public final void setPrecision(Integer value) {
        precision_ = value;
    }

    public final Integer getScale() {
        return scale_;
    }

    public final void setScale(Integer value) {
        scale_ = value;
    }

    public final Integer getSrid() {
        return srid_;
    }

    public final void setSrid(Integer value) {
        srid_ = value;
    }
}
