/*
 * Converts between OData geospatial values and GeoJSON by way of well-known text (WKT). format
 * parses the value's WKT with a small cursor-based reader into nested JsonArrays of coordinates
 * and adds a "crs" member carrying "EPSG:" plus the SRS code. parse turns such a crs into an
 * "SRID=n;" prefix, rebuilds WKT from the GeoJSON type and coordinates, and passes it to the
 * geography or geometry WKT parser chosen by the target type.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.GeographyValue;
import com.sap.cloud.mobile.odata.GeometryValue;
import com.sap.cloud.mobile.odata.GeospatialValue;
import com.sap.cloud.mobile.odata.WellKnownTextException;

/**
 * Converts geospatial values to and from GeoJSON (RFC 7946 shapes, with the OData "crs"
 * member for the SRID), going through their well-known text.
 */
public abstract class GeoJson {
    private GeoJson() {
    }

    /**
     * Returns the GeoJSON text of a geography or geometry value.
     */
    public static String format(DataValue geospatial) {
        // A value that is not a GeospatialValue fails here with ClassCastException; after this,
        // anything that is not a GeographyValue is treated as a GeometryValue.
        GeospatialValue value = (GeospatialValue) geospatial;
        String wkt = value instanceof GeographyValue
            ? ((GeographyValue) value).formatWKT(false)
            : ((GeometryValue) value).formatWKT(false);
        JsonObject object = toGeoJson(wkt.trim());
        JsonObject crs = new JsonObject();
        crs.set("type", JsonString.of("name"));
        JsonObject properties = new JsonObject();
        // An SRS code of 4326 becomes the name "EPSG:4326".
        properties.set("name", JsonString.of("EPSG:" + value.getSrsCode()));
        crs.set("properties", properties);
        object.set("crs", crs);
        return object.toString();
    }

    /**
     * Parses GeoJSON text into a value of a geography or geometry type.
     *
     * @throws WellKnownTextException if the text is not a GeoJSON shape.
     */
    public static DataValue parse(String text, DataType type) {
        JsonObject object = JsonObject.fromElement(JsonElement.parse(text));
        String srid = "";
        JsonElement crs = object.get("crs");
        if (crs instanceof JsonObject) {
            JsonElement properties = ((JsonObject) crs).get("properties");
            if (properties instanceof JsonObject) {
                String name = ((JsonObject) properties).getNullableString("name");
                // Only a crs of the shape written by format is read: for the name "EPSG:4326",
                // substring(5) drops the prefix and srid becomes "SRID=4326;"; any other crs is
                // ignored.
                if (name != null && name.startsWith("EPSG:")) {
                    srid = "SRID=" + name.substring(5) + ";";
                }
            }
        }
        String wkt = srid + toWKT(object);
        return type.isGeography() ? GeographyValue.parseAnyWKT(wkt, srid.length() != 0) : GeometryValue.parseAnyWKT(wkt, srid.length() != 0);
    }

