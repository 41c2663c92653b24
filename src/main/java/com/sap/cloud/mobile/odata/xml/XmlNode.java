package com.sap.cloud.mobile.odata.xml;

/**
 * A node of an XML document: an element, text, comment or processing instruction.
 */
public abstract class XmlNode {
    public static final int ELEMENT = 1;
    public static final int TEXT = 3;
    public static final int PROCESSING_INSTRUCTION = 7;
    public static final int COMMENT = 8;

    private XmlElement parent_;

    public abstract int getNodeType();

    /**
     * Returns the element that contains this node, or null for the document element.
     */
    public final XmlElement getParentElement() {
        return parent_;
    }

    final void setParentElement(XmlElement parent) {
        parent_ = parent;
    }

    /**
     * Returns the text content of the node (for an element, the concatenated text of its
     * descendants).
     */
    public abstract String getTextContent();

    /**
     * A text node.
     */
    public static class Text extends XmlNode {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        @Override
        public int getNodeType() {
            return TEXT;
        }

        @Override
        public String getTextContent() {
            return text;
        }

        @Override
        public String toString() {
            return XmlElement.escape(text, false);
        }
    }
}
