/*
 * Holds a namespace URI, prefix and local name. A null URI or prefix is stored as an empty string,
 * so getQualifiedName only tests the prefix length. For example, prefix m with local name value
 * gives m:value, and no prefix gives value.
 */
package com.sap.cloud.mobile.odata.xml;

/**
 * A qualified XML name: namespace URI, prefix and local name.
 */
public class XmlName {
    private final String namespaceURI;
    private final String prefix;
    private final String localName;

    public XmlName(String namespaceURI, String prefix, String localName) {
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
        this.prefix = prefix == null ? "" : prefix;
        this.localName = localName;
    }

    public final String getNamespaceURI() {
        return namespaceURI;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getLocalName() {
        return localName;
    }

    /**
     * Returns the name as written: "prefix:localName" or "localName".
     */
    public final String getQualifiedName() {
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    @Override
    public String toString() {
        return getQualifiedName();
    }
}
