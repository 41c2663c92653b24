package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * OData geography point value property.
 * Corresponds to {@link BasicType#GEOGRAPHY_POINT}.
 */
public class GeographyPoint extends GeographyValue {

  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyPoint} , otherwise null.
   * @see DataValue
   */
  public static GeographyPoint castOptional(DataValue o) { return Any_asNullable_data_GeographyPoint.cast(o); }
  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyPoint}.
   * @throw CastException if {@code o} is null or cannot be cast.
   * @see DataValue
   */
  public static GeographyPoint castRequired(DataValue o) { return Any_as_data_GeographyPoint.cast(o); }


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

  /** @inline Getter of {@link PointCoordinates} */
  public final PointCoordinates getCoordinates() { return CheckProperty.isDefined(this, "coordinates", coordinates_); }

  /** Returns BasicType.GEOGRAPHY_POINT */
  @Override
  public DataType getDataType() { return BasicType.GEOGRAPHY_POINT; }

  /**
   * @param text to parse
   * @return  parsed GeographyPoint
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyPoint parse(String text) { return Any_as_data_GeographyPoint.cast(GeographyValue.parseAny(text, BasicType.GEOGRAPHY_POINT)); }

  /**
   * @param text to parse
   * @return   parsed {@link GeographyPoint}
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyPoint parseWKT(String text) { return parseWKT(text, false); }
  public static GeographyPoint parseWKT(String text, boolean withSrid) {
    // Starts at 4326. afterParsingSRID receives it as a MutableInt and may replace it with an SRID
    // read from the text.
    MutableInt srsCode = createMutableInt(4326);
    // The SRID prefix is consumed here, so PointCoordinates.parseWKT receives only the point text.
    text = WellKnownText.afterParsingSRID(text, srsCode, withSrid);

    PointCoordinates coordinates = PointCoordinates.parseWKT(text);

    // Parsed points carry the srs code but leave the srs name unset.
    return createWithoutSrsName(srsCode.getValue(), coordinates);
  }

  /** @inline Setter of {@link PointCoordinates} */
  public final void setCoordinates(PointCoordinates value) { coordinates_ = value; }

  /**
   * @param latitude GPS latitude value (range -90 to +90)
   * @param longitude GPS longitude value (range -180 to +180)
   * @return GeographyPoint with requested latitude and longitude
   */
  public static GeographyPoint withLatitudeLongitude(
      double latitude,
      double longitude
  ) {
    // The argument order is swapped: longitude becomes x and latitude becomes y. For example,
    // withLatitudeLongitude(48.1, 11.6) gives x 11.6 and y 48.1. The documented ranges are not
    // checked here.
    return withXY(longitude, latitude);
  }

  /**
   * @param x x coordinate (longitude)
   * @param y y coordinate (latitude)
   * @return GeographyPoint with requested coordinates
   */
  public static GeographyPoint withXY(
      double x,
      double y
  ) {
    // The srs code is not set on this path, unlike parseWKT, which starts from 4326.
    return createWithCoordinatesOnly(PointCoordinates.withXY(x, y));
  }

  /**
   * @param x x coordinate (longitude)
   * @param y y coordinate (latitude)
   * @param m measure value
   * @return GeographyPoint with requested coordinates
   */
  public static GeographyPoint withXYM(
      double x,
      double y,
      double m
  ) {
    return createWithCoordinatesOnly(PointCoordinates.withXYM(x, y, m));
  }

  /**
   * @param x x coordinate (longitude)
   * @param y y coordinate (latitude)
   * @param z z coordinate
   * @return GeographyPoint with requested coordinates
   */
  public static GeographyPoint withXYZ(
      double x,
      double y,
      double z
  ) {
    return createWithCoordinatesOnly(PointCoordinates.withXYZ(x, y, z));
  }

  /**
   * @param x x coordinate (longitude)
   * @param y y coordinate (latitude)
   * @param z z coordinate
   * @param m measure value
   * @return GeographyPoint with requested coordinates
   */
  public static GeographyPoint withXYZM(
      double x,
      double y,
      double z,
      double m
  ) {
    return createWithCoordinatesOnly(PointCoordinates.withXYZM(x, y, z, m));
  }


  /**
   * Coordinates are stored by reference. The value from copyMutable shares its PointCoordinates
   * object with the source.
   */
  private static GeographyPoint create(String srsName_, int srsCode_, PointCoordinates coordinates_) {
    GeographyPoint result = new GeographyPoint();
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

  private static GeographyPoint createWithoutSrsName(int srsCode_, PointCoordinates coordinates_) {
    GeographyPoint result = new GeographyPoint();
    result.setSrsCode(srsCode_);
    result.setCoordinates(coordinates_);
    return result;
  }

  /**
   * Sets only the coordinates. The srs name and srs code are left as GeographyValue initializes
   * them.
   */
  private static GeographyPoint createWithCoordinatesOnly(PointCoordinates coordinates_) {
    GeographyPoint result = new GeographyPoint();
    result.setCoordinates(coordinates_);
    return result;
  }

  /**
   * Stays null until set. getCoordinates fails through CheckProperty.isDefined while it is unset.
   */
  private PointCoordinates coordinates_;
}
