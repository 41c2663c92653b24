package com.sap.cloud.mobile.odata;

/**
 * The annotations that apply to a target path in the metadata.
 */
public class PathAnnotations {
    private String target_ = "";
    private AnnotationMap annotations_ = new AnnotationMap();

    public final String getTarget() {
        return target_;
    }

    public final void setTarget(String value) {
        target_ = value;
    }

    public final AnnotationMap getAnnotations() {
        return annotations_;
    }

    public final void setAnnotations(AnnotationMap value) {
        annotations_ = value;
    }
}
