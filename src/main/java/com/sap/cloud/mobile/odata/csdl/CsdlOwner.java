package com.sap.cloud.mobile.odata.csdl;

/**
 * The model element (type, set, property...) that owns nested elements while a document is
 * read: its qualified name and the XML element it came from.
 */
class CsdlOwner {
    private String qualifiedName_ = "";
    private Object element_;

    final String getQualifiedName() {
        return qualifiedName_;
    }

    final void setQualifiedName(String value) {
        qualifiedName_ = value;
    }

    final Object getElement() {
        return element_;
    }

    final void setElement(Object value) {
        element_ = value;
    }
}
