/*
 * Gives a checked cast from Object to XmlName that fails with a CastException rather than a
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata.xml;

abstract class Any_as_xml_XmlName {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.xml.XmlName; null fails too.
     */
    public static com.sap.cloud.mobile.odata.xml.XmlName cast(Object value) {
        // instanceof is false for null, so null is rejected.
        if (!(value instanceof com.sap.cloud.mobile.odata.xml.XmlName))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.xml.XmlName");
        return (com.sap.cloud.mobile.odata.xml.XmlName) value;
    }
}
