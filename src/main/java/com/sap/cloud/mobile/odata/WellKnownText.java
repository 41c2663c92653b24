package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * Parsing utilities for Simple Feature Well Known Text (WKT).
 *
 * ## Example
 *
 * [SIMPLE TEXT]
 * ----
 * "SRID=4326;POINT(-122.350220 47.649154)"
 * ----
 *
 * Well Known Text strings begin with a tag which corresponds to the top
 * level geometry type, e.g. "POINT", "LINESTRING", etc. The tag is
 * matched without regard to case.
 *
 * Optionally, the *SRID* parameter may precede the tag with the
 * prefix `SRID=` followed by an SRID code and terminated by a semicolon.
 *
 * Coordinate values are represented by floating point numbers:
 *
 * [SIMPLE TEXT]
 * ----
 * POINT(x y)
 * ----
 *
 * where _x_ and _y_ are the horizontal coordinates.
 *
 * When there is a vertical coordinate, it follows _y_:
 *
 * [SIMPLE TEXT]
 * ----
 * POINT(x y z)
 * ----
 *
 * Each coordinate in a point is separated by a single space.
 *
 * Coordinate points are separated by commas and logical collections
 * are surrounded by matching parentheses.
 *
 * [SIMPLE TEXT]
 * ----
 * LINESTRING(-30 10, 30 -10, 30 10)
 * ----
 *
 * The token `EMPTY` may take the place of the parenthesized text.
 */
class WellKnownText {
  /** Processes SRID support.
   *
   * @param text             Current text remaining.
   * @param value            SRID return value when `hasSRID=true`.
   * @param hasSRID          Expect SRID when true.
   */
  static public String afterParsingSRID(
    String text,
    MutableInt value,
    boolean hasSRID)
  {
    String result = text;
    if (hasSRID) {
      if (!StringFunction.startsWith(text, "SRID=")) {
        throw WellKnownTextException.withMessage(CharBuffer.join2(
          "Missing 'SRID=' prefix: ",
          text));
      }

      // Search starts at index 5, just past the five characters of "SRID=". For "SRID=4326;POINT(1
      // 2)" the semicolon is at 9, so the code text is "4326".
      int pos = StringFunction.indexOfChar(text, ';', 5);
      if (pos == -1) {
        throw WellKnownTextException.withMessage(CharBuffer.join2(
          "Missing semicolon after SRID: ",
          text));
      }

      Integer parsedSRID = SchemaFormat.parseInt(StringFunction.slice(text, 5, pos));
      // A code that does not parse as an integer becomes -1, so the range check below rejects it.
      int sridValue =parsedSRID != null ?
        NullableInt.getValue(parsedSRID) : -1;
      // Accepted codes are 0 through 99999; "SRID=;" and "SRID=100000;" both throw.
      if ((sridValue < 0) || (sridValue > 99999)) {
        throw WellKnownTextException.withMessage(CharBuffer.join2(
          "Invalid SRID: ",
          text));
      }

      value.setValue( sridValue );
      // Only the text after the semicolon goes on to tag parsing: "SRID=4326;POINT(1 2)" leaves
      // "POINT(1 2)".
      result = StringFunction.substring(text, pos + 1);
    }
    // Without SRID the text is returned unchanged and value is not written.
    return result;
  }

  /** Expects tag and parentheses enclosing text.
   *
   * Validates presence of tag and returns text enclosed in parentheses.
   *
   * @param text          Current text remaining.
   * @param kindText      Expected tag.
   * @param hasKind       Expect tag when true.
   */
  static public String expectKindParens(
    String text,
    String kindText,
    boolean hasKind)
  {
    // Trimming first lets whitespace precede the tag.
    String result = StringFunction.trim(text);
    int count = result.length();
    int pos = 0;
    if (hasKind) {
      int next = kindText.length();
      if (count < next) {
        throw WellKnownTextException.withMessage(CharBuffer.join4(
          "Missing ",
          kindText,
          " prefix: ",
          result));
      } else {
        for (pos = 0; pos < next; pos++) {
          // Both sides are upper-cased, so "point" matches the tag "POINT".
          int c1 = CharFunction.toUpperCase(result.charAt(pos));
          int c2 = CharFunction.toUpperCase(kindText.charAt(pos));
          if (c1 != c2) {
            throw WellKnownTextException.withMessage(CharBuffer.join4(
              "Missing ",
              kindText,
              " prefix: ",
              result));
          }
        }

        pos = kindText.length();
      }
    }

    // Whitespace between the tag and the parenthesis is dropped here, so "POINT (1 2)" is
    // accepted.
    result = StringFunction.trim(StringFunction.slice(result, pos, count));

    // "EMPTY" and "()" both yield the empty string.
    if (StringFunction.equalsIgnoreCase(result, "empty")) {
      result = "";
    } else {
      // Only the first and last characters are checked here; nesting inside is checked by
      // splitWithComma.
      if (!(StringFunction.startsWith(result, "(") &&
            StringFunction.endsWith(result, ")")))
      {
        throw WellKnownTextException.withMessage(CharBuffer.join2(
          "Missing starting and/or ending parenthesis: ",
          result));
      }

      // Removes the outer pair: "(1 2, 3 4)" becomes "1 2, 3 4".
      result = StringFunction.slice(result, 1, -1);
    }

    return result;
  }

  /** Returns optional SRID.
   * @param srid             SRID
   * @param hasSRID          Include SRID when true.
   */
  static public String optionalSRID(int srid, boolean hasSRID) {
    // Empty when there is no SRID, so callers can prepend the result unconditionally.
    String result = "";
    if (hasSRID) {
      // For 4326 this gives "SRID=4326;", the prefix afterParsingSRID reads.
      result = CharBuffer.join2("SRID=", IntFunction.toString(srid));
      result = CharBuffer.join2(result, ";");
    }
    return result;
  }

  /** Splits text into comma-delimited items.
   *
   * Commas nested inside parentheses do not split.
   *
   * @param text             Comma delimited text
   */
  static public StringList splitWithComma(String text) {
    StringList result = new StringList();
    int count = text.length();
    int parentheses = 0;
    int beg_token = 0;
    for (int pos = 0; pos < count; pos++) {
      char at = text.charAt(pos);

      // Only commas at depth zero split: "(1 2, 3 4), (5 6)" gives "(1 2, 3 4)" and " (5 6)".
      // Items are not trimmed.
      if ((at == ',') && (parentheses == 0)) {
        result.add(StringFunction.slice(text, beg_token, pos));
        beg_token = pos + 1;
      } else {
        if (at == '(') {
          parentheses++;
        } else {
          if (at == ')') {
            parentheses--;
          }
        }
      }
    }

    // The depth must be back at zero at the end, otherwise the whole text is rejected.
    if (parentheses != 0) {
      throw WellKnownTextException.withMessage(CharBuffer.join2(
        "Mismatched parentheses: ",
        text));
    } else if (beg_token < count) {
      // Adds the text after the last comma; empty text gives an empty list, and a trailing comma
      // adds no empty item.
      result.add(StringFunction.slice(text, beg_token));
    }

    return result;
  }

  /** Splits text into space-delimited elements.
   *
   * @param text          Space-delimited text.
   */
  static public StringList splitWithSpace(String text) {
    return StringList.split(text, " ");
  }
}
