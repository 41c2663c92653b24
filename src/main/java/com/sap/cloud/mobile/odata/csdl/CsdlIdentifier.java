/*
 * Validates and repairs OData identifiers while CSDL is parsed. check walks a name one code point
 * at a time and applies the leading-character rule to the first code point and the general rule to
 * the rest. On an invalid code point it either raises an error tied to the XML element or, when
 * DISABLE_NAME_VALIDATION is set, logs a single warning and stops scanning. checkNamespace applies
 * check to each dot-separated part. fix and fixNamespace rewrite text into identifier form instead
 * of reporting errors.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UTF16;
import com.sap.cloud.mobile.odata.core.UnicodeIdentifier;
import com.sap.cloud.mobile.odata.core.UnicodeIterator;
import com.sap.cloud.mobile.odata.xml.XmlElement;

public abstract class CsdlIdentifier {

    static void check(CsdlParser csdl, XmlElement element, String attributeName, String name) {
        check(csdl, element, attributeName, name, null);
    }

    /**
     * value is the text quoted in messages, such as the whole namespace when name is one of its
     * parts; it defaults to name.
     */
    static void check(CsdlParser csdl, XmlElement element, String attributeName, String name, String value) {
        int options = csdl.getCsdlOptions();
        String showValue = StringDefault.ifNull(value, name);
        // Empty names are rejected up front, because the loop below would accept them without
        // seeing any character.
        if (name.length() == 0) {
            throw csdl.errorWithElement(element, CharBuffer.join2(CharBuffer.join4("Invalid empty ", attributeName, " in ", ObjectFunction.toString(element)), "."));
        }

        UnicodeIterator $i = UnicodeIterator.of(name);
        boolean first = true;
        while ($i.hasNext()) {
            // Each step yields a whole code point as an int, so a character outside the Basic
            // Multilingual Plane is judged as one character.
            int ch = $i.next();
            String error = null;
            if (first ? !UnicodeIdentifier.isValidLeadingCharacter(ch) : !UnicodeIdentifier.isValidCharacter(ch)) {
                error = CharBuffer.join2(CharBuffer.join5("Invalid identifier " + (first ? "leading " : "") + "character ", showInvalidCharacter(ch), " in ", element.getLocalName(), " "), CharBuffer.join5(attributeName, "=\"", showValue, "\".", seeTypeDefinition()));
            }

            if (error != null) {
                if ((options & CsdlOption.DISABLE_NAME_VALIDATION) == 0) {
                    throw csdl.errorWithElement(element, error);
                }
                else {
                    csdl.warn(CharBuffer.join3(error, " The service metadata is not compliant with the OData specification, but identifier validation has been relaxed by the caller.", " Invalid identifiers could result in client/server interoperability issues. Recommendation: request an updated service metadata with valid identifiers."));
                    // Stops at the first bad code point, so a relaxed check gives at most one
                    // warning per name.
                    break;
                }

            }

            first = false;
        }
    }

    static void checkNamespace(CsdlParser csdl, XmlElement element, String attributeName, String namespace) {
        StringList parts = StringList.split(namespace, ".");
        // When splitting yields no parts, the whole attribute is reported as empty.
        if (parts.length() == 0) {
            throw csdl.errorWithElement(element, CharBuffer.join2(CharBuffer.join4("Invalid empty ", attributeName, " in ", ObjectFunction.toString(element)), "."));
        }
        else {
            int partCount = parts.length();
            for (int $i = 0; $i < partCount; $i++) {
                String part = parts.get($i);
                // Rejects empty segments, such as the middle one in "A..B", before any character
                // check.
                if (part.length() == 0) {
                    throw csdl.errorWithElement(element, CharBuffer.join9("Invalid empty ", attributeName, " part in ", element.getLocalName(), " ", attributeName, "=\"", namespace, "\"."));
                }
                else {
                    check(csdl, element, attributeName, part, namespace);
                }
            }

        }
    }

    /**
     * Trims characters that cannot start an identifier from the front and invalid characters from
     * the back, then replaces each invalid character left inside with '_'. For example, if '-' is
     * not a valid character, "a-b" becomes "a_b". Surrogate halves are always kept, because a
     * single char cannot judge a pair.
     */
    public static String fix(String value) {
        while (value.length() != 0) {
            char ch = value.charAt(0);
            if (UTF16.isSurrogate(ch) || UnicodeIdentifier.isValidLeadingCharacter(ch)) {
                break;
            }

            value = StringFunction.slice(value, 1);
        }

        while (value.length() != 0) {
            char ch = value.charAt(value.length() - 1);
            if (UTF16.isSurrogate(ch) || UnicodeIdentifier.isValidCharacter(ch)) {
                break;
            }

            value = StringFunction.slice(value, 0, -1);
        }

        int valueCount = value.length();
        CharBuffer fixed = new CharBuffer(valueCount);
        for (int $i = 0; $i < valueCount; $i++) {
            char ch = value.charAt($i);
            if (!UTF16.isSurrogate(ch) && !UnicodeIdentifier.isValidCharacter(ch)) {
                fixed.add('_');
            }
            else {
                fixed.add(ch);
            }
        }

        String result = fixed.toString();
        // An input that is empty or fully stripped yields "_".
        return StringDefault.ifEmpty(result, "_");
    }

    public static String fixNamespace(String namespace) {
        String fixed = StringFunction.replaceAll(namespace, "/", ".");
        // Slashes count as separators too, and empty segments are dropped; "a//b/" becomes
        // "a..b.", which gives the parts a and b and returns "a.b".
        StringList parts = StringList.split(fixed, ".").dropEmpty();
        int partCount = parts.length();
        for (int $i = 0; $i < partCount; $i++) {
            String part = parts.get($i);
            part = fix(part);
            parts.set($i, part);
        }

        return parts.join(".");
    }

    private static String seeTypeDefinition() {
        return " See the definition of TSimpleIdentifier in the OData EDM XML Schema (http://docs.oasis-open.org/odata/odata/v4.0/os/schemas/edm.xsd).";
    }

    private static String showInvalidCharacter(int ch) {
        // Printable ASCII from 33 to 126 is shown quoted, so '-' appears as '-' in single quotes;
        // space, control characters and non-ASCII code points go through IntFunction.unicodePlus.
        return ch > 32 && ch < 127 ? CharBuffer.join2(CharBuffer.join2("'", CharFunction.toString((char) (0xffff & ch))), "'") : IntFunction.unicodePlus(ch);
    }

}
