package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;
import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * OData geography collection value property.
 * Corresponds to {@link BasicType#GEOGRAPHY_COLLECTION}.
 */
public class GeographyCollection extends GeographyValue {

  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyCollection} , otherwise null.
   * @see DataValue
   */
  public static GeographyCollection castOptional(DataValue o) { return Any_asNullable_data_GeographyCollection.cast(o); }
  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyCollection}.
   * @throw CastException if {@code o} is null or cannot be cast.
   * @see DataValue
   */
  public static GeographyCollection castRequired(DataValue o) { return Any_as_data_GeographyCollection.cast(o); }


  /** Return a mutable copy of this value. */
  @Override
  public DataValue copyMutable() { return create(getGeographies(), getSrsName(), getSrsCode()); }

  /** @inline Returns a String representation of the geography value in Well Known Text format (WKT) without SRID */
  @Override
  public String formatWKT() {
    return formatWKT(false);
  }

  /**
   * @param withSrid - If <code className="java">true</code>, the result includes the SRID portion.
   * @inline Returns a String representation of the geography value in Well Known Text format (WKT), with optional SRID
   */
  @Override
  public String formatWKT(boolean withSrid) { return CharBuffer.join4(WellKnownText.optionalSRID(getSrsCode(), withSrid), "Collection(", List_mapTo_data_GeographyValueList_StringList.call(getGeographies(), value -> value.formatWKT(false)).join(","), ")"); }

  /** Returns BasicType.GEOGRAPHY_COLLECTION */
  @Override
  public DataType getDataType() { return BasicType.GEOGRAPHY_COLLECTION; }

  /** @inline Getter of geographies */
  public final GeographyValueList getGeographies() { return CheckProperty.isDefined(this, "geographies", geographies_); }

  /**
   * @param text to parse
   * @return parsed GeographyValue
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyCollection parse(String text) { return Any_as_data_GeographyCollection.cast(GeographyValue.parseAny(text, BasicType.GEOGRAPHY_COLLECTION)); }

  /**
   * @param text to parse
   * @return parsed {@link GeographyCollection}
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyCollection parseWKT(String text) { return parseWKT(text, false); }
  public static GeographyCollection parseWKT(String text, boolean withSrid) {
    // Starts at 4326. afterParsingSRID receives it as a MutableInt and may replace it with an SRID
    // read from the text.
    MutableInt srsCode = createMutableInt(4326);
    String afterSrid = WellKnownText.afterParsingSRID(text, srsCode, withSrid);

    // The kind name is chosen from the text after the SRID
    String body = WellKnownText.expectKindParens(afterSrid, StringFunction.startsWith(afterSrid, "G") ? "GeographyCollection" : "Collection", true);
    // Each comma-separated part becomes one member geography, kept in text order.
    StringList parts = WellKnownText.splitWithComma(body);
    // The result is built before the loop so that parsed members can be appended to its list. The
    // srs name stays unset on parsed collections.
    GeographyCollection result = createWithoutSrsName(new GeographyValueList(), srsCode.getValue());
    for (int i = 0, count = parts.length(); i < count; i++) {
      // Members are parsed with withSrid false. Only the collection carries the srs code read at
      // the front.
      GeographyValue value = GeographyValue.parseAnyWKT(parts.get(i), false);
      result.getGeographies().add(value);
    }
    return result;
  }

  /** @inline Setter of geographies */
  public final void setGeographies(GeographyValueList value) { geographies_ = value; }



  /**
   * The list reference is stored as given. copyMutable passes getGeographies() here, so the copy
   * shares one list with its source, and adding to either changes both.
   */
  private static GeographyCollection create(GeographyValueList geographies_, String srsName_, int srsCode_) {
    GeographyCollection result = new GeographyCollection();
    result.setGeographies(geographies_);
    result.setSrsName(srsName_);
    result.setSrsCode(srsCode_);
    return result;
  }

  private static MutableInt createMutableInt(int value) {
    MutableInt mutableInt = new MutableInt();
    mutableInt.setValue(value);
    return mutableInt;
  }

  private static GeographyCollection createWithoutSrsName(GeographyValueList geographies_, int srsCode_) {
    GeographyCollection result = new GeographyCollection();
    result.setGeographies(geographies_);
    result.setSrsCode(srsCode_);
    return result;
  }

  /**
   * Stays null until set. getGeographies fails through CheckProperty.isDefined while it is unset.
   */
  private GeographyValueList geographies_;
}
