/*
 * Renders a JSON element as indented multi-line text: each member of an object or array goes on
 * its own line, four spaces deeper than its container, and the closing bracket returns to the
 * container's indent. Every leaf is written by a JsonOutputStream in compact form, so escaping
 * matches the compact writer.
 */
package com.sap.cloud.mobile.odata.json;

/**
 * Formats JSON elements as indented text for logs and messages.
 */
public class JsonPretty {
    private JsonPretty() {
    }

    public static String print(JsonElement element) {
        StringBuilder sb = new StringBuilder();
        print(element, sb, "");
        return sb.toString();
    }

    private static void print(JsonElement element, StringBuilder sb, String indent) {
        // Members use inner, while the closing bracket uses indent so it lines up with the line
        // that opened the container.
        String inner = indent + "    ";
        if (element instanceof JsonObject) {
            JsonObject.EntryList entries = ((JsonObject) element).sortedEntries();
            // Empty containers print as {} or [] on one line instead of an empty indented block.
            if (entries.length() == 0) {
                sb.append("{}");
                return;
            }
            sb.append("{\n");
            for (int i = 0, n = entries.length(); i < n; i++) {
                JsonObject.Entry entry = entries.get(i);
                sb.append(inner).append(JsonOutputStream.quote(entry.getKey())).append(": ");
                print(entry.getValue(), sb, inner);
                // The last member gets only a newline, so with two entries the first ends in a
                // comma and newline and the second in a newline.
                sb.append(i + 1 < n ? ",\n" : "\n");
            }
            sb.append(indent).append('}');
        } else if (element instanceof JsonArray) {
            JsonArray array = (JsonArray) element;
            if (array.length() == 0) {
                sb.append("[]");
                return;
            }
            sb.append("[\n");
            for (int i = 0, n = array.length(); i < n; i++) {
                sb.append(inner);
                print(array.get(i), sb, inner);
                sb.append(i + 1 < n ? ",\n" : "\n");
            }
            sb.append(indent).append(']');
        } else {
            JsonOutputStream out = JsonOutputStream.withBuffer();
            out.writeElement(element);
            sb.append(out.toString());
        }
    }
}
