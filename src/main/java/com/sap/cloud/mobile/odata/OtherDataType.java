package com.sap.cloud.mobile.odata;

/**
 * OData data type extensions for other formats
 */
abstract class OtherDataType
{
    /*
     * JSON element type.
     */
    public final static DataType JSON_ELEMENT = DataType.newType(70, "JsonElement");

    /*
     * XML element type.
     */
    public final static DataType XML_ELEMENT = DataType.newType(71, "XmlElement");
}
