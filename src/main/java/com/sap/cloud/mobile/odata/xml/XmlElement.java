/*
 * Builds and serialises a small XML tree: the nested Parser walks a string with one cursor,
 * creating XmlElement nodes and attaching attributes, text, comments and processing instructions
 * as it goes. Namespace declarations are gathered per element into a map shared with its
 * descendants. Qualified names become XmlName values only after all of a start tag's attributes
 * are read. Text and CDATA are buffered and flushed as one Text node whenever markup interrupts
 * them. Each parsed element records the line its start tag began on, each parse error carries the
 * parser's current line, and toString and escape turn a tree back into markup.
 */
package com.sap.cloud.mobile.odata.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * An XML element with its attributes and child nodes. XmlElement.parse reads a document (with
 * namespaces, character and entity references, CDATA, comments and processing instructions) and
 * returns its document element.
 */
public class XmlElement extends XmlNode {
    private final XmlName name;
    private final XmlAttributeList attributes = new XmlAttributeList();
    private final XmlNodeList childNodes = new XmlNodeList();
    /**
     * Set only by Parser, to the line where the start tag began; an element built with the
     * constructor keeps 0.
     */
    private int lineNumber;

    public XmlElement(XmlName name) {
        this.name = name;
    }

    @Override
    public int getNodeType() {
        return ELEMENT;
    }

    public final XmlName getName() {
        return name;
    }

    public final String getLocalName() {
        return name.getLocalName();
    }

    public final String getNamespaceURI() {
        return name.getNamespaceURI();
    }

    /**
     * Returns the line of the document where the element starts (1-based).
     */
    public final int getLineNumber() {
        return lineNumber;
    }

    public final XmlAttributeList getAttributes() {
        return attributes;
    }

    /**
     * Returns the value of the attribute with this local name (in no namespace, or in any
     * namespace if none in no namespace), or null if absent.
     */
    public final String getAttribute(String localName) {
        // An attribute in no namespace is returned at once; otherwise the first namespaced match
        // is remembered. For m:type="a" followed by type="b" the result is "b"; with only
        // m:type="a" it is "a".
        String other = null;
        for (XmlAttribute a : attributes) {
            if (a.getLocalName().equals(localName)) {
                if (a.getNamespaceURI().length() == 0) {
                    return a.getValue();
                }
                if (other == null) {
                    other = a.getValue();
                }
            }
        }
        return other;
    }

    public final boolean hasAttribute(String localName) {
        // An attribute whose value is empty still counts as present; only null means absent.
        return getAttribute(localName) != null;
    }

    public final void addAttribute(XmlAttribute attribute) {
        attributes.add(attribute);
    }

    public final XmlNodeList getChildNodes() {
        return childNodes;
    }

    public final void addChild(XmlNode node) {
        // The parent link is set before the node is added, so the child's getParentElement points
        // at this element.
        node.setParentElement(this);
        childNodes.add(node);
    }

    /**
     * Returns the child elements, in document order.
     */
    public final XmlElementList getChildElements() {
        // A new list is built on each call, so adding to it does not change this element's
        // children.
        XmlElementList result = new XmlElementList();
        for (XmlNode node : childNodes) {
            if (node instanceof XmlElement) {
                result.add((XmlElement) node);
            }
        }
        return result;
    }

    /**
     * Returns the child elements with this local name.
     */
    public final XmlElementList getChildElements(String localName) {
        XmlElementList result = new XmlElementList();
        for (XmlNode node : childNodes) {
            // Only the local name is compared, so matching elements from any namespace are
            // returned.
            if (node instanceof XmlElement && ((XmlElement) node).getLocalName().equals(localName)) {
                result.add((XmlElement) node);
            }
        }
        return result;
    }

    /**
     * Returns the first child element with this local name, or null.
     */
    public final XmlElement getFirstChild(String localName) {
        for (XmlNode node : childNodes) {
            if (node instanceof XmlElement && ((XmlElement) node).getLocalName().equals(localName)) {
                return (XmlElement) node;
            }
        }
        return null;
    }

