package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * OData geography multi-linestring property.
 * Corresponds to {@link BasicType#GEOGRAPHY_MULTI_LINE_STRING}.
 */
public class GeographyMultiLineString extends GeographyValue {

  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyMultiLineString} , otherwise null.
   * @see DataValue
   */
  public static GeographyMultiLineString castOptional(DataValue o) { return Any_asNullable_data_GeographyMultiLineString.cast(o); }
  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyMultiLineString}.
   * @throw CastException if {@code o} is null or cannot be cast.
   * @see DataValue
   */
  public static GeographyMultiLineString castRequired(DataValue o) { return Any_as_data_GeographyMultiLineString.cast(o); }


  /** Return a mutable copy of this value. */
  @Override
  public DataValue copyMutable() { return create(getSrsName(), getSrsCode(), getCoordinates()); }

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
  public String formatWKT(boolean withSrid) { return CharBuffer.join2(WellKnownText.optionalSRID(getSrsCode(), withSrid), getCoordinates().formatWKT()); }

  /** @inline Getter of {@link MultiLineStringCoordinates} */
  public final MultiLineStringCoordinates getCoordinates() { return CheckProperty.isDefined(this, "coordinates", coordinates_); }

  /** Returns BasicType.GEOGRAPHY_MULTI_LINE_STRING */
  @Override
  public DataType getDataType() { return BasicType.GEOGRAPHY_MULTI_LINE_STRING; }

  /**
   * @param text to parse
   * @return parsed GeographyMultiLineString
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyMultiLineString parse(String text) { return Any_as_data_GeographyMultiLineString.cast(GeographyValue.parseAny(text, BasicType.GEOGRAPHY_MULTI_LINE_STRING)); }

  /**
   * Parse Geographical Multi-Linestring in well-Known-Text format
   * @param text The text string to be parsed
   * @return A parsed @link GeographyMultiLineString
   * @throws IllegalArgumentException in case the text format is invalid
   */
  public static GeographyMultiLineString parseWKT(String text) { return parseWKT(text, false); }
  public static GeographyMultiLineString parseWKT(String text, boolean withSrid) {
    // Starts at 4326. afterParsingSRID receives it as a MutableInt and may replace it with an SRID
    // read from the text.
    MutableInt srsCode = createMutableInt(4326);
    // The SRID prefix is removed before the coordinates are parsed, so
    // MultiLineStringCoordinates.parseWKT sees only the geometry text.
    text = WellKnownText.afterParsingSRID(text, srsCode, withSrid);

    MultiLineStringCoordinates coordinates = MultiLineStringCoordinates.parseWKT(text);

    // Parsed values carry the srs code but leave the srs name unset.
    return createWithoutSrsName(srsCode.getValue(), coordinates);
  }

  /** @inline Setter of {@link MultiLineStringCoordinates} */
  public final void setCoordinates(MultiLineStringCoordinates value) { coordinates_ = value; }



  /**
   * Coordinates are stored by reference. copyMutable therefore yields a value sharing the same
   * MultiLineStringCoordinates object as its source.
   */
  private static GeographyMultiLineString create(String srsName_, int srsCode_, MultiLineStringCoordinates coordinates_) {
    GeographyMultiLineString result = new GeographyMultiLineString();
    result.setSrsName(srsName_);
    result.setSrsCode(srsCode_);
    result.setCoordinates(coordinates_);
    return result;
  }

  private static MutableInt createMutableInt(int value) {
    MutableInt mutableInt = new MutableInt();
    mutableInt.setValue(value);
    return mutableInt;
  }

  private static GeographyMultiLineString createWithoutSrsName(int srsCode_, MultiLineStringCoordinates coordinates_) {
    GeographyMultiLineString result = new GeographyMultiLineString();
    result.setSrsCode(srsCode_);
    result.setCoordinates(coordinates_);
    return result;
  }

  /**
   * Stays null until set. getCoordinates fails through CheckProperty.isDefined while it is unset.
   */
  private MultiLineStringCoordinates coordinates_;
}
