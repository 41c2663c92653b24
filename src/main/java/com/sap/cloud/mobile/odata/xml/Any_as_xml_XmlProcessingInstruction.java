/*
 * Gives a checked cast from Object to XmlProcessingInstruction that fails with a CastException
 * rather than a ClassCastException.
 */
package com.sap.cloud.mobile.odata.xml;

abstract class Any_as_xml_XmlProcessingInstruction {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.xml.XmlProcessingInstruction; null fails too.
     */
    public static com.sap.cloud.mobile.odata.xml.XmlProcessingInstruction cast(Object value) {
        // instanceof is false for null, so a null value is rejected.
        if (!(value instanceof com.sap.cloud.mobile.odata.xml.XmlProcessingInstruction))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.xml.XmlProcessingInstruction");
        return (com.sap.cloud.mobile.odata.xml.XmlProcessingInstruction) value;
    }
}
