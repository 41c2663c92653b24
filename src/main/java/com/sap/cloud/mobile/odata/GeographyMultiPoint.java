package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * OData geography multi-point property.
 * Corresponds to {@link BasicType#GEOGRAPHY_MULTI_POINT}.
 */
public class GeographyMultiPoint extends GeographyValue {

  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyMultiPoint} , otherwise null.
   * @see DataValue
   */
  public static GeographyMultiPoint castOptional(DataValue o) { return Any_asNullable_data_GeographyMultiPoint.cast(o); }
  /**
   * @param o a "from" value to be cast to a given kind.
   * @return {@code o} if it is non-null and cast to {@link GeographyMultiPoint}.
   * @throw CastException if {@code o} is null or cannot be cast.
   * @see DataValue
   */
  public static GeographyMultiPoint castRequired(DataValue o) { return Any_as_data_GeographyMultiPoint.cast(o); }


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

  /** @inline Getter of {@link MultiPointCoordinates} */
  public final MultiPointCoordinates getCoordinates() { return CheckProperty.isDefined(this, "coordinates", coordinates_); }

  /** Returns BasicType.GEOGRAPHY_MULTI_POINT */
  @Override
  public DataType getDataType() { return BasicType.GEOGRAPHY_MULTI_POINT; }

  /**
   * @param text to parse
   * @return  parsed GeographyMultiPoint
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyMultiPoint parse(String text) { return Any_as_data_GeographyMultiPoint.cast(GeographyValue.parseAny(text, BasicType.GEOGRAPHY_MULTI_POINT)); }

  /**
   * @param text to parse
   * @return  parsed GeographyMultiPoint
   * @throws IllegalArgumentException if syntax incorrect
   * @see DataValue
   */
  public static GeographyMultiPoint parseWKT(String text) { return parseWKT(text, false); }
  public static GeographyMultiPoint parseWKT(String text, boolean withSrid) {
    // Starts at 4326. afterParsingSRID receives it as a MutableInt and may replace it with an SRID
    // read from the text.
    MutableInt srsCode = createMutableInt(4326);
    // The SRID prefix is consumed here, so MultiPointCoordinates.parseWKT receives only the
    // geometry text.
    text = WellKnownText.afterParsingSRID(text, srsCode, withSrid);

    MultiPointCoordinates coordinates = MultiPointCoordinates.parseWKT(text);

    // The srs code is set on parsed values, but the srs name is not.
    return createWithoutSrsName(srsCode.getValue(), coordinates);
  }

  /** @inline Setter of {@link MultiPointCoordinates} */
  public final void setCoordinates(MultiPointCoordinates value) { coordinates_ = value; }



  /**
   * Coordinates are stored by reference. The result of copyMutable shares the same
   * MultiPointCoordinates object with its source.
   */
  private static GeographyMultiPoint create(String srsName_, int srsCode_, MultiPointCoordinates coordinates_) {
    GeographyMultiPoint result = new GeographyMultiPoint();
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

  private static GeographyMultiPoint createWithoutSrsName(int srsCode_, MultiPointCoordinates coordinates_) {
    GeographyMultiPoint result = new GeographyMultiPoint();
    result.setSrsCode(srsCode_);
    result.setCoordinates(coordinates_);
    return result;
  }

  /**
   * Stays null until set. getCoordinates fails through CheckProperty.isDefined while it is unset.
   */
  private MultiPointCoordinates coordinates_;
}
