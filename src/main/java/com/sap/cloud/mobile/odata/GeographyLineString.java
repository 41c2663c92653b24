package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * OData geography line string value property.
 * Corresponds to {@link BasicType#GEOGRAPHY_LINE_STRING}.
 */
public class GeographyLineString extends GeographyValue {

  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyLineString} , otherwise null.
   * @see DataValue
   */
  public static GeographyLineString castOptional(DataValue o) { return Any_asNullable_data_GeographyLineString.cast(o); }
  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyLineString}.
   * @throw CastException if {@code o} is null or cannot be cast.
   * @see DataValue
   */
  public static GeographyLineString castRequired(DataValue o) { return Any_as_data_GeographyLineString.cast(o); }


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

  /** @inline Getter of {@link LineStringCoordinates} */
  public final LineStringCoordinates getCoordinates() { return CheckProperty.isDefined(this, "coordinates", coordinates_); }

  /** Returns BasicType.GEOGRAPHY_LINE_STRING */
  @Override
  public DataType getDataType() { return BasicType.GEOGRAPHY_LINE_STRING; }

  /**
   * @param text to parse
   * @return  parsed GeographyLineString
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyLineString parse(String text) { return Any_as_data_GeographyLineString.cast(GeographyValue.parseAny(text, BasicType.GEOGRAPHY_LINE_STRING)); }

  /**
   * Parse Geographical Linestring in well-Known-Text format
   * @param text The text string to be parsed
   * @return A parsed @link GeographyLineString
   * @throws IllegalArgumentException in case the text format is invalid
   */
  public static GeographyLineString parseWKT(String text) { return parseWKT(text, false); }
  public static GeographyLineString parseWKT(String text, boolean withSrid) {
    // Starts at 4326. afterParsingSRID receives it as a MutableInt and may replace it with an SRID
    // read from the text.
    MutableInt srsCode = createMutableInt(4326);
    // The SRID prefix, if any, is consumed first. Only the remaining text reaches
    // LineStringCoordinates.parseWKT.
    text = WellKnownText.afterParsingSRID(text, srsCode, withSrid);

    LineStringCoordinates coordinates = LineStringCoordinates.parseWKT(text);

    // Parsed values get the srs code but no srs name.
    return createWithoutSrsName(srsCode.getValue(), coordinates);
  }

  /** @inline Setter of {@link LineStringCoordinates} */
  public final void setCoordinates(LineStringCoordinates value) { coordinates_ = value; }



  /**
   * Coordinates are stored by reference. The value from copyMutable therefore shares its
   * LineStringCoordinates object with the source.
   */
  private static GeographyLineString create(String srsName_, int srsCode_, LineStringCoordinates coordinates_) {
    GeographyLineString result = new GeographyLineString();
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

  private static GeographyLineString createWithoutSrsName(int srsCode_, LineStringCoordinates coordinates_) {
    GeographyLineString result = new GeographyLineString();
    result.setSrsCode(srsCode_);
    result.setCoordinates(coordinates_);
    return result;
  }

  /**
   * Stays null until set. getCoordinates fails through CheckProperty.isDefined while it is unset.
   */
  private LineStringCoordinates coordinates_;
}