    private static String toWKT(JsonObject object) {
        String type = object.getString("type");
        // A collection becomes "Collection(" followed by each member's WKT, built recursively and
        // separated by commas.
        if (type.equals("GeometryCollection")) {
            JsonArray geometries = object.getArray("geometries");
            StringBuilder sb = new StringBuilder("Collection(");
            for (int i = 0, n = geometries.length(); i < n; i++) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(toWKT(JsonObject.fromElement(geometries.get(i))));
            }
            return sb.append(')').toString();
        }
        JsonArray coordinates = object.getArray("coordinates");
        StringBuilder sb = new StringBuilder(type);
        if (type.equals("Point")) {
            sb.append('(');
            position(sb, coordinates);
            return sb.append(')').toString();
        }
        // MultiPoint wraps each position in its own parentheses: [[1,2],[3,4]] gives
        // "MultiPoint((1 2),(3 4))".
        if (type.equals("MultiPoint")) {
            sb.append('(');
            for (int i = 0, n = coordinates.length(); i < n; i++) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append('(');
                position(sb, JsonArray.fromElement(coordinates.get(i)));
                sb.append(')');
            }
            return sb.append(')').toString();
        }
        // Every other type name is used as the WKT keyword and its coordinate nesting is kept: a
        // LineString [[1,2],[3,4]] gives "LineString(1 2,3 4)" and a Polygon [[[0,0],[1,0],[0,0]]]
        // gives "Polygon((0 0,1 0,0 0))".
        nested(sb, coordinates);
        return sb.toString();
    }

    private static void nested(StringBuilder sb, JsonArray array) {
        sb.append('(');
        for (int i = 0, n = array.length(); i < n; i++) {
            if (i != 0) {
                sb.append(',');
            }
            JsonArray item = JsonArray.fromElement(array.get(i));
            // An item whose first entry is an array is another level of nesting; otherwise it is a
            // position, and an empty item adds nothing between the commas.
            if (item.length() != 0 && item.get(0) instanceof JsonArray) {
                nested(sb, item);
            } else {
                position(sb, item);
            }
        }
        sb.append(')');
    }

    private static void position(StringBuilder sb, JsonArray position) {
        for (int i = 0, n = position.length(); i < n; i++) {
            if (i != 0) {
                sb.append(' ');
            }
            sb.append(position.get(i).toString());
        }
    }

    private static JsonObject toGeoJson(String wkt) {
        int open = wkt.indexOf('(');
        if (open == -1) {
            throw WellKnownTextException.withMessage("Invalid well-known text: " + wkt);
        }
        // The keyword is everything before the first '(' in upper case, so "Point(1 2)" splits
        // into "POINT" and the body "(1 2)"; text without '(' was already rejected above.
        String keyword = wkt.substring(0, open).trim().toUpperCase();
        String body = wkt.substring(open).trim();
        JsonObject object = new JsonObject();
        if (keyword.equals("COLLECTION") || keyword.equals("GEOMETRYCOLLECTION")) {
            object.set("type", JsonString.of("GeometryCollection"));
            JsonArray geometries = new JsonArray();
            // The outer parentheses are stripped and the rest is split at commas outside any
            // parentheses, each part parsed recursively as its own shape.
            for (String part : splitTopLevel(body.substring(1, body.length() - 1))) {
                // splitTopLevel always returns at least one part, so an empty "Collection()"
                // yields one blank part that is skipped here, leaving an empty geometries array.
                if (part.trim().length() != 0) {
                    geometries.add(toGeoJson(part.trim()));
                }
            }
            object.set("geometries", geometries);
            return object;
        }
        String type;
        switch (keyword) {
            case "POINT": type = "Point"; break;
            case "MULTIPOINT": type = "MultiPoint"; break;
            case "LINESTRING": type = "LineString"; break;
            case "MULTILINESTRING": type = "MultiLineString"; break;
            case "POLYGON": type = "Polygon"; break;
            case "MULTIPOLYGON": type = "MultiPolygon"; break;
            default: throw WellKnownTextException.withMessage("Invalid well-known text: " + wkt);
        }
        object.set("type", JsonString.of(type));
        // A one-element array serves as a cursor that the recursive list calls advance in place.
        int[] at = {0};
        JsonArray coordinates = list(body, at);
        if (type.equals("Point")) {
            // list wraps the single position, giving [[1,2]] for "(1 2)", so the first entry is
            // taken; "Point()" gives an empty array.
            object.set("coordinates", coordinates.length() == 0 ? new JsonArray() : coordinates.get(0));
        } else if (type.equals("MultiPoint")) {
            JsonArray points = new JsonArray();
            for (int i = 0, n = coordinates.length(); i < n; i++) {
                JsonArray item = JsonArray.fromElement(coordinates.get(i));
                // Both MultiPoint forms are accepted: "((1 2),(3 4))" gives items such as [[1,2]]
                // that are unwrapped, while "(1 2,3 4)" gives positions that are used as they are.
                points.add(item.length() != 0 && item.get(0) instanceof JsonArray ? item.get(0) : item);
            }
            object.set("coordinates", points);
        } else {
            object.set("coordinates", coordinates);
        }
        return object;
    }

    /** Reads "(item, item, ...)" where an item is a nested list or a position "x y [z [m]]". */
    private static JsonArray list(String s, int[] at) {
        skip(s, at);
        if (at[0] >= s.length() || s.charAt(at[0]) != '(') {
            throw WellKnownTextException.withMessage("Invalid well-known text: " + s);
        }
        at[0]++;
        JsonArray result = new JsonArray();
        skip(s, at);
        if (at[0] < s.length() && s.charAt(at[0]) == ')') {
            at[0]++;
            return result;
        }
        for (;;) {
            skip(s, at);
            if (s.charAt(at[0]) == '(') {
                result.add(list(s, at));
            } else {
                int start = at[0];
                // A position runs up to the next ',' or ')' and is split on white space, so "1 2
                // 3" gives three JsonNumbers.
                while (at[0] < s.length() && s.charAt(at[0]) != ',' && s.charAt(at[0]) != ')') {
                    at[0]++;
                }
                JsonArray position = new JsonArray();
                for (String number : s.substring(start, at[0]).trim().split("\\s+")) {
                    position.add(JsonNumber.of(number));
                }
                result.add(position);
            }
            skip(s, at);
            // The character after an item must close the list or separate the item from the next
            // one; anything else is rejected.
            char c = s.charAt(at[0]++);
            if (c == ')') {
                return result;
            }
            if (c != ',') {
                throw WellKnownTextException.withMessage("Invalid well-known text: " + s);
            }
        }
    }

    private static void skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
    }

    private static java.util.List<String> splitTopLevel(String s) {
        java.util.List<String> parts = new java.util.ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // depth tracks parentheses so that commas inside a shape do not split it: "Point(1
            // 2),LineString(1 2,3 4)" gives two parts.
            if (c == '(') depth++;
            else if (c == ')') depth--;
            else if (c == ',' && depth == 0) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        // The text after the last top-level comma is always added, so an empty string yields one
        // empty part.
        parts.add(s.substring(start));
        return parts;
    }
}
