package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * OData geography polygon value property.
 * Corresponds to {@link BasicType#GEOGRAPHY_POLYGON}.
 */
public class GeographyPolygon extends GeographyValue {

  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyPolygon} , otherwise null.
   * @see DataValue
   */
  public static GeographyPolygon castOptional(DataValue o) { return Any_asNullable_data_GeographyPolygon.cast(o); }
  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyPolygon}.
   * @throw CastException if {@code o} is null or cannot be cast.
   * @see DataValue
   */
  public static GeographyPolygon castRequired(DataValue o) { return Any_as_data_GeographyPolygon.cast(o); }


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

  /** @inline Getter of {@link PolygonCoordinates} */
  public final PolygonCoordinates getCoordinates() { return CheckProperty.isDefined(this, "coordinates", coordinates_); }

  /** Returns BasicType.GEOGRAPHY_POLYGON */
  @Override
  public DataType getDataType() { return BasicType.GEOGRAPHY_POLYGON; }

  /**
   * @param text to parse
   * @return parsed GeographyPolygon
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyPolygon parse(String text) { return Any_as_data_GeographyPolygon.cast(GeographyValue.parseAny(text, BasicType.GEOGRAPHY_POLYGON)); }

  /**
   * Parse Geographical Polygon in well-Known-Text format
   * @param text The text string to be parsed
   * @return A parsed @link GeographyPolygon
   * @throws IllegalArgumentException in case the text format is invalid
   */
  public static GeographyPolygon parseWKT(String text) { return parseWKT(text, false); }
  public static GeographyPolygon parseWKT(String text, boolean withSrid) {
    // Starts at 4326. afterParsingSRID receives it as a MutableInt and may replace it with an SRID
    // read from the text.
    MutableInt srsCode = createMutableInt(4326);
    // The SRID prefix is removed first, so PolygonCoordinates.parseWKT sees only the polygon text.
    text = WellKnownText.afterParsingSRID(text, srsCode, withSrid);

    PolygonCoordinates coordinates = PolygonCoordinates.parseWKT(text);

    // Parsed polygons get the srs code but no srs name.
    return createWithoutSrsName(srsCode.getValue(), coordinates);
  }

  /** @inline Setter of {@link PolygonCoordinates} */
  public final void setCoordinates(PolygonCoordinates value) { coordinates_ = value; }



  /**
   * Coordinates are stored by reference. copyMutable therefore yields a value sharing the same
   * PolygonCoordinates object as its source.
   */
  private static GeographyPolygon create(String srsName_, int srsCode_, PolygonCoordinates coordinates_) {
    GeographyPolygon result = new GeographyPolygon();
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

  private static GeographyPolygon createWithoutSrsName(int srsCode_, PolygonCoordinates coordinates_) {
    GeographyPolygon result = new GeographyPolygon();
    result.setSrsCode(srsCode_);
    result.setCoordinates(coordinates_);
    return result;
  }

  /**
   * Stays null until set. getCoordinates fails through CheckProperty.isDefined while it is unset.
   */
  private PolygonCoordinates coordinates_;
}
