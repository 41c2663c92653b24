/*
 * Gives a checked cast from Object to XmlComment that fails with a CastException rather than a
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata.xml;

abstract class Any_as_xml_XmlComment {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.xml.XmlComment; null fails too.
     */
    public static com.sap.cloud.mobile.odata.xml.XmlComment cast(Object value) {
        // instanceof is false for null, so null is rejected.
        if (!(value instanceof com.sap.cloud.mobile.odata.xml.XmlComment))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.xml.XmlComment");
        return (com.sap.cloud.mobile.odata.xml.XmlComment) value;
    }
}
