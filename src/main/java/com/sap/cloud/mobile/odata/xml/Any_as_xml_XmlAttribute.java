/*
 * Gives a checked cast from Object to XmlAttribute that fails with a CastException rather than a
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata.xml;

abstract class Any_as_xml_XmlAttribute {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.xml.XmlAttribute; null fails too.
     */
    public static com.sap.cloud.mobile.odata.xml.XmlAttribute cast(Object value) {
        // instanceof is false for null, so null is rejected, not returned.
        if (!(value instanceof com.sap.cloud.mobile.odata.xml.XmlAttribute))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.xml.XmlAttribute");
        return (com.sap.cloud.mobile.odata.xml.XmlAttribute) value;
    }
}
