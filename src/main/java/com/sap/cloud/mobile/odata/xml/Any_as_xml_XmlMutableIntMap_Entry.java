/*
 * Gives a checked cast from Object to the XmlMutableIntMap entry type that fails with a
 * CastException rather than a ClassCastException.
 */
package com.sap.cloud.mobile.odata.xml;

abstract class Any_as_xml_XmlMutableIntMap_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.xml.XmlMutableIntMap.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.xml.XmlMutableIntMap.Entry cast(Object value) {
        // instanceof is false for null, so null is rejected.
        if (!(value instanceof com.sap.cloud.mobile.odata.xml.XmlMutableIntMap.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.xml.XmlMutableIntMap.Entry");
        return (com.sap.cloud.mobile.odata.xml.XmlMutableIntMap.Entry) value;
    }
}
