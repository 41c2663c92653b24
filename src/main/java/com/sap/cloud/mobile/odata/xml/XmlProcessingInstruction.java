/*
 * Holds a processing instruction's target and data, split by the parser at the first white space.
 * It contributes no text content, and toString writes the data after one space only when the data
 * is non-empty.
 */
package com.sap.cloud.mobile.odata.xml;

/**
 * An XML processing instruction, e.g. &lt;?xml-stylesheet href="s.xsl"?&gt;.
 */
public class XmlProcessingInstruction extends XmlNode {
    private final String target;
    private final String data;

    public XmlProcessingInstruction(String target, String data) {
        this.target = target;
        this.data = data;
    }

    @Override
    public int getNodeType() {
        return PROCESSING_INSTRUCTION;
    }

    @Override
    public String getTextContent() {
        return "";
    }

    public final String getTarget() {
        return target;
    }

    public final String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "<?" + target + (data.length() == 0 ? "" : " " + data) + "?>";
    }
}
