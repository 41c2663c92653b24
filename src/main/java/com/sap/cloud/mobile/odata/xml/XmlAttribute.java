/*
 * Pairs an XML name with a string value and renders it as name="value" for markup output, with the
 * value escaped.
 */
package com.sap.cloud.mobile.odata.xml;

/**
 * An attribute of an XML element.
 */
public class XmlAttribute {
    private final XmlName name;
    private final String value;

    public XmlAttribute(XmlName name, String value) {
        this.name = name;
        this.value = value;
    }

    public final XmlName getName() {
        return name;
    }

    /**
     * The name methods delegate to the XmlName, so a null name fails on these calls, not at
     * construction.
     */
    public final String getLocalName() {
        return name.getLocalName();
    }

    public final String getNamespaceURI() {
        return name.getNamespaceURI();
    }

    public final String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name.getQualifiedName() + "=\"" + XmlElement.escape(value, true) + "\"";
    }
}
