/*
 * An XML comment node that keeps its text as given and renders it between <!-- and -->.
 */
package com.sap.cloud.mobile.odata.xml;

/**
 * An XML comment.
 */
public class XmlComment extends XmlNode {
    private final String text;

    public XmlComment(String text) {
        this.text = text;
    }

    @Override
    public int getNodeType() {
        return COMMENT;
    }

    @Override
    public String getTextContent() {
        // A comment adds nothing to text content, so its text is not returned here.
        return "";
    }

    public final String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "<!--" + text + "-->";
    }
}
