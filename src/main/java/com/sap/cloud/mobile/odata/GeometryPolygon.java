package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.MutableInt;

/**
 * A geometry polygon value, parsed from and formatted to GeoJSON or well-known text.
 */
public class GeometryPolygon extends GeometryValue
{
  /**
   * Casts <code>data</code> as <code>GeometryPolygon</code> without throwing an exception. Returns Nothing if cast is
   * invalid.
   * 
   * @param data
   *          the value to be cast to <code>GeometryPolygon</code>
   * @return the <code>GeometryPolygon</code> value, or Nothing
   */
  public static GeometryPolygon castOptional(DataValue data)
  {
    return Any_asNullable_data_GeometryPolygon.cast(data);
  }

  /**
   * Casts <code>data</code> as <code>GeometryPolygon</code> or else throws an exception. The cast fails if
   * <code>data</code> is Nothing
   * 
   * @param data
   *          the value to be cast to <code>GeometryPolygon</code>
   * @return the <code>GeometryPolygon</code> value
   */
  public static GeometryPolygon castRequired(DataValue data)
  {
    return Any_as_data_GeometryPolygon.cast(data);
  }

  @Override
  public DataValue copyMutable()
  {
    // The copy gets the same SRS name, SRS code and coordinates object. The coordinates are stored
    // by reference and are not cloned here, so changes to them show in both polygons.
    return createPolygon(getSrsName(), getSrsCode(), getCoordinates());
  }

  @Override
  public String formatWKT()
  {
    return formatWKT(false);
  }

  @Override
  public String formatWKT(boolean topLevel)
  {
    // The SRID prefix is produced only when topLevel asks for it. The no-argument formatWKT passes
    // false, so it never emits an SRID.
    String result = WellKnownText.optionalSRID(getSrsCode(), topLevel);
    result = CharBuffer.join2(result, getCoordinates().formatWKT());
    return result;
  }

  /**
   * Returns the polygon coordinates, which must have been set.
   * 
   * @return the polygon coordinates
   */
  public final PolygonCoordinates getCoordinates()
  {
    // The cast is needed because the property check hands back the field untyped. Reading
    // coordinates before setCoordinates is called goes through this check instead of returning
    // null.
    return CheckProperty.isDefined(this, "coordinates", coordinates_);
  }

  @Override
  public DataType getDataType()
  {
    return BasicType.GEOMETRY_POLYGON;
  }

  /**
   * Parses an instance of <code>GeometryPolygon</code> from the instance <code>serialized</code> data.
   * 
   * @param serialized
   *          the serialized data for the <code>GeometryPolygon</code>
   * @return the parse result, and never Nothing
   */
  public static GeometryPolygon parse(String serialized)
  {
    return Any_as_data_GeometryPolygon.cast(GeometryValue.parseAny(serialized, BasicType.GEOMETRY_POLYGON));
  }

  /**
   * Parses an instance of <code>GeometryPolygon</code> from well-known text.
   * 
   * @param serialized
   *          the well-known text
   * @return the parse result, and never Nothing
   */
  public static GeometryPolygon parseWKT(String serialized)
  {
    return parseWKT(serialized, false);
  }

  /**
   * Parses an instance of <code>GeometryPolygon</code> from well-known text with an optional SRID prefix.
   * 
   * @param wellKnownText
   *          the well-known text
   * @param recurse
   *          passed on to the SRID parsing
   * @return the parse result
   */
  public static GeometryPolygon parseWKT(String wellKnownText, boolean recurse)
  {
    // Parse the optional SRID
    MutableInt srsCode = GeometryPolygon.createMutableInt(0);
    // srsCode starts at 0 and keeps that value unless afterParsingSRID writes a parsed code into
    // it, so text without an SRID prefix yields code 0.
    String text = WellKnownText.afterParsingSRID(wellKnownText, srsCode, recurse);

    // Parse the coordinates
    PolygonCoordinates coordinates = PolygonCoordinates.parseWKT(text);

    // Parsing sets only the SRS code. The SRS name stays unset, unlike a polygon built by
    // copyMutable.
    return createPolygonWithSrid(srsCode.getValue(), coordinates);
  }

  /**
   * Sets the nested <code>coordinates_</code> value
   */
  public final void setCoordinates(PolygonCoordinates nestedArgument)
  {
    coordinates_ = nestedArgument;
  }

  private static GeometryPolygon createPolygon(String nestedName, int nestedCode, PolygonCoordinates coordinates)
  {
    GeometryPolygon result = new GeometryPolygon();
    result.setSrsName(nestedName);
    result.setSrsCode(nestedCode);
    result.setCoordinates(coordinates);
    return result;
  }

  private static MutableInt createMutableInt(int nested)
  {
    MutableInt result = new MutableInt();
    result.setValue(nested);
    return result;
  }

  /**
   * Unlike createPolygon, this leaves the SRS name at its default, so parsed polygons carry no SRS
   * name.
   */
  private static GeometryPolygon createPolygonWithSrid(int nestedCode, PolygonCoordinates coordinates)
  {
    GeometryPolygon result = new GeometryPolygon();
    result.setSrsCode(nestedCode);
    result.setCoordinates(coordinates);
    return result;
  }

  /**
   * The polygon coordinates.
   */
  private PolygonCoordinates coordinates_;
}
