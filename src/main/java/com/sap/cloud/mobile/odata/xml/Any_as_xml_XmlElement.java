/*
 * Gives a checked cast from Object to XmlElement that fails with a CastException rather than a
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata.xml;

abstract class Any_as_xml_XmlElement {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.xml.XmlElement; null fails too.
     */
    public static com.sap.cloud.mobile.odata.xml.XmlElement cast(Object value) {
        // instanceof is false for null, so null is rejected.
        if (!(value instanceof com.sap.cloud.mobile.odata.xml.XmlElement))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.xml.XmlElement");
        return (com.sap.cloud.mobile.odata.xml.XmlElement) value;
    }
}