    @Override
    public String getTextContent() {
        // Each child supplies its own text content, so nested elements recurse and processing
        // instructions add nothing.
        StringBuilder sb = new StringBuilder();
        for (XmlNode node : childNodes) {
            sb.append(node.getTextContent());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(name.getQualifiedName());
        for (XmlAttribute a : attributes) {
            sb.append(' ').append(a.toString());
        }
        // An element with no children is written in self-closing form, such as <a x="1"/>.
        if (childNodes.length() == 0) {
            return sb.append("/>").toString();
        }
        sb.append('>');
        // Text nodes escape their content, and elements recurse into their own children.
        for (XmlNode node : childNodes) {
            sb.append(node.toString());
        }
        return sb.append("</").append(name.getQualifiedName()).append('>').toString();
    }

    /**
     * <, > and & are always replaced; a double quote becomes &quot; only when inAttribute is true.
     * For example, a<b&"c" as text gives a&lt;b&amp;"c".
     */
    static String escape(String text, boolean inAttribute) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append(inAttribute ? "&quot;" : "\""); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Parses an XML document and returns its document element.
     *
     * @throws XmlException if the text is not well-formed XML.
     */
    public static XmlElement parse(String text) {
        // Each call uses a fresh Parser, so no cursor or line state carries over between
        // documents.
        return new Parser(text).parseDocument();
    }

    /**
     * The parser reads s left to right with cursor p. It keeps line current by counting every
     * newline it passes, whether it steps one character at a time or jumps over a substring and
     * calls countLines.
     */
    private static final class Parser {
        private final String s;
        private int p;
        /**
         * The 1-based line at the cursor; error reports it, and readElement records it as each
         * element's line number.
         */
        private int line = 1;

        Parser(String s) {
            this.s = s;
        }

        XmlElement parseDocument() {
            // A leading byte order mark is skipped by starting the cursor after it.
            if (s.startsWith("\uFEFF")) {
                p = 1;
            }
            XmlElement root = null;
            // Comments and processing instructions outside the document element are read and
            // dropped, and a DOCTYPE is skipped. Only one element may be read here.
            for (;;) {
                skipSpace();
                if (p >= s.length()) {
                    break;
                }
                if (s.startsWith("<?", p)) {
                    readProcessingInstruction();
                } else if (s.startsWith("<!--", p)) {
                    readComment();
                } else if (s.startsWith("<!DOCTYPE", p)) {
                    skipDoctype();
                } else if (s.charAt(p) == '<' && root == null) {
                    // The document element starts with an empty namespace map, which readElement
                    // copies before adding any declaration.
                    root = readElement(new HashMap<String, String>());
                } else {
                    // Any other non-space character, or a second element, stops parsing with an
                    // error.
                    throw error("content after the document element");
                }
            }
            if (root == null) {
                // Text holding only space, comments, instructions or a DOCTYPE ends here.
                throw error("no document element");
            }
            return root;
        }

        private XmlElement readElement(Map<String, String> outerNamespaces) {
            // The line is taken before '<' is consumed, so the element records where its start tag
            // begins.
            int startLine = line;
            expect("<");
            String qname = readName();
            // Attributes stay unresolved until the tag ends, because an xmlns declaration written
            // after a prefixed attribute still applies to it, as in <a m:x="1" xmlns:m="u">.
            java.util.List<String[]> raw = new java.util.ArrayList<>();
            Map<String, String> namespaces = outerNamespaces;
            boolean empty;
            for (;;) {
                boolean spaced = skipSpace();
                if (s.startsWith("/>", p)) {
                    p += 2;
                    empty = true;
                    break;
                }
                if (s.startsWith(">", p)) {
                    p += 1;
                    empty = false;
                    break;
                }
                // Attributes must be separated from the name and from each other by white space,
                // so <a x="1"y="2"> fails here.
                if (!spaced) {
                    throw error("expected white space, '>' or '/>'");
                }
                String an = readName();
                skipSpace();
                expect("=");
                skipSpace();
                String av = readQuoted();
                if (an.equals("xmlns") || an.startsWith("xmlns:")) {
                    // The map is copied on the first declaration, so declarations apply only to
                    // this element and its descendants and never reach the parent's or siblings'
                    // map.
                    if (namespaces == outerNamespaces) {
                        namespaces = new HashMap<>(outerNamespaces);
                    }
                    // xmlns sets the default namespace under the key that resolve looks up for
                    // unprefixed elements; xmlns:m is stored under m, the part after the six
                    // characters of "xmlns:".
                    namespaces.put(an.equals("xmlns") ? "" : an.substring(6), av);
                }
                // Declarations are also kept as ordinary attributes of the element.
                raw.add(new String[]{an, av});
            }
            XmlElement element = new XmlElement(resolve(qname, namespaces, true));
            element.lineNumber = startLine;
            for (String[] a : raw) {
                element.addAttribute(new XmlAttribute(resolve(a[0], namespaces, false), a[1]));
            }
            if (empty) {
                return element;
            }
            // Character data from plain text, references and CDATA collects here, so
            // <a>x&amp;<![CDATA[y]]></a> yields one Text node, x&y.
            StringBuilder text = new StringBuilder();
            for (;;) {
                if (p >= s.length()) {
                    throw error("missing end tag </" + qname + ">");
                }
                char c = s.charAt(p);
                if (c == '<') {
                    if (s.startsWith("</", p)) {
                        // Pending text is attached before the tag ends, so child order follows the
                        // document.
                        flushText(element, text);
                        p += 2;
                        String end = readName();
                        // The end tag is compared as written, prefix included, so <m:a></n:a>
                        // fails even if both prefixes map to one URI.
                        if (!end.equals(qname)) {
                            throw error("end tag </" + end + "> does not match <" + qname + ">");
                        }
                        skipSpace();
                        expect(">");
                        return element;
                    } else if (s.startsWith("<!--", p)) {
                        flushText(element, text);
                        element.addChild(readComment());
                    } else if (s.startsWith("<![CDATA[", p)) {
                        // Nine is the length of "<![CDATA["; the content is taken verbatim, with
                        // no reference decoding.
                        int end = s.indexOf("]]>", p + 9);
                        if (end == -1) {
                            throw error("unterminated CDATA section");
                        }
                        String data = s.substring(p + 9, end);
                        countLines(data);
                        text.append(data);
                        p = end + 3;
                    } else if (s.startsWith("<?", p)) {
                        flushText(element, text);
                        element.addChild(readProcessingInstruction());
                    } else {
                        flushText(element, text);
                        // The child inherits this element's map, including any declarations this
                        // element added.
                        element.addChild(readElement(namespaces));
                    }
                } else if (c == '&') {
                    // readReference moves the cursor past the ';' itself.
                    text.append(readReference());
                } else {
                    if (c == '\n') {
                        line++;
                    }
                    text.append(c);
                    p++;
                }
            }
        }

        private static void flushText(XmlElement element, StringBuilder text) {
            // An empty buffer adds no node, so adjacent markup creates no empty Text children.
            if (text.length() != 0) {
                element.addChild(new XmlNode.Text(text.toString()));
                text.setLength(0);
            }
        }

        private XmlName resolve(String qname, Map<String, String> namespaces, boolean isElement) {
            int colon = qname.indexOf(':');
            if (colon == -1) {
                // An unprefixed element takes the default namespace in scope, if any, while an
                // unprefixed attribute is always in no namespace. XmlName stores a missing default
                // as an empty URI.
                return new XmlName(isElement ? namespaces.get("") : "", "", qname);
            }
            String prefix = qname.substring(0, colon);
            // The xml and xmlns prefixes are bound to fixed URIs and need no declaration; any
            // other prefix must be declared on this element or an ancestor.
            String uri = prefix.equals("xml") ? "http://www.w3.org/XML/1998/namespace"
                : prefix.equals("xmlns") ? "http://www.w3.org/2000/xmlns/" : namespaces.get(prefix);
            if (uri == null) {
                throw error("undeclared namespace prefix '" + prefix + "'");
            }
            return new XmlName(uri, prefix, qname.substring(colon + 1));
        }

        private XmlComment readComment() {
            int end = s.indexOf("-->", p + 4);
            if (end == -1) {
                throw error("unterminated comment");
            }
            String text = s.substring(p + 4, end);
            countLines(text);
            p = end + 3;
            return new XmlComment(text);
        }

        private XmlProcessingInstruction readProcessingInstruction() {
            int end = s.indexOf("?>", p + 2);
            if (end == -1) {
                throw error("unterminated processing instruction");
            }
            String body = s.substring(p + 2, end);
            countLines(body);
            p = end + 2;
            // The target runs up to the first white space, and the trimmed rest is the data. For
            // <?xml-stylesheet href="s.xsl"?> the target is xml-stylesheet and the data is
            // href="s.xsl".
            int space = 0;
            while (space < body.length() && !Character.isWhitespace(body.charAt(space))) {
                space++;
            }
            return new XmlProcessingInstruction(body.substring(0, space), body.substring(space).trim());
        }

        private void skipDoctype() {
            // Square brackets are counted so that a '>' inside an internal subset does not end the
            // DOCTYPE; <!DOCTYPE a [<!ELEMENT a ANY>]> ends only at its last '>'.
            int depth = 0;
            while (p < s.length()) {
                char c = s.charAt(p++);
                if (c == '\n') {
                    line++;
                } else if (c == '[') {
                    depth++;
                } else if (c == ']') {
                    depth--;
                } else if (c == '>' && depth == 0) {
                    return;
                }
            }
            throw error("unterminated DOCTYPE");
        }

        private String readQuoted() {
            if (p >= s.length() || (s.charAt(p) != '"' && s.charAt(p) != '\'')) {
                throw error("expected quoted attribute value");
            }
            // Either quote kind may open the value, and only the same kind closes it, so the other
            // kind is literal inside.
            char quote = s.charAt(p++);
            StringBuilder sb = new StringBuilder();
            for (;;) {
                if (p >= s.length()) {
                    throw error("unterminated attribute value");
                }
                char c = s.charAt(p);
                if (c == quote) {
                    p++;
                    return sb.toString();
                }
                if (c == '<') {
                    throw error("'<' in attribute value");
                }
                if (c == '&') {
                    // Decoded references bypass the space normalisation below, so &#10; keeps a
                    // newline in the value.
                    sb.append(readReference());
                } else {
                    if (c == '\n') {
                        line++;
                    }
                    // Attribute value normalisation: white space characters become spaces.
                    sb.append(c == '\n' || c == '\r' || c == '\t' ? ' ' : c);
                    p++;
                }
            }
        }

        private String readReference() {
            // The ';' must come within 12 characters of the '&', so the reference name between
            // them has at most 11 characters.
            int end = s.indexOf(';', p);
            if (end == -1 || end - p > 12) {
                throw error("bad character or entity reference");
            }
            String ref = s.substring(p + 1, end);
            p = end + 1;
            switch (ref) {
                case "lt": return "<";
                case "gt": return ">";
                case "amp": return "&";
                case "quot": return "\"";
                case "apos": return "'";
                default:
                    try {
                        if (ref.startsWith("#x")) {
                            // The hexadecimal form turns &#x41; into "A"; code points above the
                            // basic plane become a surrogate pair through Character.toChars.
                            return new String(Character.toChars(Integer.parseInt(ref.substring(2), 16)));
                        }
                        if (ref.startsWith("#")) {
                            return new String(Character.toChars(Integer.parseInt(ref.substring(1))));
                        }
                    } catch (IllegalArgumentException e) {
                        throw error("bad character reference &" + ref + ";");
                    }
                    // Only the five predefined entities are known.
                    throw error("unknown entity &" + ref + ";");
            }
        }

        private String readName() {
            int start = p;
            while (p < s.length()) {
                char c = s.charAt(p);
                // The colon is a name character, so a prefixed name comes back whole for resolve
                // to split. Any character above 0x7f is accepted.
                if (Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.' || c > 0x7f) {
                    p++;
                } else {
                    break;
                }
            }
            if (p == start) {
                throw error("expected a name");
            }
            return s.substring(start, p);
        }

        /**
         * The return value tells whether anything was skipped, which readElement uses to require
         * space between attributes.
         */
        private boolean skipSpace() {
            int start = p;
            while (p < s.length()) {
                char c = s.charAt(p);
                if (c == '\n') {
                    line++;
                } else if (c != ' ' && c != '\t' && c != '\r') {
                    break;
                }
                p++;
            }
            return p != start;
        }

        private void expect(String token) {
            if (!s.startsWith(token, p)) {
                throw error("expected '" + token + "'");
            }
            p += token.length();
        }

        private void countLines(String text) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    line++;
                }
            }
        }

        private XmlException error(String message) {
            // The exception is returned rather than thrown, so callers write throw error(...) to
            // end a path. The line is wherever the cursor stood when the problem was found.
            return XmlException.withMessage("Invalid XML at line " + line + ": " + message + ".");
        }
    }
}
