package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * OData geography multi-polygon value property.
 * Corresponds to {@link BasicType#GEOGRAPHY_MULTI_POLYGON}.
 */
public class GeographyMultiPolygon extends GeographyValue {

  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyMultiPolygon} , otherwise null.
   * @see DataValue
   */
  public static GeographyMultiPolygon castOptional(DataValue o) { return Any_asNullable_data_GeographyMultiPolygon.cast(o); }
  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyMultiPolygon}.
   * @throw CastException if {@code o} is null or cannot be cast.
   * @see DataValue
   */
  public static GeographyMultiPolygon castRequired(DataValue o) { return Any_as_data_GeographyMultiPolygon.cast(o); }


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

  /** @inline Getter of {@link MultiPolygonCoordinates} */
  public final MultiPolygonCoordinates getCoordinates() { return CheckProperty.isDefined(this, "coordinates", coordinates_); }

  /** Returns BasicType.GEOGRAPHY_MULTI_POLYGON */
  @Override
  public DataType getDataType() { return BasicType.GEOGRAPHY_MULTI_POLYGON; }

  /**
   * @param text to parse
   * @return parsed GeographyMultiPolygon
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyMultiPolygon parse(String text) { return Any_as_data_GeographyMultiPolygon.cast(GeographyValue.parseAny(text, BasicType.GEOGRAPHY_MULTI_POLYGON)); }

  /**
   * Parse Geographical Multi-Polygon in well-Known-Text format
   * @param text The text string to be parsed
   * @return A parsed @link GeographyMultiPolygon
   * @throws IllegalArgumentException in case the text format is invalid
   */
  public static GeographyMultiPolygon parseWKT(String text) { return parseWKT(text, false); }
  public static GeographyMultiPolygon parseWKT(String text, boolean withSrid) {
    // Starts at 4326. afterParsingSRID receives it as a MutableInt and may replace it with an SRID
    // read from the text.
    MutableInt srsCode = createMutableInt(4326);
    // The SRID prefix is stripped first, so MultiPolygonCoordinates.parseWKT sees only the
    // geometry text.
    text = WellKnownText.afterParsingSRID(text, srsCode, withSrid);

    MultiPolygonCoordinates coordinates = MultiPolygonCoordinates.parseWKT(text);

    // Parsed values carry the srs code with no srs name.
    return createWithoutSrsName(srsCode.getValue(), coordinates);
  }

  /** @inline Setter of {@link MultiPolygonCoordinates} */
  public final void setCoordinates(MultiPolygonCoordinates value) { coordinates_ = value; }



  /**
   * Coordinates are stored by reference. copyMutable therefore returns a value that shares its
   * MultiPolygonCoordinates object with the source.
   */
  private static GeographyMultiPolygon create(String srsName_, int srsCode_, MultiPolygonCoordinates coordinates_) {
    GeographyMultiPolygon result = new GeographyMultiPolygon();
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

  private static GeographyMultiPolygon createWithoutSrsName(int srsCode_, MultiPolygonCoordinates coordinates_) {
    GeographyMultiPolygon result = new GeographyMultiPolygon();
    result.setSrsCode(srsCode_);
    result.setCoordinates(coordinates_);
    return result;
  }

  /**
   * Stays null until set. getCoordinates fails through CheckProperty.isDefined while it is unset.
   */
  private MultiPolygonCoordinates coordinates_;
}
