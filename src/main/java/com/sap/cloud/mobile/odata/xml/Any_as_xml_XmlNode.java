/*
 * Gives a checked cast from Object to XmlNode that fails with a CastException rather than a
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata.xml;

abstract class Any_as_xml_XmlNode {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.xml.XmlNode; null fails too.
     */
    public static com.sap.cloud.mobile.odata.xml.XmlNode cast(Object value) {
        // instanceof is false for null, so null is rejected.
        if (!(value instanceof com.sap.cloud.mobile.odata.xml.XmlNode))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.xml.XmlNode");
        return (com.sap.cloud.mobile.odata.xml.XmlNode) value;
    }
}
