package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.Annotation;
import com.sap.cloud.mobile.odata.xml.XmlElement;

/**
 * An annotation whose term or target could not be resolved when it was read, kept to be
 * resolved once the whole document is known.
 */
class AnnotationToResolve {
    private Annotation annotation_;
    private XmlElement element_;
    private String target_ = "";

    final Annotation getAnnotation() {
        return annotation_;
    }

    final void setAnnotation(Annotation value) {
        annotation_ = value;
    }

    final XmlElement getElement() {
        return element_;
    }

    final void setElement(XmlElement value) {
        element_ = value;
    }

    final String getTarget() {
        return target_;
    }

    final void setTarget(String value) {
        target_ = value;
    }
}
